/*
 * Request data for totalling a cart: a calculation mode, counts, GUIDs, gift lists, a discount
 * payment code and type, and the payment codes the caller limits the sale to. transfer builds a
 * new instance from JSON with fastjson, and the static gainLimitedPayCodes merges the request's
 * limited payment codes into those held in a CacheModel.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.GiftTemp;
import com.calnotor.pos.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class CountAllIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String calcMode;  // 0 仅统计整单 1 统计分摊后金额 2 统计商品实时售价

    private int count;        // 单品数量

    private double qty;       // 总商品数量
    /**
     * guidList has two setters, setGuIdList and setGuidList, and both write this same field.
     */
    private List<String> guidList;
    /**
     * 可用的收银方式
     */
    private List<String> limitedPayCodes;
    private List<GiftTemp> giftList;
    private List<Goods> noPriceGiftList;

    private String discountPayCode;

    private String discountPayType;

    public String getDiscountPayCode() {
        return discountPayCode;
    }

    public void setDiscountPayCode(String discountPayCode) {
        this.discountPayCode = discountPayCode;
    }

    public String getDiscountPayType() {
        return discountPayType;
    }

    public void setDiscountPayType(String discountPayType) {
        this.discountPayType = discountPayType;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
       // The receiver's own fields are not read; fastjson maps the keys of jsonParams onto a new
       // CountAllIn, which is returned.
       CountAllIn in = JSON.toJavaObject(jsonParams,CountAllIn.class);
       return in;
    }

    public List<Goods> getNoPriceGiftList() {
        return noPriceGiftList;
    }

    public void setNoPriceGiftList(List<Goods> noPriceGiftList) {
        this.noPriceGiftList = noPriceGiftList;
    }

    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public List<String> getGuidList() {
        return guidList;
    }

    public void setGuIdList(List<String> guidList) {
        this.guidList = guidList;
    }

    public List<String> getLimitedPayCodes() {
        return limitedPayCodes;
    }

    public void setLimitedPayCodes(List<String> limitedPayCodes) {
        this.limitedPayCodes = limitedPayCodes;
    }

    public List<GiftTemp> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftTemp> giftList) {
        this.giftList = giftList;
    }

    public void setGuidList(List<String> guidList) {
        this.guidList = guidList;
    }

    /**
     * Starts from the cache model's list, or a new empty list when that is null, and appends each
     * request code that is not already in it, keeping the original order. Example: cache [A, B]
     * and request [B, C, C] give [A, B, C], because the second C is found once the first one has
     * been added. When the request list is null or empty, the starting list is returned as it is.
     */
    public  static List<String> gainLimitedPayCodes(CacheModel cacheModel,CountAllIn countAllIn) {
        List<String> limitedPayCodes =   cacheModel.getLimitedPayCodes();
        if(limitedPayCodes == null) limitedPayCodes = new ArrayList<>();
        if (countAllIn.getLimitedPayCodes() != null && countAllIn.getLimitedPayCodes().size()>0) {
            for(String payCode : countAllIn.getLimitedPayCodes()){
                Boolean flag = true;
                for(String limitedPayCode : limitedPayCodes){
                    // equals is called on the request entry, so a null entry in the request list
                    // throws NullPointerException.
                    if(payCode.equals(limitedPayCode)){
                        flag = false;
                        break;
                    }
                }
                if(flag) limitedPayCodes.add(payCode);
            }

        }
        return limitedPayCodes;
    }
}
