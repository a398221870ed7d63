/*
 * No fields: a reply deserialized into this class keeps none of its keys.
 */
package com.calnotor.pos.model.promotionCentre.response;

import java.io.Serializable;

/**
 * 购券冲正（reverseorderoffline）返回，调用方不读取内容
 */
public class CouponBuyReversalOut implements Serializable {

    private static final long serialVersionUID = 1L;
}
