/*
 * Same shape as QueryStaffAndRelativeInfoOut but holding AeonStaffInfoOut elements, so a list from
 * one class cannot be passed to the other's setter.
 */
package com.calnotor.pos.model.posManager.response;

import com.calnotor.pos.model.mainDataCentre.AeonStaffInfoOut;

import java.util.List;

public class QueryStaffAndRelativeOut {

    private List<AeonStaffInfoOut> account; // * - 员工列表

    public List<AeonStaffInfoOut> getAccount() {
        return account;
    }

    public void setAccount(List<AeonStaffInfoOut> account) {
        this.account = account;
    }
}
