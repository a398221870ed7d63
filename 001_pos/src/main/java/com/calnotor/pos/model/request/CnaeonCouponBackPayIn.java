/*
 * Describes a request with ticket, order, refund and reference numbers, payment ids and two flags,
 * and offers two static helpers that work on a CacheModel order. creatVoidPayment picks the
 * payments tied to the original order number, taking them from a supplied list or from the order's
 * own payments depending on order type, and returns renumbered clones. removePopUseList clears
 * coupon use data on the order's goods lines.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PosField;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

public class CnaeonCouponBackPayIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    @PosField(describe = "小票号", allowNull = true)
    private String terminalSno;

    @PosField(describe = "订单号", allowNull = true)
    private String orderNo;

    @PosField(describe = "银行卡交易参考号", allowNull = true)
    private String refCode;

    @PosField(describe = "外部商户交易退款单号", allowNull = true)
    private String refundNo;

    @PosField(describe = "是否开票", allowNull = true)
    private boolean invoiceFlag;

    @PosField(describe = "是否积分", allowNull = true)
    private boolean creditsFlag;


    @PosField(describe = "付款唯一标识", allowNull = true)
    private List<String> puidlist;

    @PosField(describe = "冲正类型", allowNull = true)
    private String refundType;

    private String erpCode;
    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public List<String> getPuidlist() {
        return puidlist;
    }

    public void setPuidlist(List<String> puidlist) {
        this.puidlist = puidlist;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public boolean isCreditsFlag() {
        return creditsFlag;
    }

    public void setCreditsFlag(boolean creditsFlag) {
        this.creditsFlag = creditsFlag;
    }

    public boolean isInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(boolean invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getOrderNo() {

        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getErpCode() {

        return erpCode;
    }

    public void setErpCode(String erpCode) {

        this.erpCode = erpCode;
    }

    /**
     * 特殊json转换需要在此处添加
     *
     * @param jsonParams
     * @return
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {

        return null;
    }

    public static List<Payment> creatVoidPayment(CnaeonCouponBackPayIn in, List<Payment> voidPayList, CacheModel order) {
        // The original order number is orderNo when that is non-null and non-empty, otherwise
        // refundNo; for example orderNo "" with refundNo "R1" matches on "R1".
        String orgOrderNo = "";
        if (!StringUtils.isEmpty(in.getOrderNo())){
            orgOrderNo = in.getOrderNo();
        }else {
            orgOrderNo = in.getRefundNo();
        }
        List<Payment> newPayments = new ArrayList<>();
        // Only order types "2" and "4" produce payments and any other type returns an empty list;
        // type "2" draws from voidPayList and type "4" from the order's own payments.
        if ("2".equals(order.getOrder().getOrderType())) {
            for (int i = 0; i < voidPayList.size(); i++) {
                // Payments with a null batch number are skipped; batch numbers [A, null, A, B]
                // with original number A yield two results.
                if (null!=voidPayList.get(i).getBatchNo() && orgOrderNo.equals(voidPayList.get(i).getBatchNo())) {
                    Payment pay = (Payment) voidPayList.get(i).clone();
                    // Row numbers follow the result size, so kept payments are numbered 1, 2, ...
                    // in the order found; the example above gives rows 1 and 2.
                    pay.setRowno(newPayments.size() + 1);
                    // Each selected copy gets cut mode "0", precision "0.01" and the request's
                    // invoice flag, whatever the source payment held.
                    pay.setPrcutMode("0");
                    pay.setPrecision("0.01");
                    pay.setInvoiceFlag(in.isInvoiceFlag());
                    newPayments.add(pay);
                }
            }
        }else if ("4".equals(order.getOrder().getOrderType())) {
            // 挂单付款
            for (int i=0;i<order.getPayments().size();i++) {
                // equals is called on orgOrderNo with the payment's batch number, so a null batch
                // number simply fails to match.
                if (orgOrderNo.equals(order.getPayments().get(i).getBatchNo())) {
                    Payment pay = (Payment) order.getPayments().get(i).clone();
                    pay.setRowno(newPayments.size() + 1);
                    pay.setPrcutMode("0");
                    pay.setPrecision("0.01");
                    pay.setInvoiceFlag(in.isInvoiceFlag());
                    newPayments.add(pay);
                }
            }
        }
        return newPayments;
    }

    /**
     * Each goods line with a non-null coupon use list gets a fresh empty list, while null lists
     * stay null; the goods list itself must not be null.
     */
    public static void removePopUseList(CacheModel order) {
        List<Goods> goodsList = order.getGoodsList();
        for (Goods good : goodsList) {
            // 取消掉商品行上承载的券的使用信息
            if (null != good.getCouponUses()) {
                good.setCouponUses(new ArrayList<>());
            }
        }

    }
}
