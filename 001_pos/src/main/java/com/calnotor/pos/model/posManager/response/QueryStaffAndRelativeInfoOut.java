/*
 * Response holder wrapping a list of AeonStaffInfoDef. It differs from QueryStaffAndRelativeOut
 * only in that element type, and the list is returned by reference.
 */
package com.calnotor.pos.model.posManager.response;

import com.calnotor.pos.model.mainDataCentre.AeonStaffInfoDef;

import java.util.List;

public class QueryStaffAndRelativeInfoOut{

        private List<AeonStaffInfoDef> account; // * - 员工列表

        public List<AeonStaffInfoDef> getAccount() {
                return account;
        }

        public void setAccount(List<AeonStaffInfoDef> account) {
                this.account = account;
        }
}
