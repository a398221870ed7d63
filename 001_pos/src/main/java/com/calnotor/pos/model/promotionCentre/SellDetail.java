/*
 * Models one goods line of a bill as exchanged with the promotion centre. Scalar fields describe
 * the item, its quantity, price and amounts, and six lists hold child records of the types
 * SellPopDetail, SellCouponUse, SellCouponGain, SellGain, SellUse and SellReverse. JSONField
 * annotations set the wire keys, so several Java names differ from their JSON keys, while fields
 * without annotations keep their own names. No method computes anything: every amount is stored
 * exactly as the caller sets it.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 促销中心的商品行（bill_detail.sell_details）
 */
public class SellDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Serialized as rowno. As an int it is always present in the JSON and is 0 when never set, so
     * a row number of zero cannot be told apart from a missing one.
     */
    @JSONField(name = "rowno")
    private int rowNo;
    private String flag;
    private String klm;
    /**
     * original_billno and original_rowno are set separately. originalRowNo is a primitive, so it
     * reads 0 even when originalBillNo is null.
     */
    @JSONField(name = "original_billno")
    private String originalBillNo;
    @JSONField(name = "original_rowno")
    private int originalRowNo;
    private String gz;
    private String market;
    private String contract;
    private String counter;
    @JSONField(name = "mana_unit")
    private String manaUnit;
    private String supplier;
    @JSONField(name = "item_code")
    private String itemCode;
    @JSONField(name = "item_name")
    private String itemName;
    private String barcode;
    private String unitcode;
    private double factor;
    private String brand;
    private String category;
    /**
     * qty, price, listAmount, totalDiscount and saleAmount are independent doubles, and the class
     * never derives one from another. A caller that changes qty must update the amounts itself:
     * for example, setting qty to 2 on a line with price 5 leaves listAmount at whatever it held
     * before.
     */
    private double qty;
    private double price;
    @JSONField(name = "list_amount")
    private double listAmount;
    @JSONField(name = "total_discount")
    private double totalDiscount;
    @JSONField(name = "sale_amount")
    private double saleAmount;
    /**
     * vipzk and nojf carry no annotation, so fastjson writes them under these same names, and
     * renaming them changes the JSON keys.
     */
    private double vipzk;
    private String nojf;
    @JSONField(name = "pop_tag")
    private String popTag;
    @JSONField(name = "yh_miscan_use")
    private String yhMiscanUse;
    /**
     * The list fields start as null, not empty. fastjson omits null fields by default, so a line
     * with no child records is written without these keys, and callers must check for null before
     * iterating.
     */
    @JSONField(name = "sell_pop_details")
    private List<SellPopDetail> sellPopDetails;
    @JSONField(name = "coupon_uses")
    private List<SellCouponUse> couponUses;
    @JSONField(name = "coupon_gains")
    private List<SellCouponGain> couponGains;
    /**
     * The getter for this field is named getCGains. The JSONField name fixes the key as c_gains,
     * whatever name would otherwise be derived from that getter.
     */
    @JSONField(name = "c_gains")
    private List<SellGain> cGains;
    @JSONField(name = "c_uses")
    private List<SellUse> cUses;
    /**
     * Has no annotation, so its key is reverse.
     */
    private List<SellReverse> reverse;

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKlm() {
        return klm;
    }

    public void setKlm(String klm) {
        this.klm = klm;
    }

    public String getOriginalBillNo() {
        return originalBillNo;
    }

    public void setOriginalBillNo(String originalBillNo) {
        this.originalBillNo = originalBillNo;
    }

    public int getOriginalRowNo() {
        return originalRowNo;
    }

    public void setOriginalRowNo(int originalRowNo) {
        this.originalRowNo = originalRowNo;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getManaUnit() {
        return manaUnit;
    }

    public void setManaUnit(String manaUnit) {
        this.manaUnit = manaUnit;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnitcode() {
        return unitcode;
    }

    public void setUnitcode(String unitcode) {
        this.unitcode = unitcode;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getListAmount() {
        return listAmount;
    }

    public void setListAmount(double listAmount) {
        this.listAmount = listAmount;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public double getVipzk() {
        return vipzk;
    }

    public void setVipzk(double vipzk) {
        this.vipzk = vipzk;
    }

    public String getNojf() {
        return nojf;
    }

    public void setNojf(String nojf) {
        this.nojf = nojf;
    }

    public String getPopTag() {
        return popTag;
    }

    public void setPopTag(String popTag) {
        this.popTag = popTag;
    }

    public String getYhMiscanUse() {
        return yhMiscanUse;
    }

    public void setYhMiscanUse(String yhMiscanUse) {
        this.yhMiscanUse = yhMiscanUse;
    }

    public List<SellPopDetail> getSellPopDetails() {
        return sellPopDetails;
    }

    /**
     * Each list setter stores the caller's list itself and each getter returns that same
     * reference, so later changes to the list by either side show through this object.
     */
    public void setSellPopDetails(List<SellPopDetail> sellPopDetails) {
        this.sellPopDetails = sellPopDetails;
    }

    public List<SellCouponUse> getCouponUses() {
        return couponUses;
    }

    public void setCouponUses(List<SellCouponUse> couponUses) {
        this.couponUses = couponUses;
    }

    public List<SellCouponGain> getCouponGains() {
        return couponGains;
    }

    public void setCouponGains(List<SellCouponGain> couponGains) {
        this.couponGains = couponGains;
    }

    public List<SellGain> getCGains() {
        return cGains;
    }

    public void setCGains(List<SellGain> cGains) {
        this.cGains = cGains;
    }

    public List<SellUse> getCUses() {
        return cUses;
    }

    public void setCUses(List<SellUse> cUses) {
        this.cUses = cUses;
    }

    public List<SellReverse> getReverse() {
        return reverse;
    }

    public void setReverse(List<SellReverse> reverse) {
        this.reverse = reverse;
    }
}
