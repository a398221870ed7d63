package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;

/**
 * AEON 积分交易入参报文
 *
 */

public class PointTransactionIn extends AeonCrmIn {
}
