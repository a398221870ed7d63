/*
 * Holds one goods-level discount entry (goods code, name, discount amount and voucher id), all as
 * strings. The @JSONField names bind these fields to snake_case keys for fastjson, so goodsCode
 * reads and writes the key goods_id, not goods_code.
 */
package com.calnotor.pos.pay.model.aeon;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AlipayGoodsFavourable implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "goods_id")
	private String goodsCode;
	@JSONField(name = "goods_name")
	private String goodsName;
	/**优惠折扣*/
	@JSONField(name = "discount_amount")
	private String discountAmount;
	@JSONField(name = "voucher_id")
	private String voucherId;
	public String getGoodsCode() {
		return goodsCode;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getDiscountAmount() {
		return discountAmount;
	}
	public String getVoucherId() {
		return voucherId;
	}
	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	
}
