/*
 * Carries no fields, so nothing from the reply body is stored in it.
 */
package com.calnotor.pos.model.promotionCentre.response;

import java.io.Serializable;

/**
 * 券消耗/冲正（couponuse.consume / cpfconsume）返回，调用方只看 returncode
 */
public class CouponuseConsumeOut implements Serializable {

    private static final long serialVersionUID = 1L;
}
