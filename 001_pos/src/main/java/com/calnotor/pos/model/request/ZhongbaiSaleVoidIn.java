/*
 * Holds the fields of a request to void an earlier sale, and builds the payment rows for that
 * void. The static creatVoidPayment chooses the original order number from orderNo, or from
 * refundNo when orderNo is empty. It keeps only the candidate payments whose refCode equals that
 * number and returns copies numbered after the order's existing payments. The instance itself only
 * carries request values through its accessors.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PosField;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

public class ZhongbaiSaleVoidIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    @PosField(describe="原交易类型")
    private String voidType;

    @PosField(describe="小票号")
    private String idSheetNo;

    @PosField(describe= "外部商户交易订单号")
    private String orderNo;

    /**
     * refundNo and puid are the only fields here marked allowNull = true.
     */
    @PosField(describe= "外部商户交易退款单号",allowNull = true)
    private String refundNo;

    @PosField(describe= "付款唯一标识号",allowNull = true)
    private String puid;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public String getVoidType() {
        return voidType;
    }

    public void setVoidType(String voidType) {
        this.voidType = voidType;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public void setIdSheetNo(String idSheetNo) {
        this.idSheetNo = idSheetNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Neither input list is modified, and the result is a new list that is empty when nothing
     * matches. Row numbers continue from the order's payment count: with 3 existing payments and
     * two matches, the rows get rowno 4 and 5.
     */
    public static List<Payment> creatVoidPayment(ZhongbaiSaleVoidIn in, List<Payment> voidPayList, CacheModel order){
        String orgOrderNo="";
        if(!StringUtils.isEmpty(in.getOrderNo())){
            orgOrderNo=in.getOrderNo();
        }else{
            // An empty or null orderNo switches to refundNo. If refundNo is also null, the equals
            // call below throws NullPointerException as soon as voidPayList has an element.
            orgOrderNo=in.getRefundNo();
        }
        List<Payment> newPayments=new ArrayList<Payment>();
        int oldworNo=order.getPayments().size();
        for(int i=0;i<voidPayList.size();i++){
            if(orgOrderNo.equals(voidPayList.get(i).getRefCode())){
                oldworNo++;
                // The rowno and rounding fields are set on the object returned by clone(), not on
                // the element of voidPayList.
                Payment pay = (Payment) voidPayList.get(i).clone();
                pay.setRowno(oldworNo);
                pay.setPrcutMode("0");
                pay.setPrecision("0.01");
                newPayments.add(pay);
            }

        }
        return newPayments;
    }
}
