/*
 * Holds four text values of one record status lookup, each set and returned as given with no
 * parsing or checks.
 */
package com.calnotor.pos.model.aeoncrm.response;

import java.io.Serializable;

/**
 *Title: 查询记录状态（查询积分支付状态）
 */
public class FindRecordStatusOut implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String RefNo; //参照编号
	private String ItemCode; //商品编号
	private String SalesMemo; //销售备注
	private String Status; //状态
	
	public String getRefNo() {
		return RefNo;
	}
	/**
	 * The fields start with a capital letter, so these setters assign them without this.; that
	 * works because each lower-case parameter name does not shadow its field.
	 */
	public void setRefNo(String refNo) {
		RefNo = refNo;
	}
	public String getItemCode() {
		return ItemCode;
	}
	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
	}
	public String getSalesMemo() {
		return SalesMemo;
	}
	public void setSalesMemo(String salesMemo) {
		SalesMemo = salesMemo;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
