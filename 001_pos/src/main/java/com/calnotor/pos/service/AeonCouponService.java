package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description ACS电子券服务
 */
public interface AeonCouponService {
    /**
     * Discount Barcode 券验证（只验证，不核销）
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse checkCoupon(ServiceSession session, JSONObject paramsObject);

    /**
     * 录入全日通券，查券后计算券优惠
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse queryAeonPrivilegeCoupon(ServiceSession session, JSONObject paramsObject);
}
