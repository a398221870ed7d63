/*
 * Builds the request body for a sale-return calculation from a cached order and its goods list;
 * fastjson writes the fields under the snake_case keys named in their annotations. The constructor
 * fills every field in one pass: a fixed calc mode, no bill id, and a BillDetail converted from
 * the order that carries the return mode and the converted goods lines. The two static helpers
 * either wrap a ready list of sell lines in a new BillDetail or map a single Goods to a
 * SellDetail.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;

import java.io.Serializable;
import java.util.List;

public class CalSaleReturnIn implements Serializable
{
	private final static long serialVersionUID = 1L;
	@JSONField(name="calc_mode")
	String calcMode;
    @JSONField(name="calc_billid")
    String calcBillid;
	//销售单
    @JSONField(name="bill_detail")
	BillDetail billDetail;

	public String getCalcMode()
	{
		return calcMode;
	}

	public void setCalcMode(String calcMode)
	{
		this.calcMode = calcMode;
	}

	public String getCalcBillid() {
		return calcBillid;
	}

	public void setCalcBillid(String calcBillid) {
		this.calcBillid = calcBillid;
	}

	public BillDetail getBillDetail() {
		return billDetail;
	}

	public void setBillDetail(BillDetail billDetail) {
		this.billDetail = billDetail;
	}

	/**
	 * Needs a cache model whose order and the order's system parameters are non-null, or the calls
	 * below throw a NullPointerException.
	 */
	public CalSaleReturnIn(CacheModel cacheModel){
		Order order = cacheModel.getOrder();
		List<Goods> goodslist = cacheModel.getGoodsList();
		setCalcMode("0");
		// Left null, so the request carries no earlier calculation bill id.
		setCalcBillid(null);
		//初始化基本信息
		BillDetail bd = Order.transferBillDetail(order);
		//退货方式
		bd.setReturnMode(cacheModel.getOrder().getSysPara().getDeductMode());
		bd.setSellDetails(Goods.transferSellDetail(goodslist,order,false));

		setBillDetail(bd);
	}

	public static BillDetail buildBillDetail(CacheModel cacheModel, List<SellDetail> sellDetails){
		BillDetail bd = new BillDetail();
		bd.setSellDetails(sellDetails);
		return bd;
	}

	/**
	 * The row number comes from the caller, while the original row number is the goods line's flow
	 * id. Contract and market both take the order's shop code. List amount takes the list price,
	 * and klm and supplier are sent as empty strings.
	 */
	public static SellDetail transfer(Goods goods, Order order, int rowNo)
	{
		SellDetail sd = new SellDetail();
		sd.setBarcode(goods.getBarNo());
		sd.setBrand(goods.getBrand());
		sd.setCategory(goods.getCategory());
		sd.setContract(order.getShopCode());
		sd.setFactor(goods.getPartsNum());
		sd.setFlag(goods.getFlag());
		sd.setItemCode(goods.getGoodsCode());
		sd.setItemName(goods.getGoodsName());
		sd.setKlm("");
		sd.setListAmount(goods.getListPrice());
		sd.setManaUnit(order.getErpCode());
		sd.setMarket(order.getShopCode());
		sd.setOriginalBillNo(order.getOriginIdSheetNo());
		sd.setOriginalRowNo(goods.getFlowId());
		sd.setQty(goods.getQty());
		sd.setPrice(goods.getSalePrice());
		sd.setRowNo(rowNo);
		sd.setSaleAmount(goods.getSaleAmount());
		sd.setSupplier("");
		sd.setTotalDiscount(goods.getTotalDiscountValue());
		sd.setUnitcode(goods.getSaleUnit());
		return sd;
	}
}
