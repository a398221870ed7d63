/*
 * Payment request whose payload adds a payment barcode, amount, goods details, instalment and
 * Alipay options and a flow number to the base header and the B1 order number. It can be filled
 * from flat JSON, where fastjson reads PayRequestData by property name, or built from a header and
 * a payload. XStream writes it as an xml root with a data child.
 */
package com.calnotor.pos.pay.model.aeon.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @ClassName: PayRequest
 * @Description: 支付请求参数
 *
 */
@XStreamAlias("xml")
public class PayRequest extends BasePayRequest {
	private static final long serialVersionUID = 1L;

	public PayRequest() {}
	
	/**
	 * Sets both parts through the setters after the implicit no-arg super call. The result is the
	 * same state as the base two-argument constructor gives.
	 */
	public PayRequest(Request request,PayRequestData data) {
		this.setRequest(request);
		this.setData(data);
	}
	
	public PayRequest(JSONObject json) {
		super(json,PayRequestData.class);
	}
	@XStreamAlias("data")
	public static class PayRequestData extends RequestData {
		private static final long serialVersionUID = 1L;

		@XStreamAlias("B2")
		private String payBarCode;// 支付付款码
		/**
		 * Defaults to a fixed title. JSON input without terminalTicketTitle keeps this default,
		 * because fastjson only sets the keys that are present.
		 */
		@XStreamAlias("B3")
		private String terminalTicketTitle = "移动支付";// 小票标题
		/**
		 * A primitive int, so a missing amount reads as 0 and cannot be told apart from a real
		 * zero amount.
		 */
		@XStreamAlias("B4")
		private int money;// 金额
		@XStreamAlias("B5")
		private String goodsDetails;// 商品详情
		@XStreamAlias("B6")
		private String huabeiStagesInfo;// 花呗分期信息
		@XStreamAlias("B7")
		private String alipayNotDiscMoney;// 支付宝不支持优惠的金额
		@XStreamAlias("B8")
		private String alipayForbidChannel;// 禁用的支付方式
		/**
		 * The aliases jump from B8 to B15; this payload uses none of the codes in between.
		 */
		@XStreamAlias("B15")
		private String flowNo;// 流水号
		public String getPayBarCode() {
			return payBarCode;
		}
		public String getTerminalTicketTitle() {
			return terminalTicketTitle;
		}
		public int getMoney() {
			return money;
		}
		public String getGoodsDetails() {
			return goodsDetails;
		}
		public String getHuabeiStagesInfo() {
			return huabeiStagesInfo;
		}
		public String getAlipayNotDiscMoney() {
			return alipayNotDiscMoney;
		}
		public String getAlipayForbidChannel() {
			return alipayForbidChannel;
		}
		public String getFlowNo() {
			return flowNo;
		}
		public void setPayBarCode(String payBarCode) {
			this.payBarCode = payBarCode;
		}
		public void setTerminalTicketTitle(String terminalTicketTitle) {
			this.terminalTicketTitle = terminalTicketTitle;
		}
		public void setMoney(int money) {
			this.money = money;
		}
		public void setGoodsDetails(String goodsDetails) {
			this.goodsDetails = goodsDetails;
		}
		public void setHuabeiStagesInfo(String huabeiStagesInfo) {
			this.huabeiStagesInfo = huabeiStagesInfo;
		}
		public void setAlipayNotDiscMoney(String alipayNotDiscMoney) {
			this.alipayNotDiscMoney = alipayNotDiscMoney;
		}
		public void setAlipayForbidChannel(String alipayForbidChannel) {
			this.alipayForbidChannel = alipayForbidChannel;
		}
		public void setFlowNo(String flowNo) {
			this.flowNo = flowNo;
		}
		
	}

}
