/*
 * Serializable response holder combining one summary entry, a result count and a list of meal
 * goods; the count is set on its own and is not derived from the list.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.MealGoodsInfo;

import java.io.Serializable;
import java.util.List;

public class SearchMealDetailOut implements Serializable{
	private static final long serialVersionUID = 1L;

	 //获取套餐总额  获取惊喜券
	private GoodsInfo sumInfo;
	
   //商品数量
	@JSONField(name = "total_results")
	private long totalResults;
	
	//返回套餐中商品明细
	List<MealGoodsInfo> saleGoods;

	public GoodsInfo getSumInfo() {
		return sumInfo;
	}

	public void setSumInfo(GoodsInfo sumInfo) {
		this.sumInfo = sumInfo;
	}

	public List<MealGoodsInfo> getSaleGoods() {
		return saleGoods;
	}

	public void setSaleGoods(List<MealGoodsInfo> saleGoods) {
		this.saleGoods = saleGoods;
	}

	public long getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(long totalResults) {
		this.totalResults = totalResults;
	}

	
	
}
