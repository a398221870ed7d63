/*
 * The subclass adds only accessors for its two extra text fields. Any instance can be passed where
 * an AeonStaffInfoOut is expected, and everything else comes from the parent.
 */
package com.calnotor.pos.model.mainDataCentre;

/**
 * 员工信息（用户中心 checkAccount 返回的员工列表元素）
 * 与 AeonStaffInfoOut 相同，另有 userCode、ctype 两个键
 */
public class AeonStaffInfoDef extends AeonStaffInfoOut {

    private static final long serialVersionUID = 1L;

    private String userCode; // 员工工号
    private String ctype; // 员工类型

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }
}
