/*
 * Declares no members, so it carries only what AeonCrmIn defines.
 */
package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;

public class PointRefundTransactionIn extends AeonCrmIn {
}
