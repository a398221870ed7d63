/*
 * Response holder returning two nested objects, an OperUserManager and a PosRoleManager. Each is
 * stored by reference and stays null when never set, so reading through either without a null
 * check can throw NullPointerException.
 */
package com.calnotor.pos.model.posManager.response;

import com.calnotor.pos.model.posManager.OperUserManager;
import com.calnotor.pos.model.posManager.PosRoleManager;

/**
 * 查询用户权限 - 出参
 */
public class OperUserOut {

    private OperUserManager operuser; // * - 操作人员定义
    private PosRoleManager posrole; // * - POS核账修改角色

    public OperUserManager getOperuser() {
        return operuser;
    }

    public void setOperuser(OperUserManager operuser) {
        this.operuser = operuser;
    }

    public PosRoleManager getPosrole() {
        return posrole;
    }

    public void setPosrole(PosRoleManager posrole) {
        this.posrole = posrole;
    }
}
