/*
 * Holds one promotion gift line, combining rule values from SellGift with a locally entered
 * promotion count and rule note. transferGift builds it from a SellGift, copying twenty values,
 * generating guid instead of copying it, and leaving unit and qty at their defaults of null and
 * 0.0. tansferFlag is a separate static helper that maps mode codes to other single-character
 * codes.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.SellGift;
import com.calnotor.pos.util.UUIDUtils;

public class Gift {
    // 促销模式
    private String mode;
    // 促销关联模式
    private String relate;
    // 管理编号
    private String code;
    // 商品名称
    private String name;
    // 应赠编码模式
    private String codeMode;
    // 缺省内定促销价
    private String prcMode;
    // 购后促销价
    private double popLsj;
    // 基础数量(应赠数量)
    private double baseQty;
    // 累计限买
    private double limitQty;
    // 累计上限(尚未参加赠送的累计用量)
    private double maxQty;
    // 扩展加价购
    private String extjjg;
    // 顺序号
    private long seqNo;
    // 活动ID
    private long eventId;
    // 策略ID
    private long policyId;
    // 组合前缀
    private String group;
    // 选择逻辑
    private String groupSelect;
    // 折扣包json
    private String codeJson;
    // 加入方式
    private String joinMode;
    // 唯一标识
    private String guid;
    // 单位
    private String unit;
    // 主商品数量
    private double qty;

    //本地促销，输入促销次数
    private double localinputsl;
    //本地促销，促销规则说明
    private String localrulememo;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRelate() {
        return relate;
    }

    public void setRelate(String relate) {
        this.relate = relate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeMode() {
        return codeMode;
    }

    public void setCodeMode(String codeMode) {
        this.codeMode = codeMode;
    }

    public String getPrcMode() {
        return prcMode;
    }

    public void setPrcMode(String prcMode) {
        this.prcMode = prcMode;
    }

    public double getPopLsj() {
        return popLsj;
    }

    public void setPopLsj(double popLsj) {
        this.popLsj = popLsj;
    }

    public double getBaseQty() {
        return baseQty;
    }

    public void setBaseQty(double baseQty) {
        this.baseQty = baseQty;
    }

    public double getLimitQty() {
        return limitQty;
    }

    public void setLimitQty(double limitQty) {
        this.limitQty = limitQty;
    }

    public double getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(double maxQty) {
        this.maxQty = maxQty;
    }

    public String getExtjjg() {
        return extjjg;
    }

    public void setExtjjg(String extjjg) {
        this.extjjg = extjjg;
    }

    public double getLocalinputsl() {
        return localinputsl;
    }

    public void setLocalinputsl(double localinputsl) {
        this.localinputsl = localinputsl;
    }

    public String getLocalrulememo() {
        return localrulememo;
    }

    public void setLocalrulememo(String localrulememo) {
        this.localrulememo = localrulememo;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupSelect() {
        return groupSelect;
    }

    public void setGroupSelect(String groupSelect) {
        this.groupSelect = groupSelect;
    }

    public String getCodeJson() {
        return codeJson;
    }

    public void setCodeJson(String codeJson) {
        this.codeJson = codeJson;
    }

    public String getJoinMode() {
        return joinMode;
    }

    public void setJoinMode(String joinMode) {
        this.joinMode = joinMode;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }


    public static SellGift transferSellGift(Gift gift) {
        SellGift sellGift = new SellGift();

        return sellGift;
    }

    /**
     * Copies the rule fields one by one from a SellGift; a null argument throws
     * NullPointerException. Nothing is read here for unit or qty, so they keep their defaults
     * until they are set separately.
     */
    public static Gift transferGift(SellGift sellGift) {
        Gift gift = new Gift();
        gift.setMode(sellGift.getMode());
        gift.setRelate(sellGift.getRelate());
        gift.setCode(sellGift.getCode());
        gift.setName(sellGift.getName());
        gift.setCodeMode(sellGift.getCodeMode());
        gift.setPrcMode(sellGift.getPrcMode());
        // SellGift spells this getter getPoplsj, with a lower-case l, while the field here is
        // popLsj.
        gift.setPopLsj(sellGift.getPoplsj());
        gift.setBaseQty(sellGift.getBaseQty());
        gift.setLimitQty(sellGift.getLimitQty());
        gift.setMaxQty(sellGift.getMaxQty());
        gift.setExtjjg(sellGift.getExtjjg());
        gift.setSeqNo(sellGift.getSeqNo());
        gift.setEventId(sellGift.getEventId());
        gift.setPolicyId(sellGift.getPolicyId());
        gift.setGroup(sellGift.getGroup());
        gift.setGroupSelect(sellGift.getGroupSelect());
        gift.setCodeJson(sellGift.getCodeJson());
        gift.setJoinMode(sellGift.getJoinMode());
        // guid is not taken from sellGift; each call asks UUIDUtils.buildGuid for the value, so
        // the result's guid never comes from the source object.
        gift.setGuid(UUIDUtils.buildGuid());
		// The local promotion count and rule note come from getLocalInputSl and getLocalRuleMemo,
		// whose capitalisation differs from the field names here.
		gift.setLocalinputsl(sellGift.getLocalInputSl());
		gift.setLocalrulememo(sellGift.getLocalRuleMemo());
        return gift;
    }

    /**
     * Maps the mode codes 0, 1 and 2 to 5, E and F; any other value, including null, is returned
     * unchanged. Calling equalsIgnoreCase on the literal keeps null input from throwing, because
     * that call just returns false. For example, tansferFlag("1") returns "E" and tansferFlag("3")
     * returns "3".
     */
    public static String tansferFlag(String mode) {
        if ("0".equalsIgnoreCase(mode)) {
            return "5";
        }
        if ("1".equalsIgnoreCase(mode)) {
            return "E";
        }
        if ("2".equalsIgnoreCase(mode)) {
            return "F";
        }
        // Unrecognised codes, including values already equal to 5, E or F, come back unchanged.
        return mode;
    }
}
