package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * A gift chosen by the till, sent with countAll.
 */
public class GiftTemp implements Serializable {

    /**
     * The class has no fields, so only the fixed serial version is stored.
     */
    private static final long serialVersionUID = 1L;
}
