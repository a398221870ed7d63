/*
 * Builds the promotion lines for a receipt from a cart. convertPrintInfo walks each goods item's
 * promotion details, drops those that are not mergeable or whose type is in calcPriceType, and
 * folds the rest into one list in which entries of the same promotion add up their discount
 * amounts. It then orders that list by a type-code sequence, either the caller's prtSeq or the
 * shared static oriPrtSeq when none is given. The ordered list is returned in a new PrintInfo
 * together with a per-goods list from Goods.removeConditionPopDetails.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.util.ManipulatePrecision;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 促销打印信息
 */
public class PrintInfo {
    //原始的促销打印排序
    private static List<String> oriPrtSeq = new ArrayList<String>() {
        {
            // Default print order, shared by every convertPrintInfo call that passes no prtSeq.
            // Codes earlier in the list print earlier, and promotions whose type is not listed
            // print after all listed ones, in merge order.
            add("9998"); // 赠券
            add("97161"); // 商品赠券
            add("97160"); // 分类赠券
            add("9980");  // 赠券 主题赠送
            add("97165"); // 主题赠券
            add("97112"); // 买满降价
            add("97222");
            add("97121");
            add("97137"); // M件N元
            add("9987"); // 积分兑券
            add("97148");
            add("90139");
            add("97154");
            add("97144"); // 整单满减
            add("97139"); // 会员享折扣
            add("97140"); // 会员不享折扣
            add("9982"); // 会员促销
        }
    };

    /**
     * Returns the live static list, not a copy, so edits made through it change the default order
     * for all later calls.
     */
    public static List<String> getOriPrtSeq() {
        return oriPrtSeq;
    }

    /**
     * Replaces the default order for the whole process, so every later call without its own prtSeq
     * uses the new list.
     */
    public static void setOriPrtSeq(List<String> oriPrtSeq) {
        PrintInfo.oriPrtSeq = oriPrtSeq;
    }

    //合并后，可以打印的促销信息
    private List<PopDetail> mergedPopDetails;
    //合并后,对应的商品信息
    private List<Goods> goodsListForPrint;

    public List<PopDetail> getMergedPopDetails() {
        return mergedPopDetails;
    }

    public void setMergedPopDetails(List<PopDetail> mergedPopDetails) {
        this.mergedPopDetails = mergedPopDetails;
    }

    public List<Goods> getGoodsListForPrint() {
        return goodsListForPrint;
    }

    public void setGoodsListForPrint(List<Goods> goodsListForPrint) {
        this.goodsListForPrint = goodsListForPrint;
    }

    /**
     * 转换商品列表，生成打印促销及对应商品促销信息
     *
     * @param goodsList    商品列表
     * @param calcPriceType 需要打印合并的促销类型
     * @param prtSeq 打印排序，为空采用原始排序
     * @param prtMode 打印模式
     * @return 带打印的促销信息
     */
    public static PrintInfo convertPrintInfo(List<Goods> goodsList, List<String> calcPriceType,List<String> prtSeq, String prtMode) {
        // Works in three passes: merge details across all goods into mergedPopDetails while
        // building goodsListForPrint, reorder the merged entries by prtSeqInfo, then store both
        // lists. goodsList must be non-null because it is iterated directly.
        PrintInfo printInfo = new PrintInfo();
        List<PopDetail> mergedPopDetails = new ArrayList<PopDetail>();
        List<Goods> goodsListForPrint = new ArrayList<Goods>();

        //排序列表
        List<String> prtSeqInfo = oriPrtSeq;
        // A null or empty prtSeq falls back to oriPrtSeq, so an empty list never removes the
        // ordering.
        if (null != prtSeq && !prtSeq.isEmpty()) {
            prtSeqInfo = prtSeq;
        }
        for (Goods sg : goodsList) {
            //可打印的促销列表
            if (null != sg.getPopDetailsInfo() && sg.getPopDetailsInfo().size() > 0) {
                for (PopDetail pop : sg.getPopDetailsInfo()) {
                    // Details that isNeedMerge rejects never reach the receipt list, but the goods
                    // item itself is still added to goodsListForPrint below.
                    if (!pop.isNeedMerge(pop)) {
                        continue;
                    }
                    //需要打印合并的列表不为空，且促销类型在该列表中时，不打印
                    if ((null != calcPriceType && !calcPriceType.isEmpty())
                            && null != pop.getPopPolicyType() && calcPriceType.indexOf(pop.getPopPolicyType()) != -1) {
                        // Types listed in calcPriceType are left off, and a null or empty
                        // calcPriceType excludes nothing. Example: with calcPriceType ["97112"], a
                        // 97112 detail is skipped here.
                        continue;
                    }
                    //第一个条目，直接加入
                    if (mergedPopDetails.size() == 0) {
                        // There is nothing to merge with yet, so the detail is cloned and added
                        // using the same description rule as the unmatched path at the end of the
                        // loop.
                        PopDetail popInfo = (PopDetail) pop.clone();
                        //小票上只保留促销描述中第一个]及之前的内容
                        if (!YPopStatusType.pop_policy_group_grant_goods.equals(pop.getPopPolicyGroup())
                                && !YPopStatusType.pop_policy_group_grant_order.equals(pop.getPopPolicyGroup())
                                && StringUtils.isNotBlank(popInfo.getPopDescribe())) {
                            // Keeps the text up to the first ']' and appends ']' again, so
                            // "[A]rest" becomes "[A]". Grant-goods and grant-order descriptions
                            // keep their full text because those groups merge by exact
                            // description.
                            popInfo.setPopDescribe(popInfo.getPopDescribe().split("]")[0] + "]");
                        }
                        mergedPopDetails.add(popInfo);
                        continue;
                    }
                    //是否已合并
                    boolean isMerged = false;
                    // Each branch either merges into the first matching entry and stops, or moves
                    // on to the next entry.
                    for (PopDetail tempPop : mergedPopDetails) {
                        //描述相同的商品赠券合并
                        if(YPopStatusType.pop_policy_group_grant_goods.equals(pop.getPopPolicyGroup())
                                && YPopStatusType.pop_policy_group_grant_goods.equals(tempPop.getPopPolicyGroup())
                                && null != pop.getPopDescribe() && pop.getPopDescribe().equals(tempPop.getPopDescribe())) {
                            // Grant-goods details merge here only with a grant-goods entry of
                            // identical description. A grant-goods entry with a different
                            // description falls through to the same-group branch at the end, where
                            // it merges if the policy ids are ==.
                            tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                            isMerged = true;
                            break;
                        }else if(YPopStatusType.pop_policy_group_grant_order.equals(pop.getPopPolicyGroup())){
                            // Grant-order details merge by identical description only. When the
                            // group matches but the text differs, the loop moves on to the next
                            // entry without checking ids.
                            if(YPopStatusType.pop_policy_group_grant_order.equals(tempPop.getPopPolicyGroup())){
                                if(null != pop.getPopDescribe() && pop.getPopDescribe().equals(tempPop.getPopDescribe())) {
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }else if(YPopStatusType.pop_policy_group_aeoncoupon.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_aeoncoupon.equals(tempPop.getPopPolicyGroup())){
                                // Stored entries were already cut at the first ']' when added, so
                                // pop's description is cut the same way before comparing; a blank
                                // description is compared as it is. Example: a stored "[X]"
                                // matches a pop with "[X]extra".
                                if(StringUtils.equals(tempPop.getPopDescribe(), StringUtils.isNotBlank(pop.getPopDescribe()) ? pop.getPopDescribe().split("]")[0] + "]" : pop.getPopDescribe())) {
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }
                        //保底金促销的合并
                        else if(YPopStatusType.pop_policy_group_overage.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_overage.equals(tempPop.getPopPolicyGroup())){
                                // Every overage detail folds into the first overage entry whatever
                                // its policy id or description, so the receipt shows a single
                                // overage line.
                                tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                isMerged = true;
                                break;
                            }else{
                                continue;
                            }
                        }
                        // VIP券打印
                        else if(YPopStatusType.pop_policy_group_vipe.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_vipe.equals(tempPop.getPopPolicyGroup())){
                                // VIPE details merge only with an entry of the same policy id. The
                                // same group-then-id pattern follows for prefe, discount, pointEx
                                // and paydisc.
                                if(tempPop.getPopPolicyId() == pop.getPopPolicyId()){
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(),2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }
                        // VIP优惠打印
                        else if(YPopStatusType.pop_policy_group_vip.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_vip.equals(tempPop.getPopPolicyGroup())){
                                // All vip details collapse into the first vip entry, whatever
                                // their policy id.
                                tempPop.setDiscountAmount(tempPop.getDiscountAmount() + pop.getDiscountAmount());
                                isMerged = true;
                                break;
                            }else{
                                continue;
                            }
                        }else if(YPopStatusType.pop_policy_group_prefe.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_prefe.equals(tempPop.getPopPolicyGroup())){
                                if(tempPop.getPopPolicyId() == pop.getPopPolicyId()) {
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }else if(YPopStatusType.pop_policy_group_discount.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_discount.equals(tempPop.getPopPolicyGroup())){
                                if(tempPop.getPopPolicyId() == pop.getPopPolicyId()) {
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }
                        //积分抵现
                        else if(YPopStatusType.pop_policy_group_pointEx.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_pointEx.equals(tempPop.getPopPolicyGroup())){
                                if(tempPop.getPopPolicyId() == pop.getPopPolicyId()) {
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }
                        //支付折扣
                        else if(YPopStatusType.pop_policy_group_paydisc.equals(pop.getPopPolicyGroup())){
                            if(YPopStatusType.pop_policy_group_paydisc.equals(tempPop.getPopPolicyGroup())){
                                if(tempPop.getPopPolicyId() == pop.getPopPolicyId()){
                                    tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                    isMerged = true;
                                    break;
                                }
                            }else{
                                continue;
                            }
                        }else if(pop.getPopPolicyGroup().equals(tempPop.getPopPolicyGroup())){
                            // Reached by any group not handled above, and by grant-goods details
                            // whose description differed. The detail merges with an entry of the
                            // same group when the policy ids are ==; otherwise the loop goes on.
                            if(tempPop.getPopPolicyId() == pop.getPopPolicyId()) {
                                tempPop.setDiscountAmount(ManipulatePrecision.doubleConvert(tempPop.getDiscountAmount() + pop.getDiscountAmount(), 2, 1));
                                isMerged = true;
                                break;
                            }
                        }else {
                            // Different groups never merge, so the search moves to the next entry.
                            continue;
                        }
                    }
                    // No entry absorbed the detail, so a clone is appended at the end. The list
                    // thus stays in first-seen order, which the reordering below keeps within each
                    // type.
                    if (!isMerged) {
                        PopDetail popInfo = (PopDetail) pop.clone();
                        //小票上只保留促销描述中第一个]及之前的内容
                        if (!YPopStatusType.pop_policy_group_grant_order.equals(pop.getPopPolicyGroup())
                                && !YPopStatusType.pop_policy_group_grant_goods.equals(pop.getPopPolicyGroup())
                                && StringUtils.isNotBlank(popInfo.getPopDescribe())) {
                            popInfo.setPopDescribe(popInfo.getPopDescribe().split("]")[0] + "]");
                        }
                        mergedPopDetails.add(popInfo);
                    }
                }
            }
            //转换商品列表信息，删除掉条件促销
            goodsListForPrint.add(Goods.removeConditionPopDetails(sg, calcPriceType));
        }
        // Rebuilds the list in prtSeqInfo order. Example: with sequence ["9998", "97112"] and
        // merged entries A(97112), B(9998), C(other type), the result is B, A, C.
        List<PopDetail> popInfo = new ArrayList();
        //依据排序重新排
        for(String type : prtSeqInfo){
            for(PopDetail pop : mergedPopDetails){
                // A detail with a null type never matches here and ends up in the tail pass below.
                if(type.equals(pop.getPopPolicyType())){
                    popInfo.add(pop);
                    //设置匹配标志
                    pop.setIsMatch(true);
                }
            }
        }
        //将余下未匹配上的加入数组中
        for(PopDetail pop : mergedPopDetails){
            // Entries whose type is not listed keep their merge order at the end of the list.
            if(!pop.getIsMatch()){
                popInfo.add(pop);
            }
        }
        // goodsListForPrint holds one entry per input goods item, in input order, whether or not
        // that item had printable promotions.
        printInfo.setGoodsListForPrint(goodsListForPrint);
        printInfo.setMergedPopDetails(popInfo);
        return printInfo;
    }
}
