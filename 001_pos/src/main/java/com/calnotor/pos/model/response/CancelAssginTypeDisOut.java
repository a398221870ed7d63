package com.calnotor.pos.model.response;

/**
 * Result of cancelling an assigned-type discount: the fields of ChoiceMealGoodsOut.
 */
public class CancelAssginTypeDisOut extends ChoiceMealGoodsOut {

    /**
     * Adds no fields, so any change to ChoiceMealGoodsOut changes this response too.
     */
    private static final long serialVersionUID = 1L;
}
