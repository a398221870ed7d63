/*
 * Serializable pair of a barcode and its quantity for a batch-add cache, filled either by the
 * two-argument constructor or by the empty constructor and the setters.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * One scanned barcode and its quantity (as text) in a batch-add barcode cache.
 */
public class GoodsBarcode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String barcode;
    /**
     * The quantity is kept as text; callers must parse it, and nothing here checks that it is
     * numeric.
     */
    private String qty;

    public GoodsBarcode() {
    }

    public GoodsBarcode(String barcode, String qty) {
        this.barcode = barcode;
        this.qty = qty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
