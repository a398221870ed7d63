/*
 * Request model holding the keys an order lookup can use: company code, terminal serial number,
 * sheet number, channel sheet number and bill date, plus int type and searchType selectors. All
 * fields are plain and unchecked.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class GetOrderIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;
    private String erpCode;

    private String terminalSno;
    private String sheetNo;
    /**
     * 渠道流水号
     */
    private String channelSheetNo;
    /**
     * 销售日期
     */
    private String billDate;
    /**
     * 销售类型
     */
    private int type;
    /**
     * 搜索类型
     */
    private int searchType;

    public String getErpCode() {
	return erpCode;
    }

    public void setErpCode(String erpCode) {
	this.erpCode = erpCode;
    }

    public int getSearchType() {
	return searchType;
    }

    public void setSearchType(int searchType) {
	this.searchType = searchType;
    }

    /**
     * type and searchType are primitive ints, so an unset value reads as 0 rather than null and
     * cannot be told apart from an explicit 0.
     */
    public int getType() {
	return type;
    }

    public void setType(int type) {
	this.type = type;
    }

    /**
     * billDate is a string whose format is not checked here.
     */
    public String getBillDate() {
	return billDate;
    }

    public void setBillDate(String billDate) {
	this.billDate = billDate;
    }

    public String getTerminalSno() {
	return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
	this.terminalSno = terminalSno;
    }

    public String getSheetNo() {
	return sheetNo;
    }

    public void setSheetNo(String sheetNo) {
	this.sheetNo = sheetNo;
    }

    public String getChannelSheetNo() {
	return channelSheetNo;
    }

    public void setChannelSheetNo(String channelSheetNo) {
	this.channelSheetNo = channelSheetNo;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
	return null;
    }
}
