/*
 * Response for looking up an order before a refund. It extends BaseOutModel and adds the original
 * order's goods lines, its payment lines, the payment code used for item discounts and a list of
 * restricted payment methods. The fields are plain accessors; each list is null until its setter
 * runs and then holds the same reference passed in.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.ExceptPay;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.PaymentForPos;

import java.util.List;

public class GetRefundOrderInfoOut extends BaseOutModel{
	private static final long serialVersionUID = 1L;
	
	private List<GoodsForPos> originGoodsList;  //原单商品信息
	private List<PaymentForPos> originSalePayments; //原单支付方式
	private String discountPayCode; //商品优惠付款方式
	private List<ExceptPay> limitedPays; //限制小票付款方式列表
	
	public String getDiscountPayCode() {
		return discountPayCode;
	}

	public void setDiscountPayCode(String discountPayCode) {
		this.discountPayCode = discountPayCode;
	}

	public List<ExceptPay> getLimitedPays() {
		return limitedPays;
	}

	public void setLimitedPays(List<ExceptPay> limitedPays) {
		this.limitedPays = limitedPays;
	}

	public List<GoodsForPos> getOriginGoodsList() {
		return originGoodsList;
	}

	public void setOriginGoodsList(List<GoodsForPos> originGoodsList) {
		this.originGoodsList = originGoodsList;
	}

	public List<PaymentForPos>  getOriginSalePayments() {
		return originSalePayments;
	}

	public void setOriginSalePayments(List<PaymentForPos> originSalePayments) {
		this.originSalePayments = originSalePayments;
	}

	
	
}
