/*
 * Bundles one cart number with the trade numbers still to be executed, split into a sale list and
 * a refund list. The lists are stored and handed back as given, and stay null until set.
 */
package com.calnotor.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * 同步对象
 */
public class SyncModel implements Serializable {
	private static final long serialVersionUID = 1L;

	//购物车号
	private Long cacheId;

    //待执行的交易清单
    private List<String> tradeNoList;

    //待执行的退货交易清单
    private List<String> refundTradeNoList;

    public Long getCacheId() {
        return cacheId;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this model.
     */
    public List<String> getTradeNoList() {
        return tradeNoList;
    }

    public List<String> getRefundTradeNoList() {
        return refundTradeNoList;
    }

    public void setCacheId(Long cacheId) {
        this.cacheId = cacheId;
    }

    public void setTradeNoList(List<String> tradeNoList) {
        this.tradeNoList = tradeNoList;
    }

    public void setRefundTradeNoList(List<String> refundTradeNoList) {
        this.refundTradeNoList = refundTradeNoList;
    }
}
