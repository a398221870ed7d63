/*
 * Wraps the list of rate statistics rows returned to the POS. The list is null until
 * setSalesListForCard is called, and the setter keeps the reference it is given.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.RatesStatisticsDef;

import java.util.List;

public class GetRateStatisticsPosOut {
	
	private List<RatesStatisticsDef> salesListForCard; // 销售统计表数据

	public List<RatesStatisticsDef> getSalesListForCard() {
		return salesListForCard;
	}

	public void setSalesListForCard(List<RatesStatisticsDef> salesListForCard) {
		this.salesListForCard = salesListForCard;
	}

}
