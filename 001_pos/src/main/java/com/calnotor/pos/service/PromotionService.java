package com.calnotor.pos.service;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.PopDetail;
import com.product.model.ServiceSession;

import java.util.List;

/**
 * @Description : 企业营销促销优惠信息接口
 */
public interface PromotionService {
    /**
     * 计算单品促销
     * @param session
     * @param calcMode
     * @param guid
     * @param goods
     * @param cacheModel
     * @param popDetails
     * @param isAdd
     * @param isRefreshBillId
     * @return
     */
    CacheModel calcSinglePop(ServiceSession session, String calcMode, String guid, Goods goods, CacheModel cacheModel, List<PopDetail> popDetails, boolean isAdd, boolean isRefreshBillId);

    /**
     * 计算单品促销，isNeedPopDetail 指定是否需要促销明细
     * @param session
     * @param calcMode
     * @param guid
     * @param goods
     * @param cacheModel
     * @param popDetails
     * @param isAdd
     * @param isRefreshBillId
     * @param isNeedPopDetail
     * @return
     */
    CacheModel calcSinglePop(ServiceSession session, String calcMode, String guid, Goods goods, CacheModel cacheModel, List<PopDetail> popDetails, boolean isAdd, boolean isRefreshBillId, boolean isNeedPopDetail);

    /**
     * 支付时锁券
     * @param cacheModel
     * @param session
     * @return
     */
    CacheModel couponuseConsumeForPay(CacheModel cacheModel, ServiceSession session);
}
