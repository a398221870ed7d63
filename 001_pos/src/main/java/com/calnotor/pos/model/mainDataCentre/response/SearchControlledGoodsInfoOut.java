/*
 * Serializable response holder wrapping one goods entry, rather than a list, behind a getter and
 * setter; the entry stays null until the setter runs.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.GoodsInfo;

import java.io.Serializable;

public class SearchControlledGoodsInfoOut implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//返回商品明细
	GoodsInfo saleGoods;

	public GoodsInfo getSaleGoods() {
		return saleGoods;
	}

	public void setSaleGoods(GoodsInfo saleGoods) {
		this.saleGoods = saleGoods;
	}
	
	
}
