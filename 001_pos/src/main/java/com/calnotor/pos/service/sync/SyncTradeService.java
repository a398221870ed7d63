package com.calnotor.pos.service.sync;

import com.calnotor.pos.model.SyncTradeModel;

import java.util.List;

/**
 *  待同步交易服务
 */
public interface SyncTradeService {
    /**
     *  获取未同步订单
     * @return
     */
    List<SyncTradeModel> getSyncTradeList();

    /**
     *  新增待同步交易
     * @param tradeNo
     * @param storeCode
     * @param posCode
     * @return
     */
    boolean addSyncTrade(String tradeNo,String storeCode,String posCode);

    /**
     * Takes a list so that several trade numbers can be removed in one call.
     */
    boolean deleteSyncTrade(List<String> tradeNoList);
}
