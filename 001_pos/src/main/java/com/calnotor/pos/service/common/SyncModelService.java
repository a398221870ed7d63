/*
 * Contract for a sync record that holds two trade-number lists, one for trades and one for refund
 * trades. Each list can be read, added to and deleted from, and the whole record can be read and
 * saved.
 */
package com.calnotor.pos.service.common;

import com.calnotor.pos.model.SyncModel;

import java.util.List;

/**
 *  同步数据服务接口
 */
public interface SyncModelService {
    /**
     * Declared in an interface, so it is implicitly public static final; the value is a boxed
     * Long.
     */
    Long DEFAULT_CACHE_ID = 10000L;
    /**
     *  获取同步交易
     * @return
     */
    SyncModel getSyncModel();

    List<String> getTradeNoList();

    List<String> getRefundTradeNoList();
    /**
     *  添加同步交易信息
     * @param tradeNoList
     * @return
     */
    boolean addTradeNoList(List<String> tradeNoList);
    /**
     *  添加交易退单信息
     * @param list
     * @return
     */
    boolean addRefundTradeNoList(List<String> list);

    boolean saveOrUpdateSyncModel(SyncModel model);

    boolean deleteTradeNo(List<String> tradeNo);
    boolean deleteRefundTradeNo(List<String> tradeNo);

}
