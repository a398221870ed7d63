/*
 * Describes one gift item in the JSON form used by the promotion centre. It holds the gift's code
 * and name, its pricing and quantity fields, the event, policy and group it belongs to, and two
 * local_ fields. JSONField annotations fix the snake_case keys and seqno, while mode, relate,
 * code, name, poplsj, extjjg and group keep their Java names. Every member is a plain accessor
 * with no checks.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销中心返回的赠品，对应本地 Gift
 */
public class SellGift implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mode;
    private String relate;
    private String code;
    private String name;
    @JSONField(name = "code_mode")
    private String codeMode;
    @JSONField(name = "prc_mode")
    private String prcMode;
    private double poplsj;
    /**
     * baseQty, limitQty and maxQty are separate doubles with no enforced order among them, so a
     * gift with limitQty 5 and maxQty 2 is stored exactly as given.
     */
    @JSONField(name = "base_qty")
    private double baseQty;
    @JSONField(name = "limit_qty")
    private double limitQty;
    @JSONField(name = "max_qty")
    private double maxQty;
    private String extjjg;
    /**
     * The Java name is seqNo and the wire key is seqno; the annotation is what keeps the key in
     * lowercase.
     */
    @JSONField(name = "seqno")
    private long seqNo;
    @JSONField(name = "event_id")
    private long eventId;
    @JSONField(name = "policy_id")
    private long policyId;
    /**
     * Unannotated, so its key is group, while the neighbouring groupSelect is written as
     * group_select.
     */
    private String group;
    @JSONField(name = "group_select")
    private String groupSelect;
    /**
     * Held as a raw String and never parsed here. A caller that needs its contents must parse it,
     * and fastjson writes it as a quoted, escaped JSON string value rather than as nested JSON.
     */
    @JSONField(name = "code_json")
    private String codeJson;
    @JSONField(name = "join_mode")
    private String joinMode;
    /**
     * local_input_sl and local_rule_memo are settable and serialized like any other field; nothing
     * in this class keeps them out of the JSON.
     */
    @JSONField(name = "local_input_sl")
    private double localInputSl;
    @JSONField(name = "local_rule_memo")
    private String localRuleMemo;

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

    public double getPoplsj() {
        return poplsj;
    }

    public void setPoplsj(double poplsj) {
        this.poplsj = poplsj;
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

    public double getLocalInputSl() {
        return localInputSl;
    }

    public void setLocalInputSl(double localInputSl) {
        this.localInputSl = localInputSl;
    }

    public String getLocalRuleMemo() {
        return localRuleMemo;
    }

    public void setLocalRuleMemo(String localRuleMemo) {
        this.localRuleMemo = localRuleMemo;
    }
}
