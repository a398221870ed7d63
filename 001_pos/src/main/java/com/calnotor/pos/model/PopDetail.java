/*
 * Holds one promotion applied to one goods row at the POS and converts it to and from the
 * order-detail model OrdersDetailPopModel, the promotion-centre SellPopDetail and the trimmed
 * PopDetailForApp. Each single-object converter copies field by field into a new object, and each
 * list converter loops over its single-object counterpart, keeping input order. On the way out,
 * row numbers come from the Goods argument's flow id and terminal numbers from the Order, not from
 * this object. The list converters that build new objects return null, not an empty list, for null
 * or empty input, so callers must check before iterating.
 */
package com.calnotor.pos.model;

import com.calnotor.model.order.OrdersDetailPopModel;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.promotionCentre.SellPopDetail;
import com.calnotor.pos.util.CastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The event, policy group, discount amount, memo and date fields read by the converters below are
 * inherited from PopDetailForPos, and clone() delegates to that parent.
 */
public class PopDetail  extends PopDetailForPos implements Cloneable,Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Filled on import from the order model's row number or SellPopDetail's goods row, but never
     * read by the outgoing converters, which take the row from the Goods flow id instead.
     */
    private long goodsRow;                      //商品行号
    private long popSeqNo;                      //优惠序号	优惠的排序、执行优惠顺序
    private String popEventBillId;              //优惠policy单号，同一对象优惠policy单号相同 YPopEventTask
    private long popPolicyId;                   //policy单据单号+流水号，唯一关联优惠事件  YPopEventTask
    private String popPolicyType;               //优惠类型	 优惠券、单品折扣					 YPopEventTask
    private double discountShare;               //优惠分摊值	优惠金额的分摊						YSaleGoodsEventDiscount
    private String freightMode;                 //邮递方式	和后台mapping							YPopEventTask
    private double freightAmount;               //邮递费用							YPopEventTask
    private long popEventScd;                   //活动序号                                  YPopEventTask
    private String popEventScdName;             //活动名称									YPopEventTask
    private String popPolicyTag;                //活动策略标签 								YPopEventTask
    private double giftallotAmount;             //礼券分摊									YPopEventTask
    private String popEventBillType;            //优惠活动的单号类型
    private String popQty;                      //优惠活动购买数量
    /**
     * Copied only to and from SellPopDetail; both order-model converters leave it out.
     */
    private String popFlag;                      //此参数特殊收银标志

    /**
     * Starts false and is not copied by any converter here, so every conversion resets it.
     */
    private boolean isMatch = false;

    public String getPopFlag() {
        return popFlag;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }

    public boolean getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(boolean isMatch) {
        this.isMatch = isMatch;
    }

    public long getGoodsRow() {
        return goodsRow;
    }

    public void setGoodsRow(long goodsRow) {
        this.goodsRow = goodsRow;
    }

    public long getPopSeqNo() {
        return popSeqNo;
    }

    public void setPopSeqNo(long popSeqNo) {
        this.popSeqNo = popSeqNo;
    }

    public String getPopEventBillId() {
        return popEventBillId;
    }

    public void setPopEventBillId(String popEventBillId) {
        this.popEventBillId = popEventBillId;
    }

    public long getPopPolicyId() {
        return popPolicyId;
    }

    public void setPopPolicyId(long popPolicyId) {
        this.popPolicyId = popPolicyId;
    }

    public String getPopPolicyType() {
        return popPolicyType;
    }

    public void setPopPolicyType(String popPolicyType) {
        this.popPolicyType = popPolicyType;
    }

    public double getDiscountShare() {
        return discountShare;
    }

    public void setDiscountShare(double discountShare) {
        this.discountShare = discountShare;
    }

    public String getFreightMode() {
        return freightMode;
    }

    public void setFreightMode(String freightMode) {
        this.freightMode = freightMode;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public long getPopEventScd() {
        return popEventScd;
    }

    public void setPopEventScd(long popEventScd) {
        this.popEventScd = popEventScd;
    }

    public String getPopEventScdName() {
        return popEventScdName;
    }

    public void setPopEventScdName(String popEventScdName) {
        this.popEventScdName = popEventScdName;
    }

    public String getPopPolicyTag() {
        return popPolicyTag;
    }

    public void setPopPolicyTag(String popPolicyTag) {
        this.popPolicyTag = popPolicyTag;
    }

    public double getGiftallotAmount() {
        return giftallotAmount;
    }

    public void setGiftallotAmount(double giftallotAmount) {
        this.giftallotAmount = giftallotAmount;
    }

    public String getPopEventBillType() {
        return popEventBillType;
    }

    public void setPopEventBillType(String popEventBillType) {
        this.popEventBillType = popEventBillType;
    }

    public String getPopQty() {
        return popQty;
    }

    public void setPopQty(String popQty) {
        this.popQty = popQty;
    }

    public long getPoprowNo() {
        return poprowNo;
    }

    public void setPoprowNo(long poprowNo) {
        this.poprowNo = poprowNo;
    }

    private long poprowNo;                      // 商品多次行分摊编号(当有一个事件命中多个商品时，这些商品的多个事件记录，用此编号标注以便区别)


    /**
     * Builds a PopDetail from a stored order-detail promotion row. Row number and event level are
     * unboxed through intValue(), so both must be non-null in the source. The policy number
     * becomes popEventBillId, the policy memo becomes popMemo, and the gift-allot, freight and
     * discount amounts pass through CastUtil.castDouble. popFlag, staDate and endDate have no
     * source here and are left unset.
     */
    public static PopDetail transferPopDetail(OrdersDetailPopModel pop){
        PopDetail posP=new PopDetail();
        posP.setPopEventBillId(pop.getPopPolicyNo());
        posP.setPopEventType(pop.getPopEventType());
        posP.setGoodsRow(pop.getRowNo().intValue());
        posP.setPopEventScdName(pop.getPopEventName());
        posP.setPopPolicyTag(pop.getPopTag());
        posP.setPopPolicySymbol(pop.getPopPolicySymbol());
        posP.setPopEventLevel(pop.getPopEventLevel().intValue());
        posP.setPopDescribe(pop.getPopDescribe());
        posP.setPopPolicyType(pop.getPopPolicyType());
        posP.setGiftallotAmount(CastUtil.castDouble(pop.getGiftAllotAmount()));
        posP.setDiscountShare(pop.getDiscountShare());
        posP.setPopEventScd(pop.getPopEventScd());
        posP.setFreightAmount(CastUtil.castDouble(pop.getFreightAmount()));
        posP.setFreightMode(pop.getFreightMode());
        posP.setPopSeqNo(pop.getPopSeqno());
        posP.setPopPolicyId(pop.getPopPolicyId());
        posP.setPopSelect(pop.getPopSelect());
        posP.setPopPolicyGroup(pop.getPopPolicyGroup());
        posP.setPopMode(pop.getPopMode());
        posP.setPopEventId(pop.getPopEventId());
        posP.setDiscountAmount(CastUtil.castDouble(pop.getDiscountAmount()));
        posP.setPopCouponExclude(pop.getPopCouponExclude());

        posP.setPopMemo(pop.getPopPolicyMemo());
        posP.setPopEventBillType(pop.getPopEventBillType());
        posP.setPopQty(pop.getPopQty());
        posP.setPoprowNo(pop.getPoprowNo());
        return posP;
    }

    /**
     * Reverse of transferPopDetail, but the row number is goods.getFlowId(), not this object's
     * goodsRow, so goods must be non-null. Amounts become BigDecimal via
     * BigDecimal.valueOf(double), which uses the double's shortest decimal string, so 0.1 is
     * stored as 0.1 and not as its long binary expansion.
     */
    public static OrdersDetailPopModel transferOrdersDetailPopModel(PopDetail posP,Goods goods){
        OrdersDetailPopModel pop=new OrdersDetailPopModel();
        pop.setPopPolicyNo(posP.getPopEventBillId());
        pop.setPopEventName(posP.getPopEventScdName());
        pop.setPopTag(posP.getPopPolicyTag());
        pop.setPopEventType(posP.getPopEventType());
        pop.setPopPolicySymbol(posP.getPopPolicySymbol());
        pop.setPopEventLevel(posP.getPopEventLevel());
        pop.setRowNo(goods.getFlowId());
        pop.setPopDescribe(posP.getPopDescribe());
        pop.setPopPolicyType(posP.getPopPolicyType());
        pop.setGiftAllotAmount(BigDecimal.valueOf(posP.getGiftallotAmount()));
        pop.setDiscountShare(posP.getDiscountShare());
        pop.setPopEventScd(posP.getPopEventScd());
        pop.setFreightAmount(BigDecimal.valueOf(posP.getFreightAmount()));
        pop.setFreightMode(posP.getFreightMode());
        pop.setPopSeqno(posP.getPopSeqNo());
        pop.setPopPolicyId(posP.getPopPolicyId());
        pop.setPopSelect(posP.getPopSelect());
        pop.setPopPolicyGroup(posP.getPopPolicyGroup());
        pop.setPopMode(posP.getPopMode());
        pop.setPopEventId(posP.getPopEventId());
        pop.setDiscountAmount(BigDecimal.valueOf(posP.getDiscountAmount()));
        pop.setPopCouponExclude(posP.getPopCouponExclude());

        // popMemo goes into the policy-memo field, the same field transferPopDetail reads it back
        // from.
        pop.setPopPolicyMemo(posP.getPopMemo());
        pop.setPopEventBillType(posP.getPopEventBillType());
        pop.setPopQty(posP.getPopQty());

        pop.setPoprowNo(posP.getPoprowNo());
        return pop;
    }

    /**
     *
     * @Description:POS单品优惠转发送给中心的单品促销
     */
    public static SellPopDetail transferSellPopDetail(PopDetail posP,Order order,Goods goods){
        // Unlike the order-model mapping, popPolicyMemo and popMemo are copied as two separate
        // fields here.
        SellPopDetail p = new SellPopDetail();

        p.setPopMode(posP.getPopMode());
        p.setPopSeqNo(posP.getPopSeqNo());
        p.setPopEventBillId(posP.getPopEventBillId());
        p.setPopEventId(posP.getPopEventId());
        p.setPopEventLevel(posP.getPopEventLevel());
        p.setPopPolicyId(posP.getPopPolicyId());
        p.setPopPolicyType(posP.getPopPolicyType());
        p.setPopPolicyGroup(posP.getPopPolicyGroup());
        p.setPopEventType(posP.getPopEventType());
        p.setPopPolicySymbol(posP.getPopPolicySymbol());
        p.setPopDescribe(posP.getPopDescribe());
        p.setPopSelect(posP.getPopSelect());
        p.setPopCouponExclude(posP.getPopCouponExclude());
        p.setDiscountAmount(posP.getDiscountAmount());
        p.setDiscountShare(posP.getDiscountShare());
        p.setFreightMode(posP.getFreightMode());
        p.setFreightAmount(posP.getFreightAmount());
        p.setPopEventScd(posP.getPopEventScd());
        p.setPopEventScdName(posP.getPopEventScdName());
        p.setPopPolicyMemo(posP.getPopPolicyMemo());
        p.setPopPolicyTag(posP.getPopPolicyTag());
        p.setGiftallotAmount(posP.getGiftallotAmount());
        p.setPopMemo(posP.getPopMemo());

        p.setPoprowNo(posP.getPoprowNo());
        p.setPopEventBillType(posP.getPopEventBillType());
        p.setPopQty(posP.getPopQty());

        // The outgoing rowNo is the goods flow id; goodsRow is not set on the SellPopDetail, and
        // order and goods must both be non-null.
        p.setRowNo(goods.getFlowId());
        p.setTerminalNo(order.getTerminalNo());
        p.setTerminalSno(order.getTerminalSno());
        p.setStaDate(posP.getStaDate());
        p.setEndDate(posP.getEndDate());
        p.setPopFlag(posP.getPopFlag());
        return p;
    }

    /**
     * 把中心返回的单品促销转发成本地的
     * @param p
     * @return
     */
    public static PopDetail transferPopDetail2(SellPopDetail p){
        // Unlike the outgoing direction, the row is read from getGoodsRow(), and rowNo and the
        // terminal numbers are not read back.
        PopDetail posP = new PopDetail();
        posP.setPopMode(p.getPopMode());
        posP.setPopSeqNo(p.getPopSeqNo());
        posP.setPopEventBillId(p.getPopEventBillId());
        posP.setPopEventId(p.getPopEventId());
        posP.setPopEventLevel(p.getPopEventLevel());
        posP.setPopPolicyId(p.getPopPolicyId());
        posP.setPopPolicyType(p.getPopPolicyType());
        posP.setPopPolicyGroup(p.getPopPolicyGroup());
        posP.setPopEventType(p.getPopEventType());
        posP.setPopPolicySymbol(p.getPopPolicySymbol());
        posP.setPopDescribe(p.getPopDescribe());
        posP.setPopSelect(p.getPopSelect());
        posP.setPopCouponExclude(p.getPopCouponExclude());
        posP.setDiscountAmount(p.getDiscountAmount());
        posP.setDiscountShare(p.getDiscountShare());
        posP.setFreightMode(p.getFreightMode());
        posP.setFreightAmount(p.getFreightAmount());
        posP.setPopEventScd(p.getPopEventScd());
        posP.setPopEventScdName(p.getPopEventScdName());
        posP.setPopPolicyMemo(p.getPopPolicyMemo());
        posP.setPopPolicyTag(p.getPopPolicyTag());
        posP.setGiftallotAmount(p.getGiftallotAmount());
        posP.setPopMemo(p.getPopMemo());

        posP.setPoprowNo(p.getPoprowNo());
        posP.setPopEventBillType(p.getPopEventBillType());
        posP.setPopQty(p.getPopQty());

        posP.setStaDate(p.getStaDate());
        posP.setEndDate(p.getEndDate());

        posP.setGoodsRow(p.getGoodsRow());
        posP.setPopFlag(p.getPopFlag());
        return posP;
    }

    /**
     * 将POP促销转发送到APP前台
     * @param pop
     * @return
     */
    public static PopDetailForApp transferAppPopDetail(SellPopDetail pop){
        // Only discount amount, description, policy group, symbol and type reach the app; every
        // other promotion field is dropped.
        PopDetailForApp popApp = new PopDetailForApp();
        popApp.setDiscountAmount(pop.getDiscountAmount());
        popApp.setPopDescribe(pop.getPopDescribe());
        popApp.setPopPolicyGroup(pop.getPopPolicyGroup());
        popApp.setPopPolicySymbol(pop.getPopPolicySymbol());
        popApp.setPopPolicyType(pop.getPopPolicyType());
        return popApp;
    }

    public static List<SellPopDetail> transferSellPopDetail(List<PopDetail> popDetails,Order order,Goods goods){
        // Null or empty input gives null; otherwise one SellPopDetail per element in input order,
        // all sharing the same order and goods.
        if(popDetails==null || popDetails.size()==0){
            return null;
        }
        List<SellPopDetail> sellPopDetails = new ArrayList<>();
        for(PopDetail popDetail : popDetails){
            SellPopDetail sellPopDetail = transferSellPopDetail(popDetail,order,goods);
            sellPopDetails.add(sellPopDetail);
        }
        return sellPopDetails;
    }

    /**
     * 把中心返回的单品促销转发成本地的、
     * @param sellPopDetails
     * @return
     */
    public static List<PopDetail> transferPopDetail2(List<SellPopDetail> sellPopDetails){
        // Null or empty input gives null; a null element would throw once transferPopDetail2 calls
        // its getters.
        if(sellPopDetails==null || sellPopDetails.size()==0){
            return null;
        }
        List<PopDetail> popDetails = new ArrayList<>();
        for(SellPopDetail sellPopDetail : sellPopDetails){
            PopDetail popDetail = transferPopDetail2(sellPopDetail);
            popDetails.add(popDetail);
        }
        return popDetails;
    }

    /**
     * 将中心返回的优惠促销组装成可以返回给APP前台的数据格式
     * @param sellPopDetails
     * @return
     */
    public static List<PopDetailForApp> transferAppPopDetails(List<SellPopDetail> sellPopDetails){
        // Same null-for-empty rule; the result matches the input in size and order.
        if(sellPopDetails==null || sellPopDetails.size()==0){
            return null;
        }
        List<PopDetailForApp> popDetails = new ArrayList<>();
        for(SellPopDetail sellPopDetail : sellPopDetails){
            PopDetailForApp popDetail = transferAppPopDetail(sellPopDetail);
            popDetails.add(popDetail);            
        }
        return popDetails;
    }

    /**
     * 判断是否需要合并的依据
     * 计算出分摊的额后都需要合并事件汇集
     * 1、非0元购的商品需要合并该事件
     * 2、分摊分金额大于0的事件需要合并
     * @param pop
     * @return
     */
    public boolean isNeedMerge(PopDetail pop){

        // Only the argument is examined, never this object's own fields; a null argument means
        // nothing to merge.
        if(pop == null){
            return false;
        }

        // A discount amount of zero or below returns false here, and discountShare is not
        // consulted. From here on every branch returns true, so for example 0.00 gives false while
        // 3.50 gives true whether the policy group is null, equals the group constant checked
        // below, or holds any other value.
        if(pop.getDiscountAmount()<= 0.00d){
            return false;
        }
        if(null == pop.getPopPolicyGroup()){
			return true;
		}else if(pop.getPopPolicyGroup().equals(YPopStatusType.pop_policy_group_aeoncoupon)){
			// 抵值优惠券时需要合并
			return true;
		}
         return true;
    }

    /**
     * The result is a new list holding the same PopDetail instances, not copies, so changes made
     * through it affect the originals. There is no null check: null input throws
     * NullPointerException at the loop, and empty input returns an empty list rather than null.
     */
    public static List<PopDetailForPos> transferPopForPos(List<PopDetail> popdetails){
        List<PopDetailForPos> pops = new ArrayList<>();
        for(PopDetail pop :popdetails){
            pops.add(pop);
        }
        return pops;
    }



    /**
     * Every promotion of one goods line receives that goods' flow id as its row number; null or
     * empty input returns null.
     */
    public static List<OrdersDetailPopModel> transferOrdersDetailPopModel(Goods goods, List<PopDetail> popDetails){
        if(popDetails==null || popDetails.size()==0){
            return null;
        }
        List<OrdersDetailPopModel> saleOrderDetailPops = new ArrayList<>();
        for(PopDetail popDetail : popDetails){
            OrdersDetailPopModel saleOrderDetailPop = transferOrdersDetailPopModel(popDetail,goods);
            saleOrderDetailPops.add(saleOrderDetailPop);
        }
        return saleOrderDetailPops;
    }

    @Override
    public Object clone() {
        return super.clone();
    }
}
