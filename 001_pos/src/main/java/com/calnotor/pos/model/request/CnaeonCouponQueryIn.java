/*
 * Request data for a coupon query, holding a payment code, an order number, a query count and an
 * ERP code, each behind a plain getter and setter pair.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.PosField;

public class CnaeonCouponQueryIn  extends AbstractInModel {

    private static final long serialVersionUID = 1L;
    @PosField(describe="付款代码",allowNull = true)
    private String payCode;
    @PosField(describe="订单号",allowNull = true)
    private  String orderNo;
    /**
     * The query count is a primitive int, so when no value is supplied it reads back as 0 rather
     * than null, even though the annotation allows it to be absent.
     */
    @PosField(describe="查询次数",allowNull = true)
    private int queryNum;

    public int getQueryNum() {
        return queryNum;
    }

    public void setQueryNum(int queryNum) {
        this.queryNum = queryNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Unlike the three fields above, the ERP code has no PosField annotation.
     */
    private String erpCode;

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
