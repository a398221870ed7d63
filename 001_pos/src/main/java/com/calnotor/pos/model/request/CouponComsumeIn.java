/*
 * Request that names the coupon payment lines to consume; it only holds the scene code and the
 * payment list, and leaves all checking to the code that reads it.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Payment;

import java.util.List;

/**
 * Coupon payments to consume on order flowNo; scene 0 sale, 1 return deduction.
 */
public class CouponComsumeIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * A String, so the scene is carried as text such as "0" or "1", not as a number.
     */
    private String scene;
    private List<Payment> sellPayment;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public List<Payment> getSellPayment() {
        return sellPayment;
    }

    public void setSellPayment(List<Payment> sellPayment) {
        this.sellPayment = sellPayment;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
