package com.calnotor.pos.model.request;

/**
 * Sales statistics of one payment method (payCode) for a till and time range.
 */
public class GetSalesStatisticsForCardPosIn extends GetClearInfoPosIn {

    private static final long serialVersionUID = 1L;

    /**
     * Narrows the inherited erpCode and time-range query to a single payment method.
     */
    private String payCode;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
