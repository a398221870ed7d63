/*
 * Supplies the space character its subclasses pass to Convert.increaseChar.
 */
package com.calnotor.pos.pay.model.allVpay;

public class PayCommon {

    protected static final char SPACE_SYMBOL = ' ';
}
