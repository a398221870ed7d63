/*
 * Builds one request message for the CRM service. A caller creates it, usually with a message
 * type, sets fields by setters, and then calls formatFields before the object is used.
 * formatFields stamps the current local date and time and brings the fixed-width fields to their
 * widths, filling some with zeros and some with spaces. Several fields start with defaults already
 * at those widths, so an untouched request describes a sale (type 10) with six-space authorization
 * codes.
 */
package com.calnotor.pos.model.aeoncrm;

import com.calnotor.pos.util.Convert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AeonCrmIn implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static, so every instance shares these two formatters; yyyyMMdd yields eight digits and
	 * HHmmss six in 24-hour time, both in the JVM's default time zone.
	 */
	private final static transient SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd");
	private final static transient SimpleDateFormat TIMEFORMAT = new SimpleDateFormat("HHmmss");
	
	/**
	 * Leaves messageType null and every other field at the defaults declared below.
	 */
	public AeonCrmIn(){
		
	}
	
	/**
	 * Sets only messageType; the other fields keep their declared defaults until their setters or
	 * formatFields run.
	 */
	public AeonCrmIn(String messageType){
		this.messageType = messageType;
	}
	
	/*
	 * 交易类型 20：交易授权撤销、21：授权撤销履行通知报文、10：售货交易、11：下单交易、06：授权通知、30：二维码积分充值 、40：绑定解绑操作、41：会员密码修改操作
	 * */
	protected String messageType;//参与无符号合并运算的字段，需要对数据做判断后再进行设值，否则会导致异常
	
	/*
	 * 授权号，非授权撤销与授权撤销履行通知，不需要传此域
	 * */
	protected String authorizationCode="      ";
	
	/*
	 * 卡激活操作，卡激活操作中没有该域，消费交易需要传入相关值
	 * 例：传 BISTICKET88 字符串,否则积分将被打折
	 * */
	protected String cardActivationCode="000000";
	
	/*
	 * 商铺代码，参与无符号合并运算的字段，需要对数据做判断后再进行设值，否则会导致异常
	 * 固定值，由CRM统一提供
	 * */
	protected String shopCode;
	
	/*
	 * 卡号，不允许为空
	 * */
	protected String cardNo;
	
	/*
	 * 商铺电脑系统的当前世界标准时间时间戳，非授权撤销与授权撤销履行通知，不需要传此域
	 * */
	protected Long createDate;
	
	/*
	 * 环保积分，00:未领取环贝、01:环贝使用、02:环贝退回、03:已领取
	 * */
	protected String environmentalIntegralState="0";
	
	/*
	 * 交易号码，七位数字,不足时左补"0"
	 * */
	protected String merchantTradingNumber;
	
	/*
	 * 原交易钥匙（授权号）原交易退款、返点、授权取消、授权取消履行通知字段
	 * 原交易钥匙（授权号），注：这里的交易钥匙不是交易中产生的tokenid而是原交易明细授权号（例如下单时线下操作员手工写的授权号），
	 * 若选择免密支付免密接口交易时不传值
	 * */
	protected String originalAuthorizationCode="      ";
	
	/*
	 * 原交易号码，用于售货交易退货
	 * */
	protected String originalMerchantTradingNumber;
	
	/*
	 * 密码加密类型，密码交易页面的加密类型，对于CRM提供的DES型，目前支持三种：
	 * 0：无加密密码，1：CRM提供的DES加密 ，2：银联提供的EDC密码(硬盘加密密码)，3：银联提供的TDES加密密码
	 * 与AC支付保持一致，密码交易页面的加密类型
	 * */
	protected String pinEncryptionMethod="1";
	
	/*
	 * POS录入方式，对于磁条卡为“011”或者”021”，对于IC卡为”051”或”052”或”072”。（由于结算的输入方式与请求电文会略有不同，因此结算部分遇到860需要确认pos输入方式）
	 * 完全一致
	 * 卡激活操作，6101
	 * 消费类型，
	 * 070 IC卡电话（发短信拿到cvn密码，代表2.0的交易），
	 *	071 IC卡手工输入（用数据库的密码），
	 *	51  IC卡插卡，
	 *	52  IC卡插卡，
	 *	071 IC卡手工输入，（用数据库的密码，但是有安全码概念，代表2.0的交易，无加密设备）
	 * */
	protected String posInputMode="";
	
	/*
	 * 2磁道，固定长度40字节,不足补空格
	 * */
	protected String secondTrackData;
	
	/*
	 * 终端号，参与无符号合并运算的字段，需要对数据做判断后再进行设值，否则会导致异常
	 * 相当于AC支付的终端号
	 * 
	 * */
	protected String terminalCode;
	
	/*
	 * 交易凭证，20位字符串组合：年月日（8）+商铺代码（4）+交易号码（8） 例如：2007102400012345678
	 * 由商铺收银系统生成
	 * 		纯数字组合：年月日（8）+商铺代码（4）+收银机终端机编号（4）+唯一流水号码（4）
	 * */
	protected String tokenId;
	
	/*
	 * 原tokenid 取消原交易时，需要传tokenid，请参考该变量来获得 例如：2007102400012345678
	 * */
	protected String originalTokenId;
	
	/*
	 * 交易日期
	 * 6201
	 * 交易日期	本地时间	YYYYMMDD
	 * 当前内部系统时间
	 * */
	protected String transactionDate;
	
	/*
	 * 交易密码/顧客密码/消费密码，最大32位,不足补空格
	 * bit48
	 * agent = 9   SS
	 * agent = 10  SS
	 * typ = 001   SS
	 * */
	protected String transactionPassword;
	
	/*
	 * 交易时间
	 * 6201
	 * 交易时间 本地时间	HHMMSS
	 * 当前内部系统时间
	 * */
	protected String transactionTime;
	
	/*
	 * 售货交易：10，取消授权履行通知：21，取消授权：20
	 * */
	protected String transactionType="10";
	
	/*
	 * 劵码（UUID）20位 用户APP生成的微信劵码
	 * */
	protected String uuid;
	
	/*
	 * 当cardno为空时，作为卡号使用
	 * */
	protected String telOrCardNumber;
	
	public String getMessageType() {
		return messageType;
	}
	public String getAuthorizationCode() {
		return authorizationCode;
	}
	public String getCardActivationCode() {
		return cardActivationCode;
	}
	public String getShopCode() {
		return shopCode;
	}
	public String getCardNo() {
		return cardNo;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public String getEnvironmentalIntegralState() {
		return environmentalIntegralState;
	}
	public String getMerchantTradingNumber() {
		return merchantTradingNumber;
	}
	public String getOriginalAuthorizationCode() {
		return originalAuthorizationCode;
	}
	public String getOriginalMerchantTradingNumber() {
		return originalMerchantTradingNumber;
	}
	public String getPinEncryptionMethod() {
		return pinEncryptionMethod;
	}
	public String getPosInputMode() {
		return posInputMode;
	}
	public String getSecondTrackData() {
		return secondTrackData;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public String getTokenId() {
		return tokenId;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	public String getTransactionPassword() {
		return transactionPassword;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public String getUuid() {
		return uuid;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	public void setCardActivationCode(String cardActivationCode) {
		this.cardActivationCode = cardActivationCode;
	}
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public void setEnvironmentalIntegralState(String environmentalIntegralState) {
		this.environmentalIntegralState = environmentalIntegralState;
	}
	public void setMerchantTradingNumber(String merchantTradingNumber) {
		this.merchantTradingNumber = merchantTradingNumber;
	}
	public void setOriginalAuthorizationCode(String originalAuthorizationCode) {
		this.originalAuthorizationCode = originalAuthorizationCode;
	}
	public void setOriginalMerchantTradingNumber(String originalMerchantTradingNumber) {
		this.originalMerchantTradingNumber = originalMerchantTradingNumber;
	}
	public void setPinEncryptionMethod(String pinEncryptionMethod) {
		this.pinEncryptionMethod = pinEncryptionMethod;
	}
	public void setPosInputMode(String posInputMode) {
		this.posInputMode = posInputMode;
	}
	public void setSecondTrackData(String secondTrackData) {
		this.secondTrackData = secondTrackData;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public void setTransactionPassword(String transactionPassword) {
		this.transactionPassword = transactionPassword;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getOriginalTokenId() {
		return originalTokenId;
	}
	public void setOriginalTokenId(String originalTokenId) {
		this.originalTokenId = originalTokenId;
	}
	public String getTelOrCardNumber() {
		return telOrCardNumber;
	}
	public void setTelOrCardNumber(String telOrCardNumber) {
		this.telOrCardNumber = telOrCardNumber;
	}
	/**
	 * Call it after the setters. It overwrites transactionDate and transactionTime with the
	 * current clock, so values set earlier for those two are lost, and a field set after this call
	 * is not reformatted.
	 */
	public void formatFields(){
		this.transactionDate = DATEFORMAT.format(new Date());
		this.transactionTime = TIMEFORMAT.format(new Date());
		this.posInputMode = Convert.increaseCharForward(this.posInputMode, '0', 2);
		// The six-space default already matches the width of 6 used here.
		this.authorizationCode = Convert.padLeft(this.authorizationCode, ' ', 6);
		// The same holds for the six-zero activation code default with its '0' fill at width 6.
		this.cardActivationCode = Convert.padLeft(this.cardActivationCode, '0', 6);
		// Digit code fields go through increaseCharForward with '0' at widths of 2, 4, 7 and 4,
		// while the others use padLeft. shopCode, merchantTradingNumber and terminalCode have no
		// default, so Convert receives null for any that the caller left unset.
		this.shopCode = Convert.increaseCharForward(this.shopCode, '0', 4);
		// The field note asks for seven digits, left-filled with 0, so its target form for a
		// trading number of 123 is 0000123.
		this.merchantTradingNumber = Convert.increaseCharForward(this.merchantTradingNumber, '0', 7);
		this.originalAuthorizationCode = Convert.padLeft(this.originalAuthorizationCode, ' ', 6);
		// Filled with '0' to width 7 like the current trading number, but through padLeft rather
		// than increaseCharForward; it has no default, so Convert receives null when the caller
		// never set it.
		this.originalMerchantTradingNumber = Convert.padLeft(this.originalMerchantTradingNumber, '0', 7);
		this.terminalCode = Convert.increaseCharForward(this.terminalCode, '0', 4);
		// Width 32 with spaces, the maximum the field note gives for the password. This method
		// does not touch secondTrackData, tokenId, uuid or cardNo, so the caller must already
		// supply the 40-byte track width.
		this.transactionPassword = Convert.padLeft(this.transactionPassword, ' ', 32);
	}
}
