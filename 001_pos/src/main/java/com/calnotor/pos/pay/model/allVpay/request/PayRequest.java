/*
 * Builds the fixed-layout text message for a payment, exchange code 01, followed by a block of
 * goods records. The constructor reads the payment fields from a JSON object, keeps the caller's
 * goods list and stamps the creation time. toString computes a six-digit length header from the
 * list size and writes the header fields with Convert.increaseChar widths. It then writes a goods
 * block made of the text 180, an item count, and one record per GoodsPackage whose widths sum to
 * 180. The goods list must be non-null before toString is called.
 */
package com.calnotor.pos.pay.model.allVpay.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.AllVPayTools;
import com.calnotor.pos.pay.model.allVpay.PayCommon;
import com.calnotor.pos.util.Convert;

import java.util.List;

public class PayRequest extends PayCommon{

    String messageLen;
    String exchangeCode;
    String payType;
    String payShopCode;
    String terminalOperator;
    String terminalNo;
    String terminalSno;
    String idSheetNo;
    String payBarCode;
    String money;
    String createTime;
    String payMemo;
    String goodsDefine;
    List<GoodsPackage> goodsPackages;

    {
        // Set before the constructor body runs. Because payMemo starts empty, toString passes an
        // empty memo rather than null to increaseChar.
        exchangeCode = "01";
        payMemo = "";
    }

    /**
     * The list is stored as given and not copied, so later changes made by the caller show up in
     * the serialized message.
     */
    public PayRequest(JSONObject data, List<GoodsPackage> goodsPackages ){
        setPayType(data.getString("payType"));
        setPayShopCode(data.getString("payShopCode"));
        setTerminalNo(data.getString("terminalNo"));
        setTerminalOperator(data.getString("terminalOperator"));
        setTerminalSno(data.getString("terminalSno"));
        setIdSheetNo(data.getString("idSheetNo"));
        setPayBarCode(data.getString("payBarCode"));
        setMoney(data.getString("money"));
        setGoodsPackages(goodsPackages);
        setCreateTime(AllVPayTools.getTime());
    }

    /**
     * One goods line of the payment message. Its ten increaseChar widths,
     * 20+20+40+12+20+20+12+10+10+16, add up to the 180 used as the per-item size in
     * PayRequest.toString.
     */
    public static class GoodsPackage{
        String goodsNo;
        String barcode;
        String goodsName;
        String category;
        String categoryName;
        String brandName;
        String saleAmount;
        String qty;
        String saleUnit;
        String goodsMemo;

        {
            // goodsMemo defaults to empty, so a package built without a memo passes an empty
            // string, not null, to increaseChar.
            goodsMemo = "";
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public String getGoodsMemo() {
            return goodsMemo;
        }

        public void setGoodsMemo(String goodsMemo) {
            this.goodsMemo = goodsMemo;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(Convert.increaseChar(this.goodsNo,SPACE_SYMBOL,20));
            sb.append(Convert.increaseChar(this.barcode,SPACE_SYMBOL,20));
            sb.append(Convert.increaseChar(this.goodsName,SPACE_SYMBOL,40));
            sb.append(Convert.increaseChar(this.category,SPACE_SYMBOL,12));
            sb.append(Convert.increaseChar(this.categoryName,SPACE_SYMBOL,20));
            sb.append(Convert.increaseChar(this.brandName,SPACE_SYMBOL,20));
            sb.append(Convert.increaseChar(this.saleAmount,SPACE_SYMBOL,12));
            sb.append(Convert.increaseChar(this.qty,SPACE_SYMBOL,10));
            sb.append(Convert.increaseChar(this.saleUnit,SPACE_SYMBOL,10));
            sb.append(Convert.increaseChar(this.goodsMemo,SPACE_SYMBOL,16));
            // Each call also prints the record to standard output, so serializing a PayRequest
            // prints one line per package.
            System.out.println(sb.toString());
            return sb.toString();
        }
    }

    public String getMessageLen() {
        return messageLen;
    }

    public void setMessageLen(String messageLen) {
        this.messageLen = messageLen;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayShopCode() {
        return payShopCode;
    }

    public void setPayShopCode(String payShopCode) {
        this.payShopCode = payShopCode;
    }

    public List<GoodsPackage> getGoodsPackages() {
        return goodsPackages;
    }

    public void setGoodsPackages(List<GoodsPackage> goodsPackages) {
        this.goodsPackages = goodsPackages;
    }

    public String getTerminalOperator() {
        return terminalOperator;
    }

    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public void setIdSheetNo(String idSheetNo) {
        this.idSheetNo = idSheetNo;
    }

    public String getPayBarCode() {
        return payBarCode;
    }

    public void setPayBarCode(String payBarCode) {
        this.payBarCode = payBarCode;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayMemo() {
        return payMemo;
    }

    public void setPayMemo(String payMemo) {
        this.payMemo = payMemo;
    }

    public String getGoodsDefine() {
        return goodsDefine;
    }

    public void setGoodsDefine(String goodsDefine) {
        this.goodsDefine = goodsDefine;
    }

    @Override
    public String toString() {
        // len counts every character after the six-digit header. That is 180 per goods record, 6
        // for the 180 marker plus the three-digit count, and 250 for the fixed fields (2 + 2 +
        // 4×15 + 64 + 30 + 12 + 14 + 66, assuming a two-character payType). Two packages give 360
        // + 6 + 250 = 616. An empty list gives 256, and a null list throws NullPointerException
        // here.
        int len = goodsPackages.size() * 180 + 6 + 250 ;
        // Unlike the other fields, the header goes through increaseCharForward with '0' as filler
        // and width 6.
        StringBuffer sb = new StringBuffer(Convert.increaseCharForward(String.valueOf(len),'0',6));
        sb.append(exchangeCode);
        // payType is appended unpadded, so it must be two characters for the 250 in len to hold; a
        // null value appends the text null.
        sb.append(payType);
        sb.append(Convert.increaseChar(payShopCode,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalOperator,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalNo,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalSno,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(idSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(payBarCode,SPACE_SYMBOL,30));
        // money is copied as the input string into a width of 12, with no numeric formatting done
        // here.
        sb.append(Convert.increaseChar(money,SPACE_SYMBOL,12));
        sb.append(Convert.increaseChar(createTime,SPACE_SYMBOL,14));
        sb.append(Convert.increaseChar(payMemo,SPACE_SYMBOL,66));
        // The goods block opens with the fixed record size 180, then the item count passed to
        // increaseCharForward with '0' and width 3.
        sb.append("180"+Convert.increaseCharForward(String.valueOf(goodsPackages.size()),'0',3));
        // Records follow in list order with no separator, each exactly as its
        // GoodsPackage.toString returns it.
        for(GoodsPackage goodsPackage : goodsPackages ){
            sb.append(goodsPackage.toString());
        }
        return sb.toString();
    }

    public static void main(String[] args){
        String str = "070022";
        int len = Integer.valueOf(str.substring(3));
        System.out.println(len);
    }
}
