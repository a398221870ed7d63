/*
 * Wraps the sales statistics rows sent to the POS. salesList is null until set, and the setter
 * keeps the reference it receives.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.SalesStatisticsDef;

import java.util.List;

public class GetSalesStatisticsPosOut {

	private List<SalesStatisticsDef> salesList; // 销售统计表数据

	public List<SalesStatisticsDef> getSalesList() {
		return salesList;
	}

	public void setSalesList(List<SalesStatisticsDef> salesList) {
		this.salesList = salesList;
	}

}
