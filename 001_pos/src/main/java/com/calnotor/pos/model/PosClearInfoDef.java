package com.calnotor.pos.model;

import com.calnotor.pos.model.orderCentre.OrderClearInfoDef;

/**
 * Payment total of one payment method for the till clearing report (same fields as the order centre's).
 */
public class PosClearInfoDef extends OrderClearInfoDef {

    /**
     * Declares no fields of its own. All data lives in OrderClearInfoDef.
     */
    private static final long serialVersionUID = 1L;
}
