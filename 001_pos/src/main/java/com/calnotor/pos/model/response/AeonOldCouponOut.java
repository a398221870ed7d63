package com.calnotor.pos.model.response;

/**
 * Result of an Aeon old or privilege coupon: the same fields as AffirmAeonStampExchangeOut.
 */
public class AeonOldCouponOut extends AffirmAeonStampExchangeOut {

    /**
     * Adds no fields, so the response is exactly an AffirmAeonStampExchangeOut.
     */
    private static final long serialVersionUID = 1L;
}
