/*
 * Carries the CRM service's reply to an AeonCrmIn request as plain strings, filled by setters with
 * no parsing, padding or checks. Its message type, card, trading number, terminal, token, date and
 * time fields mirror the request, but createDate is a String here where the request holds a Long.
 * Reply-only values include the connection state, the trade return code, a valid card number and
 * point balances, with each balance split into a value and a separate sign field.
 */
package com.calnotor.pos.model.aeoncrm;

import java.io.Serializable;

/**
 * Fields are protected, so subclasses and classes in this package can read and write them without
 * the accessors.
 */
public class AeonCrmReply implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/*
	 * 交易类型 20：交易授权撤销、21：授权撤销履行通知报文、10：售货交易、11：下单交易、06：授权通知、30：二维码积分充值 、 40：绑定解绑操作
	 * */
	protected String messageType;
	/*
	 * 授权号，非授权撤销、授权撤销履行通知时，不返回该字段
	 * */
	protected String authorizationCode;
	/*
	 * 卡号
	 * */
	protected String cardNo;
	/*
	 * 商铺电脑系统的当前世界标准时间时间戳，非授权撤销、授权撤销履行通知时，不返回该字段
	 * */
	protected String createDate;
	/*
	 * 当前crm的连接情况，当超时或网络异常，直接回应断线说明crm与商铺未能连接，此时暂无任何解决方法，01：已连接、02：已断开
	 * */
	protected String crmConnectionState;
	/*
	 * 交易号码
	 * */
	protected String merchantTradingNumber;
	/*
	 * 终端号
	 * */
	protected String terminalCode;
	/*
	 * 交易钥匙，包含该交易所有的相关信息记录，请自行保存，以做以后的退货或取消等用途，可以做成条形码，使它能被扫描到条象仪， 也可以提供以后的积分查询 例：2007102400012345678
	 * */
	protected String tokenId;
	/*
	 * 原交易钥匙，包含该交易所有的相关信息记录，请自行保存，以做以后的退货或取消等用途，可以做成条形码，使它能被扫描到条象仪， 也可以提供以后的积分查询 例：2007102400012345678
	 * 原交易钥匙（授权号），注：这里的交易钥匙不是交易中产生的tokenid而是原交易明细授权号（例如下单时线下操作员手工写的授权号），未能查看到原交易时不返回该字段
	 * */
	protected String originalTokenId;
	/*
	 * 交易操作对商铺的返回代码，02：卡处理中，03：解约等待，04：拒绝，05：等待处理中，06：消费时拒绝， 07：卡未被激活，08：卡挂失，09：卡被抓，10：发放中，11：持卡人终止交易，12：请求撤销
	 * */
	protected String tradeReturnCode;
	/*
	 * 交易日期
	 * */
	protected String transactionDate;
	/*
	 * 交易时间
	 * */
	protected String transactionTime;
	/*
	 * 交易的种类 例如：10:消费
	 * */
	protected String transactionType;
	/*
	 * 劵码（UUID）20位 返回用户APP生成的微信劵码
	 * */
	protected String uuid;
	/*
	 * 商铺代码
	 * */
	protected String shopCode;
	/*
	 * 有效积分（仅在二维码积分充值接口出现）
	 * */
	protected String totalIntegralBalance;
	/*
	 * 有效积分符号（仅在二维码积分充值接口出现）
	 * */
	protected String totalIntegralBalanceSymbol;
	/*
	 * 实时总积分（仅在二维码积分充值接口出现）
	 * */
	protected String availableIntegralBalance;
	/*
	 * 实时总积分符号（仅在二维码积分充值接口出现）
	 * */
	protected String availableIntegralBalanceSymbol;
	/*
	 * 当年积分失效（仅在二维码积分充值接口出现）
	 * */
	protected String yearIntegralOfFailure;
	/*
	 * 有效年份（20+年）（仅在二维码积分充值接口出现）
	 * */
	protected String integralYearValidity;
	/*
	 * 当请求创建交易时，始终尝试返回一个有效的会员ID
	 * */
	protected String validCardNumber;
	
	/**
	 * Leaves every field null, messageType included, until setters run.
	 */
	public AeonCrmReply() {
	}
	
	/**
	 * Sets only messageType, mirroring AeonCrmIn's one-argument constructor; every other field
	 * stays null.
	 */
	public AeonCrmReply(String messageType){
		this.messageType = messageType;
	}
	
	public String getMessageType() {
		return messageType;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * Returns a String, while AeonCrmIn.getCreateDate returns a Long, so copying between request
	 * and reply needs a conversion in each direction.
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Returned exactly as set; nothing here turns the 01 and 02 codes listed for this field into a
	 * flag.
	 */
	public String getCrmConnectionState() {
		return crmConnectionState;
	}

	public String getMerchantTradingNumber() {
		return merchantTradingNumber;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public String getTokenId() {
		return tokenId;
	}

	/**
	 * The listed return codes are two-digit strings such as 02 and 04; compare them as text, since
	 * parsing to an int drops the leading zero.
	 */
	public String getTradeReturnCode() {
		return tradeReturnCode;
	}

	public String getTransactionDate() {
		return transactionDate;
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

	public String getShopCode() {
		return shopCode;
	}

	/**
	 * Overwrites any value given to the constructor.
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getOriginalTokenId() {
		return originalTokenId;
	}

	public void setOriginalTokenId(String originalTokenId) {
		this.originalTokenId = originalTokenId;
	}

	public void setCrmConnectionState(String crmConnectionState) {
		this.crmConnectionState = crmConnectionState;
	}

	public void setMerchantTradingNumber(String merchantTradingNumber) {
		this.merchantTradingNumber = merchantTradingNumber;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTradeReturnCode(String tradeReturnCode) {
		this.tradeReturnCode = tradeReturnCode;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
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

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	/**
	 * Returns the value only: its sign is held apart in getTotalIntegralBalanceSymbol, so a caller
	 * builds the signed figure from both strings.
	 */
	public String getTotalIntegralBalance() {
		return totalIntegralBalance;
	}

	public String getTotalIntegralBalanceSymbol() {
		return totalIntegralBalanceSymbol;
	}

	public String getAvailableIntegralBalanceSymbol() {
		return availableIntegralBalanceSymbol;
	}

	/**
	 * Paired the same way with getAvailableIntegralBalanceSymbol; nothing in this class combines
	 * the two.
	 */
	public String getAvailableIntegralBalance() {
		return availableIntegralBalance;
	}

	public void setTotalIntegralBalance(String totalIntegralBalance) {
		this.totalIntegralBalance = totalIntegralBalance;
	}

	public void setTotalIntegralBalanceSymbol(String totalIntegralBalanceSymbol) {
		this.totalIntegralBalanceSymbol = totalIntegralBalanceSymbol;
	}

	public void setAvailableIntegralBalanceSymbol(String availableIntegralBalanceSymbol) {
		this.availableIntegralBalanceSymbol = availableIntegralBalanceSymbol;
	}

	public void setAvailableIntegralBalance(String availableIntegralBalance) {
		this.availableIntegralBalance = availableIntegralBalance;
	}

	/**
	 * Like the balances, stored as text with no number parsing; an unset value is null.
	 */
	public String getYearIntegralOfFailure() {
		return yearIntegralOfFailure;
	}

	public void setYearIntegralOfFailure(String yearIntegralOfFailure) {
		this.yearIntegralOfFailure = yearIntegralOfFailure;
	}
	
	/**
	 * Kept apart from cardNo; nothing in this class copies one into the other, so the caller
	 * chooses which to use.
	 */
	public String getValidCardNumber() {
		return validCardNumber;
	}

	public void setValidCardNumber(String validCardNumber) {
		this.validCardNumber = validCardNumber;
	}
	public String getIntegralYearValidity() {
		return integralYearValidity;
	}

	public void setIntegralYearValidity(String integralYearValidity) {
		this.integralYearValidity = integralYearValidity;
	}
}
