/*
 * Holds the input of a payment query and turns it into Payment rows for a CacheModel order.
 * creatPrePayment builds one template Payment from the input and the order's payment count.
 * creatPayment then sets the template's refCode according to the query type and clones the
 * template once per fund in the reply data, giving each copy that fund's number, code, row and
 * amount. Unlike the refund class, both money and amount on the template come from the single
 * money field.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PosField;
import com.calnotor.pos.model.zhongbai.response.ZhongbaiData;
import com.calnotor.pos.model.zhongbai.response.ZhongbaiFund;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付查询入参
 *
 */
public class ZhongbaiSaleQueryIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    @PosField(describe = "查询类型")
    private String queryType;

    @PosField(describe = "小票号")
    private String idSheetNo;

    @PosField(describe = "外部流水号")
    private String orderNo;

    @PosField(describe = "退款单号" ,allowNull=true)
    private String refundNo;

    @PosField(describe = "支付金额")
    private double money;

    @PosField(describe = "汇率")
    private double rate;

    /**
     * Kept as a String and copied onto the Payment unchanged.
     */
    @PosField(describe = "四捨五入精度")
    private String precision;

    @PosField(describe = "付款大類")
    private String payType;

    @PosField(describe = "付款方式代码")
    private String payCode;

    @PosField(describe = "四舍五入方式")
    private String cutMode;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public void setIdSheetNo(String idSheetNo) {
        this.idSheetNo = idSheetNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getCutMode() {
        return cutMode;
    }

    public void setCutMode(String cutMode) {
        this.cutMode = cutMode;
    }

    /**
     * 支付查询入参，创建支付对像
     */
    public static Payment creatPrePayment(ZhongbaiSaleQueryIn in, CacheModel order) {

        // The template takes money and amount from the same input value, so both fields match
        // until a fund amount replaces amount.
        Payment payment = new Payment();
        payment.setPuid(UUIDUtils.buildPuid());
        payment.setRownoId(payment.getPuid());
        payment.setPayCode(in.getPayCode());
        payment.setPayType(in.getPayType());
        payment.setMoney(in.getMoney());
        payment.setAmount(in.getMoney());
        payment.setRate(in.getRate());
        payment.setPrecision(in.getPrecision());
        payment.setFlag("1");
        payment.setTerminalNo(in.getTerminalNo());
        // The ticket number comes from idSheetNo, since this input has no terminalSno field of its
        // own.
        payment.setTerminalSno(in.getIdSheetNo());
        // The row follows the order's existing payments. With none present it is 1, and
        // getPayments() must be non-null.
        payment.setRowno(order.getPayments().size()+1);
        payment.setPrcutMode(in.getCutMode());

        return payment;
    }
    /**
     * 解析MC转数据成Payment
     */
    public static List<Payment> creatPayment(Payment Temp, ZhongbaiData data, String queryType) {
        List<Payment> payments=new ArrayList<Payment>();
        // Query type "1" takes the reply's orderNo and "4" its refundNo. Any other value leaves
        // the template's refCode as it was.
        if("1".equals(queryType)) {
            Temp.setRefCode(data.getOrderNo());//交易参考号
        }else if("4".equals(queryType)){
            Temp.setRefCode(data.getRefundNo());//交易参考号
        }

        List<ZhongbaiFund> funds=data.getFunds();//获取资金列表
        for(int i=0;i<funds.size();i++) {
            // Each fund row starts from Temp.clone(), cast back to Payment. Only puid, payNo,
            // payCode, row and amount are set afterwards, so money stays as the clone returns it.
            Payment pay=(Payment)Temp.clone();
            pay.setPuid(UUIDUtils.buildPuid());
            pay.setPayNo(funds.get(i).getPayno());
            pay.setPayCode(funds.get(i).getCode());//付款代码
            // Rows follow on from the template's row. A template at row 1 with two funds gives
            // rows 1 and 2.
            pay.setRowno(pay.getRowno()+i);
            // Unlike the refund path, je is not multiplied by 0.01 here. It is passed through
            // ManipulatePrecision.doubleConvert with the arguments 2 and 0.
            pay.setAmount(ManipulatePrecision.doubleConvert(Double.valueOf(funds.get(i).getJe()), 2, 0));//实付金额
            payments.add(pay);
        }

        return payments;

    }

}
