/*
 * Serializable snapshot built in one step from a cached order and a confirm request. The
 * constructor copies four things: from the order, its sheet number, consumer id and four amounts;
 * from the cache, its flow number and goods list; and from the request, its terminal number.
 * Afterwards the scalar fields no longer depend on their sources, but goodsList holds whatever
 * list reference the cache returned. The only constructor needs both arguments, and the setters
 * can overwrite any field later.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.request.ConfirmSaleReturnIn;

import java.io.Serializable;
import java.util.List;

public class ConfirmSaleReturnOut implements Serializable{
	private static final long serialVersionUID = 1L;
	String idSheetNo;
	String flowNo;
	String terminalSno;
	String consumersId;
	double oughtPay;
	double totalDiscountValue;
	double overageValue;
	double saleValue;
	List<Goods> goodsList;

	
	/**
	 * 确认退货-DTO
	 * 
	 * @param orderBalance
	 * @param salesReturnConfirm
	 */
	public ConfirmSaleReturnOut(CacheModel orderBalance, ConfirmSaleReturnIn salesReturnConfirm) {
		Order orderMain = orderBalance.getOrder();
		
		this.idSheetNo = orderMain.getIdSheetNo();
		// flowNo comes from the cache, while idSheetNo and consumersId come from the order object.
		this.flowNo = orderBalance.getFlowNo();
		this.terminalSno = salesReturnConfirm.getTerminalSno();
		this.consumersId = orderMain.getConsumersData().getConsumersId();
		// This stores the list that orderBalance.getGoodsList() returns without copying it, so
		// later edits to that list show up in this response.
		this.setGoodsList(orderBalance.getGoodsList());
		// The four amounts are read directly from the order, not recomputed from goodsList, so
		// they can differ from a sum over the goods.
		this.oughtPay = orderMain.getOughtPay();
		this.totalDiscountValue = orderMain.getTotalDiscountValue();
		this.overageValue = orderMain.getOverageValue();
		this.saleValue = orderMain.getSaleValue();
	}

	public String getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(String consumersId) {
		this.consumersId = consumersId;
	}

	public double getOughtPay() {
		return oughtPay;
	}

	public void setOughtPay(double oughtPay) {
		this.oughtPay = oughtPay;
	}

	public double getTotalDiscountValue() {
		return totalDiscountValue;
	}

	public void setTotalDiscountValue(double totalDiscountValue) {
		this.totalDiscountValue = totalDiscountValue;
	}

	public double getOverageValue() {
		return overageValue;
	}

	public void setOverageValue(double overageValue) {
		this.overageValue = overageValue;
	}

	public String getIdSheetNo() {
		return idSheetNo;
	}

	public void setIdSheetNo(String idSheetNo) {
		this.idSheetNo = idSheetNo;
	}

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	public String getTerminalSno() {
		return terminalSno;
	}

	public void setTerminalSno(String terminalSno) {
		this.terminalSno = terminalSno;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}

	public double getSaleValue() {
		return saleValue;
	}

	public void setSaleValue(double saleValue) {
		this.saleValue = saleValue;
	}

}
