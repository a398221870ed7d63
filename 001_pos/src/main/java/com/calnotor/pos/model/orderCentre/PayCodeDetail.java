/*
 * Serializable flat record for one payment code entry: strings for codes, names and flags, and
 * doubles for levels, value bounds and other numeric settings. It does no checking or conversion;
 * each field passes through a plain getter and setter, so its values are only as valid as whatever
 * set them.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

public class PayCodeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * String fields default to null and numeric ones to 0.0 until a setter runs.
	 */
	private String cardPayType;
	private String code;
	/**
	 * isyy, iszl, leafflag and the other flag fields are plain strings, so any text is accepted;
	 * nothing here limits them to a fixed set of values.
	 */
	private String isyy;
	private String iszl;
	private String leafflag;
	/**
	 * level, levelclass and the other numeric fields are doubles, so a whole value such as 2 reads
	 * back as 2.0.
	 */
	private double level;
	private double levelclass;
	/**
	 * minval and maxval are set separately and never compared here, so nothing stops minval from
	 * exceeding maxval.
	 */
	private double maxval;
	private double minval;
	/**
	 * name and code are independent strings; setting one never updates the other.
	 */
	private String name;
	private String openticketflag;
	private String parentid;
	private String paysimplecode;
	private String paytype;
	private String ph_key;
	private double pyhl;
	private String recordFlag;
	private String returnPayFlag;
	private String sjcode;
	private String sswrfs;
	private double sswrjd;
	private double statu;
	private double virtualPayType;
	private double zlhl;
	/**
	 * Getters and setters follow the field order and neither copy nor validate values.
	 */
	public String getCardPayType() {
		return cardPayType;
	}
	public void setCardPayType(String cardPayType) {
		this.cardPayType = cardPayType;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIsyy() {
		return isyy;
	}
	public void setIsyy(String isyy) {
		this.isyy = isyy;
	}
	public String getIszl() {
		return iszl;
	}
	public void setIszl(String iszl) {
		this.iszl = iszl;
	}
	public String getLeafflag() {
		return leafflag;
	}
	public void setLeafflag(String leafflag) {
		this.leafflag = leafflag;
	}
	public double getLevel() {
		return level;
	}
	public void setLevel(double level) {
		this.level = level;
	}
	public double getLevelclass() {
		return levelclass;
	}
	public void setLevelclass(double levelclass) {
		this.levelclass = levelclass;
	}
	public double getMaxval() {
		return maxval;
	}
	public void setMaxval(double maxval) {
		this.maxval = maxval;
	}
	public double getMinval() {
		return minval;
	}
	public void setMinval(double minval) {
		this.minval = minval;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpenticketflag() {
		return openticketflag;
	}
	public void setOpenticketflag(String openticketflag) {
		this.openticketflag = openticketflag;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getPaysimplecode() {
		return paysimplecode;
	}
	public void setPaysimplecode(String paysimplecode) {
		this.paysimplecode = paysimplecode;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPh_key() {
		return ph_key;
	}
	public void setPh_key(String ph_key) {
		this.ph_key = ph_key;
	}
	public double getPyhl() {
		return pyhl;
	}
	public void setPyhl(double pyhl) {
		this.pyhl = pyhl;
	}
	public String getRecordFlag() {
		return recordFlag;
	}
	public void setRecordFlag(String recordFlag) {
		this.recordFlag = recordFlag;
	}
	public String getReturnPayFlag() {
		return returnPayFlag;
	}
	public void setReturnPayFlag(String returnPayFlag) {
		this.returnPayFlag = returnPayFlag;
	}
	public String getSjcode() {
		return sjcode;
	}
	public void setSjcode(String sjcode) {
		this.sjcode = sjcode;
	}
	public String getSswrfs() {
		return sswrfs;
	}
	public void setSswrfs(String sswrfs) {
		this.sswrfs = sswrfs;
	}
	public double getSswrjd() {
		return sswrjd;
	}
	public void setSswrjd(double sswrjd) {
		this.sswrjd = sswrjd;
	}
	public double getStatu() {
		return statu;
	}
	public void setStatu(double statu) {
		// statu holds a double, so a check such as statu == 1 depends on the stored value being
		// exactly 1.0.
		this.statu = statu;
	}
	public double getVirtualPayType() {
		return virtualPayType;
	}
	public void setVirtualPayType(double virtualPayType) {
		this.virtualPayType = virtualPayType;
	}
	public double getZlhl() {
		return zlhl;
	}
	public void setZlhl(double zlhl) {
		this.zlhl = zlhl;
	}

	
}
