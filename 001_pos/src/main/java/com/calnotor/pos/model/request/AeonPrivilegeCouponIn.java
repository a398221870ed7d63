package com.calnotor.pos.model.request;

/**
 * Aeon privilege coupon; code1 and code2 are the two codes printed on it.
 */
public class AeonPrivilegeCouponIn extends AeonOldCouponIn {

    /**
     * This class inherits couponCode and transfer from AeonOldCouponIn unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String code1;
    private String code2;

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }
}
