/*
 * Plain bean for the member block of a platform reply. It holds identifiers, name and grade as
 * strings, and two numeric values, point and bcjf, both doubles. It has no logic; every value
 * arrives through the setters.
 */
package com.calnotor.pos.model.zhongbai.response;

import java.io.Serializable;

/**
 * 会员信息（ZhongbaiData.usr）
 */
public class ZhongbaiUsr implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userCode;
    private String userName;
    private String grade;
    /**
     * Primitive double, so an unset value reads 0.0 and cannot be told apart from a real zero
     * balance.
     */
    private double point;
    /**
     * Also a primitive double with the same 0.0 default when never set.
     */
    private double bcjf;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public double getBcjf() {
        return bcjf;
    }

    public void setBcjf(double bcjf) {
        this.bcjf = bcjf;
    }
}
