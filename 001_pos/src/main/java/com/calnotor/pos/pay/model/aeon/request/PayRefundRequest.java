/*
 * Refund request whose payload holds the original and refund order numbers (B1, B2), an amount
 * (B4) and goods details as text (B5); B3 is not used. It can be built empty and filled by
 * setters, or read from flat JSON through the base constructor with PayRefundRequestData as the
 * payload. Unlike its sibling request classes, it has no constructor that takes a header and a
 * payload.
 */
package com.calnotor.pos.pay.model.aeon.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @ClassName: PayRefundRequest
 * @Description: 支付退款请求参数
 */
@XStreamAlias("xml")
public class PayRefundRequest extends BasePayRequest {
	private static final long serialVersionUID = 1L;

	public PayRefundRequest() {}
	
	public PayRefundRequest(JSONObject json) {
		super(json,PayRefundRequestData.class);
	}


	@XStreamAlias("data")
	public static class PayRefundRequestData extends RequestData {
		private static final long serialVersionUID = 1L;

		@XStreamAlias("B1")
		private String originIdSheetNo;
		@XStreamAlias("B2")
		private String refundIdSheetNo;
		/**
		 * A primitive int, so an absent key leaves 0 rather than null.
		 */
		@XStreamAlias("B4")
		private int money;
		@XStreamAlias("B5")
		private String goodsDetails;

		public String getOriginIdSheetNo() {
			return originIdSheetNo;
		}

		public String getRefundIdSheetNo() {
			return refundIdSheetNo;
		}

		public String getGoodsDetails() {
			return goodsDetails;
		}

		public void setOriginIdSheetNo(String originIdSheetNo) {
			this.originIdSheetNo = originIdSheetNo;
		}

		public void setRefundIdSheetNo(String refundIdSheetNo) {
			this.refundIdSheetNo = refundIdSheetNo;
		}

		public void setGoodsDetails(String goodsDetails) {
			this.goodsDetails = goodsDetails;
		}

		public int getMoney() {
			return money;
		}

		public void setMoney(int money) {
			this.money = money;
		}
	}

}
