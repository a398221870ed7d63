/*
 * Carries a calculation bill id, serialized as calc_billid, and a type string that is serialized
 * under its own name.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;

public class CalcafFirmIn
{
	@JSONField(name="calc_billid")
	private String calcBillid;
	private String type;

	public String getCalcBillid() {
		return calcBillid;
	}
	public void setCalcBillid(String calcBillid) {
		this.calcBillid = calcBillid;
	}
	
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
}
