package com.calnotor.pos.model.request;

/**
 * Batch add of the goods cached under a barcode trade number (tradeno).
 */
public class AddBatchGoodsInDef extends AddBatchGoodsIn {

    private static final long serialVersionUID = 1L;

    /**
     * This is the only field added. Every other batch field is inherited from AddBatchGoodsIn.
     */
    private String tradeno;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
}
