package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description 电子券服务
 */
public interface CnaeonCouponService {
    /**
     * 方法描述：条码电子券查询
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse saleQuery(ServiceSession session, JSONObject inParams);

    /**
     * 方法描述：预检查
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse saleCheck(ServiceSession session, JSONObject inParams);

    /**
     * 方法描述：电子券消费
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse salePay(ServiceSession session, JSONObject inParams);

    /**
     * 方法描述：电子券扫码消费
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse scanPay(ServiceSession session, JSONObject inParams);

    /**
     * 方法描述：电子券退款
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse saleRefund(ServiceSession session, JSONObject inParams);

    /**
     * 方法描述：电子券消费冲正
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse saleRepealPay(ServiceSession session, JSONObject inParams);
}
