/*
 * Has no fields, so deserializing a reply into it keeps none of the reply's keys.
 */
package com.calnotor.pos.model.promotionCentre.response;

import java.io.Serializable;

/**
 * 购券下单（submitorderoffline）返回，调用方不读取内容
 */
public class CouponBuyReqOut implements Serializable {

    private static final long serialVersionUID = 1L;
}
