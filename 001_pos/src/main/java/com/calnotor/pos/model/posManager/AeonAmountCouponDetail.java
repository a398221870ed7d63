/*
 * Extends HashMap so coupon detail keys pass through as key-value pairs, with no fixed field list.
 */
package com.calnotor.pos.model.posManager;

import java.util.HashMap;

/**
 * 永旺金额券明细，按键值原样保存
 */
public class AeonAmountCouponDetail extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
