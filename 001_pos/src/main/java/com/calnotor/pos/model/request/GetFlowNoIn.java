/*
 * Request model for obtaining a flow number, kept as a plain bean rather than an AbstractInModel
 * subclass. Required fields carry Bean Validation @NotNull constraints, which take effect only
 * when a validator checks the object, and which reject null but let empty strings through. Several
 * fields start with defaults, so an object built without them still holds the flag, limits, POS
 * type and exercise mode shown below.
 */
package com.calnotor.pos.model.request;

import javax.validation.constraints.NotNull;

public class GetFlowNoIn {
	
	    /**
	     * 计划编号
	     */
	    @NotNull(message = "scheduleCode 不能为空")
	    private String scheduleCode;
	    /** 收银员 */
	    @NotNull(message = "terminalOperator 不能为空")
	    private String terminalOperator;
	    /** 终端号 */
	    @NotNull(message = "terminalNo 不能为空")
	    private String terminalNo;
	    /** 日期 yyyyMMdd */
	    @NotNull(message = "saleDate 不能为空")
	    private String saleDate;
	    /** 业务类型 */
	    @NotNull(message = "orderType 不能为空")
	    private String orderType;
	    /** 交易流水号 */
	    @NotNull(message = "terminalSno 不能为空")
	    private String terminalSno;
	    /** 渠道号 */
	    @NotNull(message = "channel 不能为空")
	    private String channel;
	    /**
	     * 门店号
	     */
	    @NotNull(message = "shopCode 不能为空")
	    private String shopCode;
	    /**
	     * 门店id
	     */
	    @NotNull(message = "shopId 不能为空")
	    private Long shopId;
	    /** 门店名称 */
	    private String shopName;
	    /**
	     * 公司id
	     */
	    @NotNull(message = "erpCode 不能为空")
	    private String erpCode;
	    /**
	     * 繁体、英文标志
	     */
	    private String language;
	    /**
	     * 企业id
	     */
	    @NotNull(message = "entId 不能为空")
	    private Long entId;

	    /**
	     * precisionMode is required yet has no initializer, so validation fails unless the caller
	     * sets it.
	     */
	    @NotNull(message = "precisionMode 不能为空")
	    private String precisionMode;
	    /**
	     * 标识（0:正常，1:暂停）
	     */
	    @NotNull(message = "flag 不能为空")
	    private String flag = "0";
	    private int popMode = 1;

	    /**
	     * 授权码
	     */
	    private String accreditNo;
	    /** 授权说明 */
	    private String reason;
	    /** 最大打折商品数量，分店级 */
	    private double maxSaleGoodsQuantity = 200;
	    /** 最大打折商品金额，分店级 */
	    private double maxSaleGoodsMoney = 99999999;
	    /** 最大打折收款金额，分店级 */
	    private double maxSaleMoney = 99999999;
	    /** 摊位号 */
	    private String stallCode;
	    /** 收银类型:0面向客户，1面向厂商 */
	    private String posType = "0";
	    //扫描商品操作员
	    private String scanGoodOperator;
	    //练习模式，默认0
	    private String exerciseMode = "0";

	    /**
	     * exerciseMode defaults to 0; as with the other defaulted strings, calling the setter with
	     * null replaces the default.
	     */
	    public String getExerciseMode() {
		return exerciseMode;
	    }

	    public void setExerciseMode(String exerciseMode) {
		this.exerciseMode = exerciseMode;
	    }

	    public String getScanGoodOperator() {
		return scanGoodOperator;
	    }

	    public void setScanGoodOperator(String scanGoodOperator) {
		this.scanGoodOperator = scanGoodOperator;
	    }

	    public String getScheduleCode() {
		return scheduleCode;
	    }

	    public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	    }

	    /**
	     * posType defaults to 0, which the field comment describes as facing customers.
	     */
	    public String getPosType() {
		return posType;
	    }

	    public void setPosType(String posType) {
		this.posType = posType;
	    }

	    public int getPopMode() {
		return popMode;
	    }

	    public void setPopMode(int popMode) {
		this.popMode = popMode;
	    }

	    public String getStallCode() {
		return stallCode;
	    }

	    public void setStallCode(String stallCode) {
		this.stallCode = stallCode;
	    }

	    /**
	     * The three limits default to 200 items and 99999999 for both money limits; they are plain
	     * doubles with no range checks, so zero or negative values are stored as given.
	     */
	    public double getMaxSaleGoodsQuantity() {
		return maxSaleGoodsQuantity;
	    }

	    public void setMaxSaleGoodsQuantity(double maxSaleGoodsQuantity) {
		this.maxSaleGoodsQuantity = maxSaleGoodsQuantity;
	    }

	    public double getMaxSaleGoodsMoney() {
		return maxSaleGoodsMoney;
	    }

	    public void setMaxSaleGoodsMoney(double maxSaleGoodsMoney) {
		this.maxSaleGoodsMoney = maxSaleGoodsMoney;
	    }

	    public double getMaxSaleMoney() {
		return maxSaleMoney;
	    }

	    public void setMaxSaleMoney(double maxSaleMoney) {
		this.maxSaleMoney = maxSaleMoney;
	    }

	    public String getReason() {
		return reason;
	    }

	    public void setReason(String reason) {
		this.reason = reason;
	    }

	    /**
	     * accreditNo and reason have no constraints, so either may be null.
	     */
	    public String getAccreditNo() {
		return accreditNo;
	    }

	    public void setAccreditNo(String accreditNo) {
		this.accreditNo = accreditNo;
	    }

	    public String getTerminalOperator() {
		return terminalOperator;
	    }

	    public void setTerminalOperator(String terminalOperator) {
		this.terminalOperator = terminalOperator;
	    }

	    public String getTerminalNo() {
		return terminalNo;
	    }

	    public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	    }

	    /**
	     * saleDate is kept as a string; the yyyyMMdd format in its field comment is not checked
	     * here.
	     */
	    public String getSaleDate() {
		return saleDate;
	    }

	    public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	    }

	    public String getOrderType() {
		return orderType;
	    }

	    public void setOrderType(String orderType) {
		this.orderType = orderType;
	    }

	    public String getTerminalSno() {
		return terminalSno;
	    }

	    public void setTerminalSno(String terminalSno) {
		this.terminalSno = terminalSno;
	    }

	    public String getChannel() {
		return channel;
	    }

	    public void setChannel(String channel) {
		this.channel = channel;
	    }

	    public String getShopCode() {
		return shopCode;
	    }

	    public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	    }

	    public Long getShopId() {
		return shopId;
	    }

	    public void setShopId(Long shopId) {
		this.shopId = shopId;
	    }

	    /**
	     * shopName and language are optional; only the annotated fields are checked by validation.
	     */
	    public String getShopName() {
		return shopName;
	    }

	    public void setShopName(String shopName) {
		this.shopName = shopName;
	    }

	    public String getErpCode() {
		return erpCode;
	    }

	    public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	    }

	    public String getLanguage() {
		return language;
	    }

	    public void setLanguage(String language) {
		this.language = language;
	    }

	    public Long getEntId() {
		return entId;
	    }

	    public void setEntId(Long entId) {
		this.entId = entId;
	    }

	    public String getPrecisionMode() {
		return precisionMode;
	    }

	    public void setPrecisionMode(String precisionMode) {
		this.precisionMode = precisionMode;
	    }

	    public String getFlag() {
		return flag;
	    }

	    /**
	     * Setting flag to null makes the object fail validation even though the field starts at 0.
	     */
	    public void setFlag(String flag) {
		this.flag = flag;
	    }

}
