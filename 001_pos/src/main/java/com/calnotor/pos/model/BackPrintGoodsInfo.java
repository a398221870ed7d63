/*
 * Serializable bean for one kitchen-printer goods line: name, quantity, eat-way code and a list of
 * chosen properties. Each is read and written through a plain getter and setter, with no checks or
 * derived values.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods line sent to the kitchen printer; extParams are the chosen properties of the line.
 */
public class BackPrintGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private double qty;
    private int eatWay;
    /**
     * Starts as an empty list, so a line with no properties gives an empty list rather than null,
     * though setExtParams can still set null. The getter hands out this same list, so changes to
     * it change this line.
     */
    private List<CategoryProperty> extParams = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getEatWay() {
        return eatWay;
    }

    public void setEatWay(int eatWay) {
        this.eatWay = eatWay;
    }

    public List<CategoryProperty> getExtParams() {
        return extParams;
    }

    public void setExtParams(List<CategoryProperty> extParams) {
        this.extParams = extParams;
    }
}
