package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.PosClearInfoDef;
import com.calnotor.pos.model.RatesStatisticsDef;
import com.calnotor.pos.model.SalesStatisticsDef;
import com.calnotor.pos.model.cnaeon.response.SubCompany;
import com.calnotor.pos.model.orderCentre.OrderClearInfoDef;
import com.calnotor.pos.model.orderCentre.OrderRateStatisticsDef;
import com.calnotor.pos.model.orderCentre.OrderSalesStatisticsDef;
import com.calnotor.pos.model.orderCentre.request.GetClearInfoIn;
import com.calnotor.pos.model.orderCentre.request.GetSalesStatisticsForCardIn;
import com.calnotor.pos.model.orderCentre.request.GetSalesStatisticsIn;
import com.calnotor.pos.model.orderCentre.response.GetClearInfoOut;
import com.calnotor.pos.model.orderCentre.response.GetSalesStatisticsForCardOut;
import com.calnotor.pos.model.orderCentre.response.GetSalesStatisticsOut;
import com.calnotor.pos.model.request.GetClearInfoPosIn;
import com.calnotor.pos.model.request.GetSalesStatisticsForCardPosIn;
import com.calnotor.pos.model.request.GetSalesStatisticsForPosIn;
import com.calnotor.pos.model.response.GetClearInfoPosOut;
import com.calnotor.pos.model.response.GetRateStatisticsPosOut;
import com.calnotor.pos.model.response.GetSalesStatisticsPosOut;
import com.calnotor.pos.service.OrderService;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);
	@Autowired
	RestTemplate restTemplate;

	/**
	 * 获取支付尾款
	 */
	@Override
	public ServiceResponse getClearInfo(ServiceSession session, JSONObject paramsObject) {
		// This stays null only when validation returns early or parsing throws. Both paths return
		// before it is read.
		GetClearInfoPosIn in = null;
		try {
			// Only the key's presence is checked. A key whose value is null or empty passes and
			// reaches the order centre as is.
			if (!paramsObject.containsKey("startTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "起始时间");
			}
			if (!paramsObject.containsKey("endTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "结束时间");
			}
			if (!paramsObject.containsKey("erpCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "经营公司");
			}
			if (!paramsObject.containsKey("shopCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "门店号");
			}
			if (!paramsObject.containsKey("terminalNo")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "终端号");
			}
			if (!paramsObject.containsKey("terminalOperator")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "收银员号");
			}

			in = JSON.parseObject(paramsObject.toJSONString(), GetClearInfoPosIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "查询缴款数据[{0}]", e.getMessage());
		}
		// Field names differ between the POS and order-centre requests. erpCode goes to
		// busCompany, shopCode goes to saleMarketCode, and the time range goes to createDateStart
		// and createDateEnd.
		GetClearInfoIn orderIn = new GetClearInfoIn();
		orderIn.setBusCompany(in.getErpCode());
		orderIn.setCreateDateEnd(in.getEndTime());
		orderIn.setCreateDateStart(in.getStartTime());
		orderIn.setSaleMarketCode(in.getShopCode());
		orderIn.setTerminalNo(in.getTerminalNo());
		orderIn.setTerminalOperator(in.getTerminalOperator());
		ServiceResponse resp = orderCentreSerivce.getClearInfo(restTemplate, session, orderIn);
		// The order centre signals success only with return code "0". Its own message is not
		// passed on, only a fixed failure text.
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询缴款数据失败");
		}
		// The cast holds only if the order-centre client puts a GetClearInfoOut in the data of a
		// successful response.
		GetClearInfoOut clearInfos = (GetClearInfoOut) resp.getData();
		GetClearInfoPosOut out = new GetClearInfoPosOut();
		// The payment list is set before the empty check, so callers always get a non-null list,
		// even when there is no data.
		out.setPaymentList(new ArrayList<PosClearInfoDef>());
		// A null or empty machine list is treated as success with no payments, not as an error.
		if (null == clearInfos.getClearingMachineInfo()
				|| clearInfos.getClearingMachineInfo().size() == 0) {
			return ServiceResponse.buildSuccess(out);
		} else {
			for (OrderClearInfoDef clearInfo : clearInfos.getClearingMachineInfo()) {
				PosClearInfoDef info = new PosClearInfoDef();
				info.setPayCode(clearInfo.getPayCode());
				info.setPayName(clearInfo.getPayName());
				info.setPayType(clearInfo.getPayType());
				info.setSumAmount(clearInfo.getSumAmount());
				out.getPaymentList().add(info);
			}
			return ServiceResponse.buildSuccess(out);
		}
	}

	/**
	 * 获取收银机销售统计
	 */
	@Override
	public ServiceResponse getSalesStatistics(ServiceSession session, JSONObject paramsObject) {
		GetSalesStatisticsForPosIn in = null;
		try {
			if (!paramsObject.containsKey("startTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "起始时间");
			}
			if (!paramsObject.containsKey("endTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "结束时间");
			}
			if (!paramsObject.containsKey("erpCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "经营公司");
			}
			if (!paramsObject.containsKey("shopCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "门店号");
			}
			if (!paramsObject.containsKey("terminalNo")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "终端号");
			}
			if (!paramsObject.containsKey("terminalOperator")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "收银员号");
			}
			in = JSON.parseObject(paramsObject.toJSONString(), GetSalesStatisticsForPosIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "查询收银机的销售统计[{0}]", e.getMessage());
		}
		GetSalesStatisticsIn orderIn = new GetSalesStatisticsIn();
		orderIn.setBusCompany(in.getErpCode());
		orderIn.setCreateDateEnd(in.getEndTime());
		orderIn.setCreateDateStart(in.getStartTime());
		orderIn.setSaleMarketCode(in.getShopCode());
		orderIn.setTerminalNo(in.getTerminalNo());
		orderIn.setTerminalOperator(in.getTerminalOperator());
		ServiceResponse resp = orderCentreSerivce.getSalesStatistics(restTemplate, session, orderIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询收银机的销售统计数据失败");
		}
		GetSalesStatisticsOut salesInfos = (GetSalesStatisticsOut) resp.getData();
		GetSalesStatisticsPosOut out = new GetSalesStatisticsPosOut();
		// The list is attached before the loop and filled in place, so the output holds the rows
		// even without the set call inside the loop.
		ArrayList<SalesStatisticsDef> salesList = new ArrayList<>();
		out.setSalesList(salesList);
		// A null table and an empty table both give success with an empty sales list.
		if (null == salesInfos.getTable()) {
			return ServiceResponse.buildSuccess(out);
		}
		if (salesInfos.getTable().size() == 0) {
			return ServiceResponse.buildSuccess(out);
		} else {
			for (OrderSalesStatisticsDef salesinfo : salesInfos.getTable()) {
				SalesStatisticsDef info = new SalesStatisticsDef();
				// The POS overage field is filled from the order centre's cash register damage
				// sum.
				info.setOverage(salesinfo.getCashRegisterDamageSum());
				info.setChangeValue(salesinfo.getChangeValueSum());
				info.setHcthCount(salesinfo.getHcthCount());
				info.setHcthMoneySum(salesinfo.getHcthMoneySum());
				info.setHcxsCount(salesinfo.getHcxsCount());
				info.setHcxsMoneySum(salesinfo.getHcxsMoneySum());
				info.setLsthCount(salesinfo.getLsthCount());
				info.setLsthMoneySum(salesinfo.getLsthMoneySum());
				info.setLsxsCount(salesinfo.getLsxsCount());
				info.setLsxsMoneySum(salesinfo.getLsxsMoneySum());
				info.setTerminalNo(salesinfo.getTerminalNo());
				salesList.add(info);
				out.setSalesList(salesList);
			}
			return ServiceResponse.buildSuccess(out);
		}
	}

	// 获取一卡通统计数据
	@Override
	public ServiceResponse getSalesStatisticsForCard(ServiceSession session, JSONObject paramsObject) {
		GetSalesStatisticsForCardPosIn in = null;
		try {
			if (!paramsObject.containsKey("startTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "起始时间");
			}
			if (!paramsObject.containsKey("endTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "结束时间");
			}
			if (!paramsObject.containsKey("erpCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "经营公司");
			}
			if (!paramsObject.containsKey("shopCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "门店号");
			}
			if (!paramsObject.containsKey("terminalNo")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "终端号");
			}
			if (!paramsObject.containsKey("terminalOperator")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "收银员号");
			}
			// Card statistics also need payCode, which is checked last. It is passed through to
			// the order centre with the same field name.
			if (!paramsObject.containsKey("payCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "支付方式");
			}
			in = JSON.parseObject(paramsObject.toJSONString(), GetSalesStatisticsForCardPosIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "查询一卡通销售统计[{0}]", e.getMessage());
		}
		GetSalesStatisticsForCardIn orderIn = new GetSalesStatisticsForCardIn();
		orderIn.setBusCompany(in.getErpCode());
		orderIn.setCreateDateEnd(in.getEndTime());
		orderIn.setCreateDateStart(in.getStartTime());
		orderIn.setSaleMarketCode(in.getShopCode());
		orderIn.setTerminalNo(in.getTerminalNo());
		orderIn.setTerminalOperator(in.getTerminalOperator());
		// This is the only request field that the clear-info and sales queries do not send.
		orderIn.setPayCode(in.getPayCode());
		ServiceResponse resp = orderCentreSerivce.getSalesStatisticsForCard(restTemplate, session, orderIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询一卡通销售统计数据失败");
		}
		GetSalesStatisticsForCardOut salesInfos = (GetSalesStatisticsForCardOut) resp.getData();
		GetRateStatisticsPosOut out = new GetRateStatisticsPosOut();

		// The list is attached up front and filled in place. A null or empty table returns success
		// with an empty list.
		ArrayList<RatesStatisticsDef> salesListForCard = new ArrayList<>();
		out.setSalesListForCard(salesListForCard);
		if (null == salesInfos.getTable()) {
			return ServiceResponse.buildSuccess(out);
		}
		if (salesInfos.getTable().size() == 0) {
			return ServiceResponse.buildSuccess(out);
		} else {
			for (OrderRateStatisticsDef salesinfo : salesInfos.getTable()) {
				RatesStatisticsDef info = new RatesStatisticsDef();
				info.setCountMoney(salesinfo.getCountMoney());
				info.setOrderShift_export(salesinfo.getOrderShift_export());
				info.setPayCode(salesinfo.getPayCode());
				info.setPayName(salesinfo.getPayName());
				// The POS schedule code is taken from the order shift. The exported shift value is
				// copied separately.
				info.setScheduleCode(salesinfo.getOrderShift());
				info.setSumMoney(salesinfo.getSumMoney());
				info.setTerminalNo(salesinfo.getTerminalNo());
				info.setTerminalOperator(salesinfo.getTerminalOperator());
				salesListForCard.add(info);
				out.setSalesListForCard(salesListForCard);
			}
			return ServiceResponse.buildSuccess(out);
		}
	}

	// 根据门店查询子公司编码
	private String getOrgid(ServiceSession session, String erpCode, String shopCode) {
		Map<String, Object> params = new HashMap<>();
		// This is also the result when the lookup fails or throws. This method never returns null.
		String orgid = "";

		params.put("erpCode", erpCode);
		params.put("shopCode", shopCode);

		try {
			ServiceResponse resp = mainDataCentreService.getSubCompanyByShop(restTemplate, session,
					JSON.toJSONString(params));

			// Any return code other than "0" leaves orgid as the empty string, so callers cannot
			// tell a failed lookup from a missing company.
			if ("0".equals(resp.getReturncode())) {
				@SuppressWarnings("unchecked")
				List<SubCompany> subCompanys = (List<SubCompany>) resp.getData();

				// Only the first sub-company in the list is used. An empty list throws here, the
				// catch logs it, and the caller gets the empty string.
				orgid = subCompanys.get(0).getCompanyCode();
			}
		} catch (Exception e) {
			LOGGER.info("获取子公司编码异常:" + e.getMessage());
		}

		return orgid;
	}
}
