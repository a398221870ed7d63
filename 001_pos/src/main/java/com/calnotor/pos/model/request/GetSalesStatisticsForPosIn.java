package com.calnotor.pos.model.request;

/**
 * Sales statistics query of one till and cashier for a time range.
 */
public class GetSalesStatisticsForPosIn extends GetClearInfoPosIn {

    /**
     * Adds no fields, so the request is exactly a GetClearInfoPosIn.
     */
    private static final long serialVersionUID = 1L;
}
