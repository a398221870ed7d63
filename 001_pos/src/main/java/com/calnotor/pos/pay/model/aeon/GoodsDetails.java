/*
 * Describes one sold item for fastjson. goodsCode, salePrice and qty are read and written under
 * the keys goodsId, price and quantity, while goodsName keeps its own name. Price and quantity are
 * boxed Doubles, so an unset value stays null rather than 0.
 */
package com.calnotor.pos.pay.model.aeon;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GoodsDetails implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="goodsId")
	private String goodsCode;
	private String goodsName;
	@JSONField(name="price")
	private Double salePrice;
	@JSONField(name="quantity")
	private Double qty;
	public String getGoodsCode() {
		return goodsCode;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public Double getSalePrice() {
		return salePrice;
	}
	public Double getQty() {
		return qty;
	}
	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}
	public void setQty(Double qty) {
		this.qty = qty;
	}
	
	
}
