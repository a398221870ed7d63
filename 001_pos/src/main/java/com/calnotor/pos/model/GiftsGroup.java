package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * A gift group offered by the promotion calculation; kept in the cart and returned by countAll.
 */
public class GiftsGroup implements Serializable {

    /**
     * The class has no fields, so only the fixed serial version is stored.
     */
    private static final long serialVersionUID = 1L;
}
