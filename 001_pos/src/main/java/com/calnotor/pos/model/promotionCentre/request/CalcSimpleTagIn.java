/*
 * Wraps one Goods in a single-line BillDetailSimple stamped with the current time, for either a
 * goods query or a SKU search. The QueryGoodIn variant also fills the bill's market, the line's
 * flag, klm and counter, and a barcode-discount promotion detail when the goods has a barcode
 * discount. The SkuSearchIn variant copies only the shared base fields. Both set the same
 * consumers type. Neither sets fields, so it stays null unless a caller sets it.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.promotionCentre.BillDetailSimple;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPopDetail;
import com.calnotor.pos.model.request.QueryGoodIn;
import com.calnotor.pos.model.request.SkuSearchIn;
import com.calnotor.pos.util.ManipulatePrecision;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalcSimpleTagIn
{
	//销售单
    @JSONField(name="bill_detail")
	private BillDetailSimple billDetail;
    
    /**
     * Has no JSONField annotation, so it is serialized under its own name.
     */
    private String fields;

	public BillDetailSimple getBillDetail()
	{
		return billDetail;
	}

	public void setBillDetail(BillDetailSimple billDetail)
	{
		this.billDetail = billDetail;
	}

	
	public String getFields()
	{
		return fields;
	}

	public void setFields(String fields)
	{
		this.fields = fields;
	}

	

	public static CalcSimpleTagIn transfer(QueryGoodIn qryGoodIn, Goods g)
	{
		CalcSimpleTagIn in = new CalcSimpleTagIn();
		BillDetailSimple bd = new BillDetailSimple();
	    
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// sale date uses the JVM's default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		bd.setChannel(qryGoodIn.getChannel());
		bd.setSaleDate(df.format(new Date()));
		bd.setMarket(qryGoodIn.getShopCode());

		List<SellDetail> sellDetails = new ArrayList<SellDetail>();

		SellDetail sd = new SellDetail();
		
		// The empty list is created up front so the barcode-discount detail can be added below
		// without a null check.
		sd.setSellPopDetails(new ArrayList<SellPopDetail>());
		sd.setManaUnit(qryGoodIn.getErpCode());
		// The order of the two checks matters. A non-empty sub-goods serial sets flag 3, but an
		// escale flag of Y then overrides it with D, so goods with both end up as D. Goods with
		// neither keep the SellDetail's default flag.
		if(null!=g.getSGoodsSno() &&g.getSGoodsSno().length()>0) {
			sd.setFlag("3");
		}
		if("Y".equals(g.getEscaleFlag())) {
			sd.setFlag("D");
		 }
		
		sd.setGz(g.getOrgCode());
		sd.setMarket(qryGoodIn.getShopCode());
		sd.setContract(qryGoodIn.getShopCode());
		sd.setItemCode(g.getGoodsCode());
		sd.setItemName(g.getGoodsName());
		sd.setBarcode(g.getBarNo());
		sd.setUnitcode(g.getSaleUnit());
		sd.setFactor(g.getPartsNum());
		sd.setBrand(g.getBrand());
		sd.setCategory(g.getCategory());
		sd.setQty(g.getQty());
		sd.setPrice(g.getSalePrice());
		// List amount here takes the sale value, not the list price.
		sd.setListAmount(g.getSaleValue());
		sd.setTotalDiscount(g.getTotalDiscountValue());
		sd.setSaleAmount(g.getSaleAmount());
		sd.setSupplier(g.getVenderId());
		sd.setKlm("M");
		sd.setCounter(g.getSeason());

		// A promotion detail is added only when the barcode discount compares greater than zero
		// through ManipulatePrecision at precision 2.
		if(ManipulatePrecision.doubleCompare(g.getBarcodeDiscount(), 0, 2) > 0) {
			SellPopDetail cd = new SellPopDetail();
			cd.setDiscountAmount(ManipulatePrecision.doubleConvert(g.getBarcodeDiscount(),6,1));
			cd.setPopMode("0");
			cd.setPopDescribe("条码优惠");
			cd.setRowNo(g.getFlowId());
			// Dis modes 3 and 1 both use price mode 6 and differ only in group and type constants.
			// Dis mode 2 zeroes the amount and uses price mode 5 with a rate of one minus
			// disValue; for example, disValue 0.2 gives a rate of 0.8 before doubleConvert. Any
			// other dis mode adds a detail that has an amount but no price mode or group.
			if(g.getDisMode()==3) {
				cd.setPrcMode("6");
				cd.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discA);
				cd.setPopPolicyType(YPopStatusType.pop_type_barcodeA);	
			}else if(g.getDisMode()==1) {
				cd.setPrcMode("6");
				cd.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discB);
				cd.setPopPolicyType(YPopStatusType.pop_type_barcodeB);	
			}else if(g.getDisMode()==2){
				cd.setDiscountAmount(0.0);
				cd.setPrcMode("5");
				cd.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discB);
				cd.setPopEventType(YPopStatusType.pop_type_barcodeB);
				cd.setDiscountRate(ManipulatePrecision.doubleConvert(1-g.getDisValue()));
			}
			sd.getSellPopDetails().add(cd);
		} 
		
		sellDetails.add(sd);
		bd.setSellDetails(sellDetails);
		bd.setConsumersType("01");

		in.setBillDetail(bd);
		
		return in;
	}
	
	/**
	 * Unlike the QueryGoodIn variant, this sets no bill market and no pop detail list, flag, klm
	 * or counter on the line.
	 */
	public static CalcSimpleTagIn transfer(SkuSearchIn skuQueryIn, Goods g)
	{
		CalcSimpleTagIn in = new CalcSimpleTagIn();
		BillDetailSimple bd = new BillDetailSimple();
	    
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// The channel is turned into a String by concatenation with an empty string.
		bd.setChannel(skuQueryIn.getChannel()+"");
		bd.setSaleDate(df.format(new Date()));

		List<SellDetail> sellDetails = new ArrayList<SellDetail>();

		SellDetail sd = new SellDetail();
	
		sd.setManaUnit(skuQueryIn.getErpCode());
		sd.setGz(g.getOrgCode());
		sd.setMarket(skuQueryIn.getShopCode());
		sd.setContract(skuQueryIn.getShopCode());
		sd.setItemCode(g.getGoodsCode());
		sd.setItemName(g.getGoodsName());
		sd.setBarcode(g.getBarNo());
		sd.setUnitcode(g.getSaleUnit());
		sd.setFactor(g.getPartsNum());
		sd.setBrand(g.getBrand());
		sd.setCategory(g.getCategory());
		sd.setQty(g.getQty());
		sd.setPrice(g.getSalePrice());
		sd.setListAmount(g.getSaleValue());
		sd.setTotalDiscount(g.getTotalDiscountValue());
		sd.setSaleAmount(g.getSaleAmount());
		sd.setSupplier(g.getVenderId());
		sellDetails.add(sd);
		bd.setSellDetails(sellDetails);
		bd.setConsumersType("01");

		in.setBillDetail(bd);
		
		return in;
	}


	


}
