/*
 * Holds the input of a refund and turns it into Payment rows for a CacheModel order in two steps.
 * creatPreRefungPayment first builds one template Payment from the input and the order's current
 * payment count. Once the reply data exists, creatRefundPayment stamps its refund number on that
 * template and clones it once per listed fund, giving each copy that fund's number, name, code,
 * batch, row and amounts. The template therefore carries the rate, payType, precision and cut mode
 * that every resulting row shares.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PosField;
import com.calnotor.pos.model.zhongbai.response.ZhongbaiData;
import com.calnotor.pos.model.zhongbai.response.ZhongbaiFund;
import com.calnotor.pos.util.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 众百-余额退款入参
 */
public class ZhongbaiPayRefundIn extends AbstractInModel{

    private static final long serialVersionUID = 1L;

    @PosField(describe = "付款方式代码")
    private String payCode;

    @PosField(describe = "付款类型")
    private String payType;

    @PosField(describe = "小票号" ,allowNull=true)
    private String terminalSno;

    @PosField(describe = "原商户交易号")
    private String orgOrderNo;

    @PosField(describe = "商户退款号")
    private String refundNo;

    @PosField(describe = "原单支付时间" ,allowNull=true)
    private String originalCreateTime;

    /**
     * Marked allowNull, but as a primitive double it reads 0.0 when the value was never set, never
     * null.
     */
    @PosField(describe = "原单支付金额" ,allowNull=true)
    private double money;

    @PosField(describe = "退款金额")
    private double refundMoney;

    /**
     * creatRefundPayment multiplies each fund's amount by the rate copied from here into the
     * template to get the money field.
     */
    @PosField(describe = "汇率")
    private double rate;

    /**
     * Precision and cut mode are kept as Strings and copied onto the Payment unchanged. No
     * rounding happens in this class.
     */
    @PosField(describe = "四舍五入精度")
    private String precision;

    @PosField(describe = "四舍五入方式")
    private String cutMode;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getOrgOrderNo() {
        return orgOrderNo;
    }

    public void setOrgOrderNo(String orgOrderNo) {
        this.orgOrderNo = orgOrderNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getCutMode() {
        return cutMode;
    }

    public void setCutMode(String cutMode) {
        this.cutMode = cutMode;
    }

    public String getOriginalCreateTime() {
        return originalCreateTime;
    }

    public void setOriginalCreateTime(String originalCreateTime) {
        this.originalCreateTime = originalCreateTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * Lists only this class's own fields. terminalNo, read through the inherited getTerminalNo
     * below, is not included in the text.
     */
    @Override
    public String toString() {
        return "ZhongbaiPayRefundIn [payCode=" + payCode + ", payType=" + payType + ", terminalSno=" + terminalSno + ", orgOrderNo=" + orgOrderNo + ", refundNo=" + refundNo + ", originalCreateTime=" + originalCreateTime
                + ", money=" + money + ", refundMoney=" + refundMoney + ", rate=" + rate + ", precision=" + precision + ", cutMode=" + cutMode + "]";
    }
    /**
     * CacheModel  付款退款预处理
     * @param in
     * @return
     */
    public static Payment creatPreRefungPayment(ZhongbaiPayRefundIn in, CacheModel order){
        // Builds the template before any reply is known. money takes the original paid amount,
        // while amount takes the refund amount, so the two can differ for a partial refund.
        Payment payment = new Payment();
        // A fresh puid is generated, and rownoId is set to that same value.
        payment.setPuid(UUIDUtils.buildPuid());
        payment.setRownoId(payment.getPuid());
        payment.setPayCode(in.getPayCode());
        payment.setPayType(in.getPayType());
        payment.setMoney(in.getMoney());
        payment.setAmount(in.getRefundMoney());
        payment.setRate(in.getRate());
        payment.setPrecision(in.getPrecision());
        payment.setFlag("1");//允许退款
        payment.setTerminalNo(in.getTerminalNo());
        payment.setTerminalSno(in.getTerminalSno());
        // The row continues after the order's existing payments. With 2 payments already present,
        // this one gets row 3. order.getPayments() must be non-null.
        payment.setRowno(order.getPayments().size()+1);
        payment.setPrcutMode(in.getCutMode());
        return payment;
    }

    public static List<Payment> creatRefundPayment(Payment refundTemp, ZhongbaiData data){
        List<Payment> payments=new ArrayList<Payment>();
        // Set on the template before the loop so every clone starts from the same refCode.
        refundTemp.setRefCode(data.getRefundNo());//交易参考号
        List<ZhongbaiFund> funds=data.getFunds();//获取资金列表
        for(int i=0;i<funds.size();i++) {
            // Each fund row starts from refundTemp.clone(), cast back to Payment, and then gets
            // its own ids, pay fields, row and amounts. An empty funds list yields an empty
            // result.
            Payment pay=(Payment)refundTemp.clone();
            pay.setPuid(UUIDUtils.buildPuid());
            pay.setRownoId(pay.getPuid());
            pay.setPayNo(funds.get(i).getPayno());
            pay.setPayName(funds.get(i).getName());
            pay.setPayCode(funds.get(i).getCode());//付款代码
            // Rows follow on from the template's row. A template at row 3 with three funds gives
            // rows 3, 4 and 5.
            pay.setRowno(pay.getRowno()+i);
            // je is scaled by 0.01 with no further rounding, and money is that figure times the
            // rate. For example, je 200 gives amount 2.0, and at rate 0.5 money becomes 1.0.
            pay.setAmount(funds.get(i).getJe()*0.01);//实付金额
            pay.setMoney(funds.get(i).getJe()*0.01*pay.getRate());//本位币金额
            pay.setBatchNo(funds.get(i).getBatch());
            payments.add(pay);
        }
        return payments;
    }

}
