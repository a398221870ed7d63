package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;

/**
 * AEON CRM积分取消入参报文
 *
 */
public class PointCancelTransactionIn extends AeonCrmIn {
}
