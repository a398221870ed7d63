/*
 * Carries an authorization number and a flag, and its transfer override is the one shown here that
 * builds a new instance from a JSON object through fastjson.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CancelOrderIn extends AbstractInModel{
	
	private String accreditNo; //授权单号
	private String flag; // 0 删除商品时自动授权, 默认0 , 传1时走原授权流程
	
	public String getAccreditNo() {
		return accreditNo;
	}
	public void setAccreditNo(String accreditNo) {
		this.accreditNo = accreditNo;
	}
	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {	
		 // fastjson fills a fresh CancelOrderIn from matching keys through its setters; the object
		 // transfer is called on is left unchanged, and absent keys leave fields null.
		 CancelOrderIn in = JSON.toJavaObject(jsonParams, CancelOrderIn.class);
		return in;
	}
	public String getFlag () {
		
		return flag;
	}
	public void setFlag (String flag) {
		
		this.flag = flag;
	}
}
