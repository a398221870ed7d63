/*
 * Holds the working state of a point-of-sale transaction through plain accessors: goods, payments,
 * the order, promotion results, operator and till settings, and sale limits. The constructor
 * creates the order and most lists empty and sets default limits, so callers can add to those
 * lists at once. clearOrderlist and callMarketClear each empty a chosen group of lists in place.
 * backGoodsAndPayments takes a copied snapshot of goods and payments, and restoreGoodsAndPayments
 * puts it back and empties it. The flow number, sequence number and cache id come from
 * CacheModelBase.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.mainDataCentre.PaymentMethod;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.SyjGroupDef;
import com.calnotor.pos.model.posManager.SyjMainDef;
import com.calnotor.pos.model.promotionCentre.SellPayment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance also needs every non-null
 * field value, list elements included, to be serializable.
 */
public class CacheModel extends CacheModelBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * goodsList and payments are the live sale lists. The clear methods below empty them in place
     * and restore swaps in new lists, so a reference taken earlier from a getter may be emptied or
     * go stale.
     */
    private List<Goods> goodsList;
    private List<Payment> payments;
    private Order order;
    /**
     * queryBuyCouponList stays null until set; neither the constructor nor any clear method
     * touches it.
     */
    private List<Coupon> queryBuyCouponList;

    /**
     * 营销试算返回的支付
     */
    private List<SellPayment> popPayments;

    /**
     * paymentmethodposref starts null and nothing here resets it, so it keeps its value across
     * clearOrderlist and callMarketClear.
     */
    public List<PaymentMethod> getPaymentmethodposref() {
        return paymentmethodposref;
    }

    public void setPaymentmethodposref(List<PaymentMethod> paymentmethodposref) {
        this.paymentmethodposref = paymentmethodposref;
    }

    private List<PaymentMethod> paymentmethodposref;

    /**
     * 记录临时称重单据
     */
    private List<Payment> tempSalePayments;
    /**
     * 调用限制性支付被拒绝的明细
     */
    private List<String> limitedPayCodes;
    /**
     * 调用营销试算返回值
     */
    private Integer calcResult;
    /**
     * 调用营销试算返回错误信息
     */
    private String errMsg;
    /**
     * curGrant and isGrant have separate setters and nothing here keeps them in step, so setting
     * one leaves the other as it was.
     */
    private OperUser curGrant;
    /**
     * Defaults to false and, as a primitive, can never be null, unlike the Integer fields.
     */
    private boolean isGrant = false;
    /**
     * 营业员临时权限
     */
    private OperUser curTempGrant;
    /**
     * 收银机组定义
     */
    private SyjGroupDef syjgroup;
    /**
     * 收银机主档定义
     */
    private SyjMainDef syjmain;
    private OperUser curSmyInfo;

    /**
     * 收银员信息
     */
    private OperUser curSyyInfo;

    /**
     * 营业员信息
     */
    private OperUser curYyyInfo;

    /**
     * 支付确认标识
     */
    private Integer payConfirmStatus;

    /**
     * 解决支付剩余金额，匹配可多种支付方式、或多笔支付
     */
    private List<ExceptPay> exceptPayDetails;

    /**
     * 限制性支付明细
     */
    private List<ExceptPay> limitedPayDetails;

    /**
     * 返回退款专用：商品
     */
    private List<Goods> returnGoodsList;

    /**
     * 返回退款专用：支付方式
     */
    private List<Payment> returnPayments;

    /**
     * 退货赠品
     */
    private List<Goods> refundGiftList;

    /**
     * 已扣减的券
     */
    private List<DeductedCoupon> deductedCoupons;

    /**
     * 记录反冲电子券
     */
    private List<SellPayment> reversePayments;

    /**
     * Both choice-gift lists start empty and clearOrderlist empties them in place, so a list taken
     * from these getters is the same object this model holds.
     */
    public List<Goods> getChoiceGiftsHavePrice() {
        return choiceGiftsHavePrice;
    }

    public void setChoiceGiftsHavePrice(List<Goods> choiceGiftsHavePrice) {
        this.choiceGiftsHavePrice = choiceGiftsHavePrice;
    }

    public List<Goods> getChoiceGiftsHaveNoPrice() {
        return choiceGiftsHaveNoPrice;
    }

    public void setChoiceGiftsHaveNoPrice(List<Goods> choiceGiftsHaveNoPrice) {
        this.choiceGiftsHaveNoPrice = choiceGiftsHaveNoPrice;
    }

    /**
     * 调用营销后得到的可有价值选择的商品和无价值选择的商品，便于在界面设定选中的状态值
     */
    private List<Goods> choiceGiftsHavePrice;
    private List<Goods> choiceGiftsHaveNoPrice;

    /**
     * 套餐明细
     */
    private SearchMealDetailOut mealDetail;
    /**
     * popMode is null until set; the constructor gives it no default and no clear method resets
     * it.
     */
    private Integer popMode;
    //上次退款剩余可退金额记录
    private Double remainRefundAmount;
    //后台自动单条号码
    private String autoBackCode;
    // 错误码
    private String errCode;


    //备份单据：商品和支付
    private List<Payment> bakPayments;
    /**
     * bakPayments and bakGoods are null until backGoodsAndPayments or clearBakGoodsAndPayments
     * runs, and restoreGoodsAndPayments empties them again after use.
     */
    private List<Goods> bakGoods;

    private PayMode payMode;

    /**
     * 可配置营销的商品组
     */
    private List<GiftsGroup> giftsGroup;

    /**
     * 最大购买件数
     */
    private Double maxSaleGoodsQuantity;
    /**
     * 单个商品最大允许总金额
     */
    private Double maxSaleGoodsMoney;

    /**
     * 最大销售金额
     */
    private Double maxSaleMoney;

    /**
     * 称重电子码段规则
     */
    private List<ElecScaleCodeRule> eleCodeRule;

    /***
     * 电子称码工作模式
     */
    private String eleCodeMode;
    /**
     * 记录调用营销后扣减积点首笔支付方式编码
     */
    private String discountPayCode;

    public String getDiscountPayCode() {
        return discountPayCode;
    }

    public void setDiscountPayCode(String discountPayCode) {
        this.discountPayCode = discountPayCode;
    }

    public OperUser getCurSyyInfo() {
        return this.curSyyInfo;
    }

    public void setCurSyyInfo(OperUser o) {
        this.curSyyInfo = o;
    }


    public OperUser getCurSmyInfo() {
        return this.curSmyInfo;
    }

    public void setCurSmyInfo(OperUser o) {
        this.curSmyInfo = o;
    }

    public OperUser getCurYyyInfo() {
        return this.curYyyInfo;
    }

    public void setCurYyyInfo(OperUser o) {
        this.curYyyInfo = o;
    }

    public SyjGroupDef getSyjgroup() {
        return syjgroup;
    }

    public void setSyjgroup(SyjGroupDef syjgroup) {
        this.syjgroup = syjgroup;
    }

    public SyjMainDef getSyjmain() {
        return syjmain;
    }

    public void setSyjmain(SyjMainDef syjmain) {
        this.syjmain = syjmain;
    }

    public Integer getPopMode() {
        return popMode;
    }

    public void setPopMode(Integer popMode) {
        this.popMode = popMode;
    }

    public String getEleCodeMode() {
        return eleCodeMode;
    }

    public void setEleCodeMode(String eleCodeMode) {
        this.eleCodeMode = eleCodeMode;
    }

    public List<ElecScaleCodeRule> getEleCodeRule() {
        return eleCodeRule;
    }

    public void setEleCodeRule(List<ElecScaleCodeRule> eleCodeRule) {
        this.eleCodeRule = eleCodeRule;
    }

    /**
     * The three limits start at 100.0, 1000000.0 and 1000000.0 from the constructor. They are
     * boxed Doubles, so a setter can make them null, and unboxing such a value would throw.
     */
    public Double getMaxSaleGoodsQuantity() {
        return maxSaleGoodsQuantity;
    }

    public void setMaxSaleGoodsQuantity(Double maxSaleGoodsQuantity) {
        this.maxSaleGoodsQuantity = maxSaleGoodsQuantity;
    }

    public Double getMaxSaleGoodsMoney() {
        return maxSaleGoodsMoney;
    }

    public void setMaxSaleGoodsMoney(Double maxSaleGoodsMoney) {
        this.maxSaleGoodsMoney = maxSaleGoodsMoney;
    }

    public Double getMaxSaleMoney() {
        return maxSaleMoney;
    }

    public void setMaxSaleMoney(Double maxSaleMoney) {
        this.maxSaleMoney = maxSaleMoney;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public OperUser getCurGrant() {
        return curGrant;
    }

    public void setCurGrant(OperUser curGrant) {
        this.curGrant = curGrant;
    }

    public List<GiftsGroup> getGiftsGroup() {
        return giftsGroup;
    }

    public void setGiftsGroup(List<GiftsGroup> giftsGroup) {
        this.giftsGroup = giftsGroup;
    }

    public SearchMealDetailOut getMealDetail() {
        return mealDetail;
    }

    public void setMealDetail(SearchMealDetailOut mealDetail) {
        this.mealDetail = mealDetail;
    }

    public List<Goods> getBakGoods() {
        return bakGoods;
    }

    public void setBakGoods(List<Goods> bakGoods) {
        this.bakGoods = bakGoods;
    }

    public List<Payment> getBakPayments() {
        return bakPayments;
    }

    public void setBakPayments(List<Payment> bakPayments) {
        this.bakPayments = bakPayments;
    }

    public String getAutoBackCode() {
        return autoBackCode;
    }

    public void setAutoBackCode(String autoBackCode) {
        this.autoBackCode = autoBackCode;
    }

    public Double getRemainRefundAmount() {
        return remainRefundAmount;
    }

    public void setRemainRefundAmount(Double remainRefundAmount) {
        this.remainRefundAmount = remainRefundAmount;
    }

    public List<DeductedCoupon> getDeductedCoupons() {
        return deductedCoupons;
    }

    public void setDeductedCoupons(List<DeductedCoupon> deductedCoupons) {
        this.deductedCoupons = deductedCoupons;
    }

    public List<Goods> getRefundGiftList() {
        return refundGiftList;
    }

    public void setRefundGiftList(List<Goods> refundGiftList) {
        this.refundGiftList = refundGiftList;
    }

    public List<String> getLimitedPayCodes() {
        return limitedPayCodes;
    }

    public void setLimitedPayCodes(List<String> limitedPayCodes) {
        this.limitedPayCodes = limitedPayCodes;
    }

    /**
     * calcResult starts at 0 from the constructor. No clear method resets it or errMsg, so a value
     * from an earlier call stays until it is overwritten.
     */
    public Integer getCalcResult() {
        return calcResult;
    }

    public void setCalcResult(Integer calcResult) {
        this.calcResult = calcResult;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public List<ExceptPay> getLimitedPayDetails() {
        return limitedPayDetails;
    }

    public void setLimitedPayDetails(List<ExceptPay> limitedPayDetails) {
        this.limitedPayDetails = limitedPayDetails;
    }

    public List<ExceptPay> getExceptPayDetails() {
        return exceptPayDetails;
    }

    public void setExceptPayDetails(List<ExceptPay> exceptPayDetails) {
        this.exceptPayDetails = exceptPayDetails;
    }

    /**
     * Gives the same result as the base method by reading the public flowNo field declared in
     * CacheModelBase.
     */
    @Override
    public String getFlowNo() {
        return flowNo;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }


    /**
     * Named getIsGrant rather than isGrant, so bean-style property lookups see a property called
     * isGrant.
     */
    public boolean getIsGrant() {
        return isGrant;
    }

    public void setIsGrant(boolean grant) {
        isGrant = grant;
    }

    public OperUser getCurTempGrant() {
        return curTempGrant;
    }

    public void setCurTempGrant(OperUser curTempGrant) {
        this.curTempGrant = curTempGrant;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public List<SellPayment> getPopPayments() {
        return popPayments;
    }

    public List<Payment> getTempSalePayments() {
        return tempSalePayments;
    }

    public void setPopPayments(List<SellPayment> popPayments) {
        this.popPayments = popPayments;
    }

    public void setTempSalePayments(List<Payment> tempSalePayments) {
        this.tempSalePayments = tempSalePayments;
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }


    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setOrder(Order order) {
        this.order = order;
    }


    @Override
    public Long getCacheId() {
        return cacheId;
    }

    @Override
    public void setCacheId(Long cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * Every reference field not assigned below stays null, including queryBuyCouponList,
     * limitedPayCodes, returnGoodsList, returnPayments, deductedCoupons, bakGoods and bakPayments,
     * so code reading those must check for null.
     */
    public CacheModel() {
        super();
        // Creating the order here lets clearOrderlist pass its order check, unless setOrder(null)
        // is called later.
        this.order = new Order();
        this.goodsList = new ArrayList<Goods>();
        this.payments = new ArrayList<Payment>();

        this.popPayments = new ArrayList<SellPayment>();

        this.tempSalePayments = new ArrayList<>();
        this.exceptPayDetails = new ArrayList<ExceptPay>();
        this.limitedPayDetails = new ArrayList<ExceptPay>();
        this.refundGiftList = new ArrayList<Goods>();
        this.reversePayments = new ArrayList<SellPayment>();
        this.choiceGiftsHavePrice = new ArrayList<Goods>();
        this.choiceGiftsHaveNoPrice = new ArrayList<Goods>();
        this.giftsGroup = new ArrayList<GiftsGroup>();
        // calcResult and payConfirmStatus start at 0 instead of null, so callers can compare them
        // without a null check.
        this.calcResult = 0;
        this.payConfirmStatus = 0;

        this.maxSaleGoodsQuantity = 100.0;//default-limit number
        this.maxSaleGoodsMoney = 1000000.0;
        this.maxSaleMoney = 1000000.0;
    }

    public List<Coupon> getQueryBuyCouponList() {
        return queryBuyCouponList;
    }

    public void setQueryBuyCouponList(List<Coupon> queryBuyCouponList) {
        this.queryBuyCouponList = queryBuyCouponList;
    }

    public List<Goods> getReturnGoodsList() {
        return returnGoodsList;
    }

    public void setReturnGoodsList(List<Goods> returnGoodsList) {
        this.returnGoodsList = returnGoodsList;
    }

    public List<Payment> getReturnPayments() {
        return returnPayments;
    }

    public void setReturnPayments(List<Payment> returnPayments) {
        this.returnPayments = returnPayments;
    }

    public List<SellPayment> getReversePayments() {
        return reversePayments;
    }

    public void setReversePayments(List<SellPayment> reversePayments) {
        this.reversePayments = reversePayments;
    }

    public Integer getPayConfirmStatus() {
        return payConfirmStatus;
    }

    public void setPayConfirmStatus(Integer payConfirmStatus) {
        this.payConfirmStatus = payConfirmStatus;
    }

    public PayMode getPayMode() {
        return payMode;
    }

    public void setPayMode(PayMode payMode) {
        this.payMode = payMode;
    }

    /**
     * Does its work only when order is non-null. It then resets eight promotion and payment lists,
     * emptying each one in place if present or replacing it with a new empty list if null, so none
     * of them is null afterwards. goodsList, payments, limitedPayDetails and giftsGroup are left
     * as they are. Any exception is printed and swallowed, so a caller cannot tell whether every
     * list was reset.
     */
    public void clearOrderlist() {
        try {
            // With order null nothing is cleared at all, including the lists that hold no
            // reference to the order.
            if (order != null) {
                if (null == getExceptPayDetails()) {
                    setExceptPayDetails(new ArrayList<ExceptPay>());
                } else {
                    getExceptPayDetails().clear();
                }
                if (null == getPopPayments()) {
                    setPopPayments(new ArrayList<SellPayment>());
                } else {
                    getPopPayments().clear();
                }

                if (null == getTempSalePayments()) {
                    setTempSalePayments(new ArrayList<Payment>());
                } else {
                    getTempSalePayments().clear();
                }

                if (null == refundGiftList) {
                    setRefundGiftList(new ArrayList<Goods>());
                } else {
                    getRefundGiftList().clear();
                }

                // The constructor does not create deductedCoupons, so apart from its setter this
                // is where it first becomes a non-null list.
                if (null == deductedCoupons) {
                    setDeductedCoupons(new ArrayList<DeductedCoupon>());
                } else {
                    getDeductedCoupons().clear();
                }
                if (null == choiceGiftsHaveNoPrice) {
                    setChoiceGiftsHaveNoPrice(new ArrayList<Goods>());
                } else {
                    getChoiceGiftsHaveNoPrice().clear();
                }
                if (null == choiceGiftsHavePrice) {
                    setChoiceGiftsHavePrice(new ArrayList<Goods>());
                } else {
                    getChoiceGiftsHavePrice().clear();
                }

                if (null == reversePayments) {
                    setReversePayments(new ArrayList<SellPayment>());
                } else {
                    getReversePayments().clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only exceptPayDetails, limitedPayDetails and giftsGroup, each emptied in place or
     * created if null. popPayments, limitedPayCodes, calcResult and errMsg keep their old values.
     * Exceptions are printed and swallowed, as in clearOrderlist.
     */
    public void callMarketClear() {
        try {
            if (null == getExceptPayDetails()) {
                setExceptPayDetails(new ArrayList<ExceptPay>());
            } else {
                getExceptPayDetails().clear();
            }

            if (null == getLimitedPayDetails()) {
                setLimitedPayDetails(new ArrayList<ExceptPay>());
            } else {
                getLimitedPayDetails().clear();
            }

            if (null == getGiftsGroup()) {
                setGiftsGroup(new ArrayList<GiftsGroup>());
            } else {
                getGiftsGroup().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a snapshot: the old backup lists are emptied first, then new lists of
     * goods.deepClone() and payment.clone() copies replace them, so the backups hold copies rather
     * than the live objects. For example, with 3 goods and 2 payments, bakGoods ends with 3 copies
     * and bakPayments with 2. A null live list gives an empty backup.
     */
    public void backGoodsAndPayments() {
        // Clearing first also empties any backup list a caller obtained earlier from getBakGoods
        // or getBakPayments.
        clearBakGoodsAndPayments();
        List<Goods> bakGoodsList = new ArrayList<>();
        if (null != getGoodsList()) {
            for (Goods goods : getGoodsList()) {
                bakGoodsList.add(goods.deepClone());
            }
        }
        List<Payment> bakPaymentList = new ArrayList<>();
        if (null != getPayments()) {
            for (Payment payment : getPayments()) {
                // The cast turns the result of clone() back into a Payment. A null element would
                // throw here, before the setters run, leaving both backups empty from the earlier
                // clear.
                bakPaymentList.add((Payment) payment.clone());
            }
        }
        setBakGoods(bakGoodsList);
        setBakPayments(bakPaymentList);
    }

    /**
     * Puts the snapshot back and consumes it: the live lists are cleared, fresh copies of each
     * backup item become new goodsList and payments lists, and then the backups are emptied.
     * Calling it a second time in a row leaves goods and payments empty, and calling it when there
     * is no snapshot does the same.
     */
    public void restoreGoodsAndPayments() {
        // The live lists are cleared before the backups are read, so this relies on them being
        // separate list objects, as backGoodsAndPayments makes them. If setBakGoods had been given
        // the live list, this would empty the snapshot too.
        clearGoodsAndPayments();
        List<Goods> goodsList = new ArrayList<>();
        if (null != getBakGoods()) {
            for (Goods goods : getBakGoods()) {
                goodsList.add(goods.deepClone());
            }
        }
        List<Payment> paymentList = new ArrayList<>();
        if (null != getBakPayments()) {
            for (Payment payment : getBakPayments()) {
                paymentList.add((Payment) payment.clone());
            }
        }
        // New list objects replace the live ones, so references taken from getGoodsList or
        // getPayments before the restore point at the old, now empty lists.
        setGoodsList(goodsList);
        setPayments(paymentList);
        // The backups can be emptied now because the restored lists hold their own copies, not the
        // backup items.
        clearBakGoodsAndPayments();

    }

    /**
     * Leaves both backup lists non-null and empty: existing lists are cleared in place and null
     * ones are replaced.
     */
    public void clearBakGoodsAndPayments() {
        if (null != getBakGoods()) {
            getBakGoods().clear();
        } else {
            setBakGoods(new ArrayList<>());
        }

        if (null != getBakPayments()) {
            getBakPayments().clear();
        } else {
            setBakPayments(new ArrayList<>());
        }
    }

    /**
     * Applies the same pattern to the live lists; the order and every promotion list are left
     * untouched.
     */
    public void clearGoodsAndPayments() {
        if (null != getGoodsList()) {
            getGoodsList().clear();
        } else {
            setGoodsList(new ArrayList<>());
        }
        if (null != getPayments()) {
            getPayments().clear();
        } else {
            setPayments(new ArrayList<>());
        }
    }

    /**
     * Empties only the goods list. Unlike clearGoodsAndPayments it does not handle null, so
     * goodsList must not have been set to null.
     */
    public void clearGoods() {
        getGoodsList().clear();
    }
}
