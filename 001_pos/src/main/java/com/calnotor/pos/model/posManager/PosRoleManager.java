/*
 * Adds a lower and an upper price-change percentage to the fields inherited from OperUser.
 */
package com.calnotor.pos.model.posManager;

import com.calnotor.pos.model.OperUser;

/**
 * POS角色权限（POS总部），除两个调价范围外字段与 OperUser 相同
 */
public class PosRoleManager extends OperUser {

    private static final long serialVersionUID = 1L;

    /**
     * Both are doubles, and nothing in this class enforces that privqtje1 is no greater than
     * privqtje2.
     */
    private double privqtje1; // 调价下限(%)
    private double privqtje2; // 调价上限(%)

    public double getPrivqtje1() {
        return privqtje1;
    }

    public void setPrivqtje1(double privqtje1) {
        this.privqtje1 = privqtje1;
    }

    public double getPrivqtje2() {
        return privqtje2;
    }

    public void setPrivqtje2(double privqtje2) {
        this.privqtje2 = privqtje2;
    }
}
