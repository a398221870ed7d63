package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @Description : 定制化支付服务类
 */
public interface OfflinePayService {
    /**
     * 方法描述：条码消费
     * @param: [session, inParams]
     * @return:com.product.model.ServiceResponse
     */
    public ServiceResponse salePay(ServiceSession session, JSONObject inParams);

    /**
     * 用途：请求条码查询接口
     * @param session
     * @param inParams
     * @return
     */
    ServiceResponse salePayQuery(ServiceSession session,JSONObject inParams);
    /**
     * 用途：条码冲正接口
     * @param session
     * @param inParams
     * @return
     */
    public ServiceResponse saleRepealPay(ServiceSession session,JSONObject inParams);

    /**
     * 用途：用于电子支付通用条码退货
     * @param session
     * @param inParams
     * @return
     */
    public ServiceResponse saleRefund(ServiceSession session,JSONObject inParams);
    /**
     * 用途：请求条码退货查询接口
     * @param session
     * @param inParams
     * @return
     */
    ServiceResponse saleRefundQuery(ServiceSession session,JSONObject inParams);
}
