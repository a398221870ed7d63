/*
 * Holds the point-of-sale system parameters in one mutable object. These cover rounding, discount
 * labels and order, payment limits, service URLs, and the mode codes for member checks, staff
 * entry and receipt printing. Every field is public and also has a getter and setter, so code can
 * read or change a value directly or through bean-style accessors, and both routes reach the same
 * state. A few fields get defaults at construction, and the rest start at Java's null, 0 or false
 * until set. No method checks its values, so whatever is set is kept as is.
 */
package com.calnotor.pos.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统参数
 */
public class SysParaInfo {
    /**
     * mkey, msid, madr, cmft, hyqz and ztKey are plain strings with no default, so they stay null
     * until set.
     */
    public String   mkey;
    public String   msid;
    public String   madr;
    public String          cmft;
    public String          hyqz;
    public String          ztKey;
    /**
     * Starts true, so rounding off is allowed unless configuration turns it off.
     */
    public boolean isAllowDeduct = true;                 // 是否允许抹零
    /**
     * Starts false, so the member gift feature stays off until set.
     */
    public boolean isSendCust    = false;               // 是否启用会员赠送
    /**
     * minRemainNum, maxCoupon and maxDelNum are ints with no initialiser, so an unset limit reads
     * as 0.
     */
    public int     minRemainNum;                         // 商品最小购买量
    /**
     * barCodeMode is an int code, unlike most mode fields here, which hold their codes as strings.
     */
    public int     barCodeMode   = 0;                   // 条码确定商品的方式
    /**
     * The default label is used until configuration replaces it.
     */
    public String  barCodeDes    = "条码优惠";
    /**
     * The code is held as text, so checks have to compare it with the string "0" or "1", not a
     * number.
     */
    public String  orderDiscSeq  = "0";                 // 计算顺序， 0为正序 1为倒序
    /**
     * Each of these four labels defaults to a caption, then a comma, then a unit sign: ¥ for the
     * amount labels and % for the rate labels.
     */
    public String  dpAmountDes   = "单品手工折让,￥";
    public String  dpRateDes     = "单品手工折扣,%";
    public String  zpAmountDes   = "整单手工折让,￥";
    public String  zpRateDes     = "整单手工折扣,%";
    /**
     * Starts null like the other string mode codes here, until something sets it.
     */
    public String  discByAmountMode;                    // 小计金额折扣定义 (扣率/扣额)
    /**
     * Starts false, so quantities are whole numbers unless configuration enables decimals.
     */
    public boolean decimalNum  = false;               // 数量是否为小数
    public String        basePaymentCode;               // 基础付款方式
    public String        tailPaymentCode;               // 尾差支付方式
    /**
     * A double with no initialiser, so an unset limit reads as 0.0.
     */
    public double  maxChangeValue;                       // 最大找零
    public int     maxCoupon;                             // 最大优惠券数
    public int     maxDelNum;                             // 最大删除行数
    /**
     * Starts null, unlike calcPriceType, so readers must handle a null list as well as an empty
     * one.
     */
    public List<String>  noVoidPaymentCodes;               // 不允许红冲的支付方式
    /**
     * Holds a day count as text rather than as a number.
     */
    public String   noRefundDate;                        // 非本月不允许退货的本月的天数，为空则不处理
    public String   payUrl;
    public String   overageMode; // 退货时 超过数量是否退货
    public String    custUrl;
    public String   mzkUrl;
    /**
     * Also starts null, so its null-or-empty case is the one reached by default.
     */
    public List<String>  popPrtSeq;             // 优惠商品小票打印方式，默认为打印促销详情
    public String   popPrtMode;         // popPrtSeq为空时 促销打印的方式,默认为打印促销详情 3种模式0=打印促销详情 1=打印促销描述 2=打印单品描述
    public String  assistantMode;         // 捡单员录入模式,0-只要录入即可 1-本次录入可由录入人等于最后一次工号或与录入工号一致才可存在 2-录入不能是本笔小票的导购,但是捡单员外部录入即可
    public String staffMode;            // 导购录入模式,0-只要录入即可 1-本次录入可由录入人等于最后一次工号或与录入工号一致才可存在 2-录入不能是本笔小票的导购,但外部录入可录入导购工号
    public String eleMode;                // 电子小票规则,0-不关联后台打印机,1-关联后台打印机
    /**
     * The only list given a value at construction, so getCalcPriceType returns null only after
     * setCalcPriceType is passed null.
     */
    public List<String>   calcPriceType = new ArrayList<String>(); // 标识哪种小票头显示不含税价,1-小票
    public String outErpCode;   // 外部ERP编码
    public String   backPrintUrl;
    /**
     * custMode, deductMode and the other string mode codes have no initialiser here, so each reads
     * null until it is set.
     */
    public String custMode;       // 会员校验，0只允许RF刷、后台校验，1只允许后台校验，2只允许RF刷,3,RF刷+后台卡密校验 默认是0
    public String   deductMode;		//抹零模式，默认为0（抹零），1（凑零方式）

    public String getMadr() {
        return madr;
    }
    public void setMadr(String madr) {
        this.madr = madr;
    }
    public String getMsid() {
        return msid;
    }
    public void setMsid(String msid) {
        this.msid = msid;
    }
    public String getMkey() {
        return mkey;
    }
    public void setMkey(String mkey) {
        this.mkey = mkey;
    }
    public String getCmft() {
        return cmft;
    }
    public void setCmft(String cmft) {
        this.cmft = cmft;
    }
    public String getHyqz() {
        return hyqz;
    }
    public void setHyqz(String hyqz) {
        this.hyqz = hyqz;
    }

    public String getZtKey() {
        return ztKey;
    }

    public void setZtKey(String ztKey) {
        this.ztKey = ztKey;
    }

    public String getDiscByAmountMode() {
        return discByAmountMode;
    }

    public void setDiscByAmountMode(String discByAmountMode) {
        this.discByAmountMode = discByAmountMode;
    }

    public String getBasePaymentCode() {
        return basePaymentCode;
    }

    public void setBasePaymentCode(String basePaymentCode) {
        this.basePaymentCode = basePaymentCode;
    }

    public double getMaxChangeValue() {
        return maxChangeValue;
    }

    public void setMaxChangeValue(double maxChangeValue) {
        this.maxChangeValue = maxChangeValue;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this
     * configuration too.
     */
    public List<String> getNoVoidPaymentCodes() {
        return noVoidPaymentCodes;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show up here.
     */
    public void setNoVoidPaymentCodes(List<String> noVoidPaymentCodes) {
        this.noVoidPaymentCodes = noVoidPaymentCodes;
    }

    public String getTailPaymentCode() {
        return tailPaymentCode;
    }

    public void setTailPaymentCode(String tailPaymentCode) {
        this.tailPaymentCode = tailPaymentCode;
    }

    /**
     * Boolean getters use the get prefix rather than is, so under JavaBeans naming the properties
     * are isAllowDeduct, isSendCust and decimalNum.
     */
    public boolean getIsAllowDeduct() {
        return isAllowDeduct;
    }

    public void setIsAllowDeduct(boolean isAllowDeduct) {
        this.isAllowDeduct = isAllowDeduct;
    }

    public int getMaxCoupon() {
        return maxCoupon;
    }

    public void setMaxCoupon(int maxCoupon) {
        this.maxCoupon = maxCoupon;
    }

    public String getBackPrintUrl() {
        return backPrintUrl;
    }
    public void setBackPrintUrl(String backPrintUrl) {
        this.backPrintUrl = backPrintUrl;
    }
    public String getNoRefundDate() {
        return noRefundDate;
    }

    public void setNoRefundDate(String noRefundDate) {
        this.noRefundDate = noRefundDate;
    }

    public int getBarCodeMode() {
        return barCodeMode;
    }

    public void setBarCodeMode(int barCodeMode) {
        this.barCodeMode = barCodeMode;
    }

    public String getOrderDiscSeq() {
        return orderDiscSeq;
    }

    public void setOrderDiscSeq(String orderDiscSeq) {
        this.orderDiscSeq = orderDiscSeq;
    }

    public boolean getIsSendCust() {
        return isSendCust;
    }

    public void setIsSendCust(boolean isSendCust) {
        this.isSendCust = isSendCust;
    }

    public String getDeductMode() {
        return deductMode;
    }
    public void setDeductMode(String deductMode) {
        this.deductMode = deductMode;
    }
    public String getMzkUrl() {return mzkUrl;}
    public void setMzkUrl(String mzkUrl) {this.mzkUrl = mzkUrl;}
    public String getCustUrl() {return custUrl;}
    public void setCustUrl(String custUrl) {this.custUrl = custUrl;}
    public String getCustMode() {
        return custMode;
    }
    public void setCustMode(String custMode) {
        this.custMode = custMode;
    }
    public List<String> getPopPrtSeq() {
        return popPrtSeq;
    }
    public void setPopPrtSeq(List<String> popPrtSeq) {
        this.popPrtSeq = popPrtSeq;
    }
    public String getOverageMode() {
        return overageMode;
    }
    public void setOverageMode(String overageMode) {
        this.overageMode = overageMode;
    }
    public String getPayUrl() {
        return payUrl;
    }
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getOutErpCode() {
        return outErpCode;
    }
    public void setOutErpCode(String outErpCode) {
        this.outErpCode = outErpCode;
    }
    public String getAssistantMode() {
        return assistantMode;
    }
    public void setAssistantMode(String assistantMode) {
        this.assistantMode = assistantMode;
    }
    public String getStaffMode() {
        return staffMode;
    }
    public void setStaffMode(String staffMode) {
        this.staffMode = staffMode;
    }
    public int getMaxDelNum() {
        return maxDelNum;
    }

    public void setMaxDelNum(int maxDelNum) {
        this.maxDelNum = maxDelNum;
    }

    public int getMinRemainNum() {
        return minRemainNum;
    }

    public void setMinRemainNum(int minRemainNum) {
        this.minRemainNum = minRemainNum;
    }

    public boolean getDecimalNum() {
        return decimalNum;
    }

    public void setDecimalNum(boolean decimalNum) {
        this.decimalNum = decimalNum;
    }

    public String getEleMode() {
        return eleMode;
    }
    public void setEleMode(String eleMode) {
        this.eleMode = eleMode;
    }

    public String getDpAmountDes() {
        return dpAmountDes;
    }

    public void setDpAmountDes(String dpAmountDes) {
        this.dpAmountDes = dpAmountDes;
    }

    public String getDpRateDes() {
        return dpRateDes;
    }

    public void setDpRateDes(String dpRateDes) {
        this.dpRateDes = dpRateDes;
    }

    public String getZpAmountDes() {
        return zpAmountDes;
    }

    public void setZpAmountDes(String zpAmountDes) {
        this.zpAmountDes = zpAmountDes;
    }

    public String getZpRateDes() {
        return zpRateDes;
    }

    public void setZpRateDes(String zpRateDes) {
        this.zpRateDes = zpRateDes;
    }

    /**
     * The setters below replace the default labels outright; passing null leaves the label null.
     */
    public String getBarCodeDes() {
        return barCodeDes;
    }

    public void setBarCodeDes(String barCodeDes) {
        this.barCodeDes = barCodeDes;
    }
    public String getPopPrtMode() {
        return popPrtMode;
    }
    public void setPopPrtMode(String popPrtMode) {
        this.popPrtMode = popPrtMode;
    }
    public List<String> getCalcPriceType() {
        return calcPriceType;
    }
    /**
     * Replaces the default empty list; passing null makes getCalcPriceType return null.
     */
    public void setCalcPriceType(List<String> calcPriceType) {
        this.calcPriceType = calcPriceType;
    }
}
