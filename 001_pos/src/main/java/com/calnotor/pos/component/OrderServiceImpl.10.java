package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.GetSyncDataCount;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.orderCentre.request.SearchLocalOrdersIn;
import com.calnotor.pos.model.orderCentre.request.SynQueryOrderIn;
import com.calnotor.pos.model.orderCentre.response.SearchLocalOrdersOut;
import com.calnotor.pos.model.orderCentre.response.SynQueryOrderOut;
import com.calnotor.pos.model.posManager.request.QuerySyncDataIn;
import com.calnotor.pos.model.posManager.request.UpdatePosCenterSynStatus;
import com.calnotor.pos.model.posManager.response.QuerySyncDataOut;
import com.calnotor.pos.model.request.QuerySalesIn;
import com.calnotor.pos.model.request.RefreshDeliveryInfoIn;
import com.calnotor.pos.model.response.QuerySalesOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);
	@Autowired
	RestTemplate restTemplate;
	@Autowired
	CacheModelService cacheModelService;
	@Autowired
	private CartServiceImpl cartServiceImpl;
	@Value("${server.route.mode}")
	private String routeMode;

	@Resource(name = "stringRedisTemplate")
	private ValueOperations<String, String> opsForValue;

	/**
	 * 订单全量查询
	 * @param session
	 * @param paramsObject
	 * @return
	 */
	public ServiceResponse querySales(ServiceSession session, final JSONObject paramsObject){
		// A null idSheetNo fails the containsKey check. A present but JSON-null value would make
		// getString return null, and isEmpty would throw.
		if(!(paramsObject.containsKey("idSheetNo") && !paramsObject.getString("idSheetNo").isEmpty())){
			return ServiceResponse.buildFailure(session, "100000", "订单全量查询必须包含参数[{0}]", "原订单号");
		}
		QuerySalesIn querySalesIn = null;
		try {
			querySalesIn = JSON.parseObject(paramsObject.toJSONString(),QuerySalesIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "订单全量查询[{0}]", e.getMessage());
		}
		SearchLocalOrdersIn in = new SearchLocalOrdersIn();
		in.setOrderNo(querySalesIn.getIdSheetNo());
		ServiceResponse orderS = orderCentreSerivce.searchLocalOrders(restTemplate,session, in);
		if(!orderS.getReturncode().equals("0")){
			return orderS;
		}
		// The order centre returns its payload as a string. A null parse result is reported as a
		// query failure.
		SearchLocalOrdersOut out = SearchLocalOrdersOut.fromString((String) orderS.getData());
		if(null == out){
			return ServiceResponse.buildFailure(session,"100000","订单中心查询全量订单失败");
		}
		QuerySalesOut querySalesOut = new QuerySalesOut();
		querySalesOut.setSaleOrderInfo(out.getOrderList());
		return ServiceResponse.buildSuccess(querySalesOut);
	}

	@Override
	public ServiceResponse refreshDeliveryInfo(ServiceSession session, final JSONObject paramsObject) {
		RefreshDeliveryInfoIn refreshDeliveryInfoIn = null;
		try {
			if(!paramsObject.containsKey("logisticsMode")){
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "配送方式");
			}
			refreshDeliveryInfoIn = JSON.parseObject(paramsObject.toJSONString(), RefreshDeliveryInfoIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session,"100000","配送信息更新[{0}]",e.getMessage());
		}

		//根据流水号获取订单
		String flowNo = refreshDeliveryInfoIn.getFlowNo();
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if(cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", flowNo);
		}

		//如果之前包含了发票信息，需要做额度释放操作
		if(StringUtils.isNotBlank(cacheModel.getOrder().getInvoiceTitle())){
			updateQuota(session,cacheModel,-1);
		}

		// A logistics mode of 0 from the client is stored as mode 7. Any other value is stored
		// unchanged.
		if(refreshDeliveryInfoIn.getLogisticsMode() == 0) {
			cacheModel.getOrder().setLogisticsMode(7);
		}else {
			cacheModel.getOrder().setLogisticsMode(refreshDeliveryInfoIn.getLogisticsMode());
		}
		cacheModel.getOrder().setReceiverMobile(refreshDeliveryInfoIn.getReceiverMobile());
		cacheModel.getOrder().setReceiverName(refreshDeliveryInfoIn.getReceiverName());
		cacheModel.getOrder().setReceiverPhone(refreshDeliveryInfoIn.getReceiverPhone());
		cacheModel.getOrder().setReserveLocation(refreshDeliveryInfoIn.getReserveLocation());
		cacheModel.getOrder().setDeliveryTime(refreshDeliveryInfoIn.getDeliveryTime());
		cacheModel.getOrder().setOutLocation(refreshDeliveryInfoIn.getOutLocation());
		cacheModel.getOrder().setExpressNumber(refreshDeliveryInfoIn.getExpressNumber());
		cacheModel.getOrder().setReceiverStandbyPhone(refreshDeliveryInfoIn.getReceiverStandbyPhone());
		cacheModel.getOrder().setReceiverDistrict(refreshDeliveryInfoIn.getReceiverDistrict());
		cacheModel.getOrder().setReceiverStreet(refreshDeliveryInfoIn.getReceiverStreet());
		cacheModel.getOrder().setReceiverAddress(refreshDeliveryInfoIn.getReceiverAddress());
		cacheModel.getOrder().setDeliveryStartTime(refreshDeliveryInfoIn.getDeliveryStartTime());
		cacheModel.getOrder().setDeliveryEndTime(refreshDeliveryInfoIn.getDeliveryEndTime());

		// An empty or blank title leaves the quota released. Otherwise returns apply -1 and sales
		// apply +1 for the new title.
		cacheModel.getOrder().setInvoiceTitle(refreshDeliveryInfoIn.getInvoiceTitle());
		if(StringUtils.isNotBlank(cacheModel.getOrder().getInvoiceTitle())){
			if(SellType.ISBACK(cacheModel.getOrder().getOrderType())){
				//退货单
				updateQuota(session,cacheModel,-1);
			}else {
				updateQuota(session,cacheModel,1);
			}
		}

		// The cache is saved only after the quota changes. Those changes are not rolled back if
		// the save fails.
		cacheModelService.saveOrUpdateCacheModel(cacheModel);
		OrderForPos ofp = OrderForPos.toOrderForPos(cacheModel);
		return ServiceResponse.buildSuccess(ofp);
	}

	public ServiceResponse synQuery(ServiceSession session, JSONObject paramsObject) {
		//参数校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		//查询订单中心是否有这笔订单
		SynQueryOrderIn synQueryOrderIn = JSON.parseObject(paramsObject.toJSONString(), SynQueryOrderIn.class);
		ServiceResponse response = orderCentreSerivce.synQueryOrder(restTemplate, session, synQueryOrderIn);
		SynQueryOrderOut synQueryOrderOut = new SynQueryOrderOut();
		// Any non-"0" return code, including a failed call, is reported as "1", so orderIsEnd is
		// always "0" or "1".
		synQueryOrderOut.setOrderIsEnd(response.getReturncode());
		if(!"0".equals(response.getReturncode())) {
			synQueryOrderOut.setOrderIsEnd("1");
		}
		return ServiceResponse.buildSuccess(synQueryOrderOut);
	}

	public ServiceResponse getSynCount(ServiceSession session, JSONObject paramsObject) {
		JSONObject result = new JSONObject();
		// Only route mode "0" (local routing) checks for pending data. Any other mode always
		// answers synflag "1", meaning no sync is needed.
		if (!"0".equals(routeMode)) {
			LOGGER.info("..............  请求在线或前置接口（未经过本地路由），无需同步数据..........");
			result.put("synflag", "1");
			result.put("retmsg", "请求在线或前置接口（未经过本地路由），无需同步数据");
			result.put("command_id", paramsObject.get("command_id"));
			return ServiceResponse.buildSuccess(result);
		}
		// The order centre is checked first. A positive total answers synflag "0" without querying
		// the POS centre.
		ServiceResponse response = cartServiceImpl.synTradeNo(session, paramsObject);
		if (null != response && "0".equals(response.getReturncode())) {
			JSONObject json = (JSONObject) response.getData();
			if (json.containsKey("total") && json.getInteger("total") > 0) {
				result.put("synflag", "0");
				result.put("retmsg", "订单中心离线有新增数据数据");
				result.put("command_id", paramsObject.get("command_id"));
				LOGGER.info(" ... 订单中心离线有新增数据数据 ...");
				return ServiceResponse.buildSuccess(result);
			}
		}

		response = posManagerService.getPosCenterSyncDataCount(restTemplate, session, null);
		if (null != response && "0".equals(response.getReturncode())) {
			GetSyncDataCount getSyncDataCount = (GetSyncDataCount) response.getData();
			// Retflag "1" from the POS centre means there is offline data waiting to be synced.
			if (getSyncDataCount.getRetflag().equals("1")) {
				result.put("synflag", "0");
				result.put("retmsg", "POS总部离线有新增数据数据");
				result.put("command_id", paramsObject.get("command_id"));
				LOGGER.info(" ... POS总部离线有新增数据数据 ...");
				return ServiceResponse.buildSuccess(result);
			}
		}

		result.put("synflag", "1");
		result.put("retmsg", "无新增数据数据");
		result.put("command_id", paramsObject.get("command_id"));
		return ServiceResponse.buildSuccess(result);
	}

	public ServiceResponse posCenterSynData(ServiceSession session, JSONObject paramsObject) {
		JSONObject json = new JSONObject();
		json.put("status", "success");
		if(!"0".equals(routeMode)){
			LOGGER.info("..............  请求在线或前置接口 - posCenterSynData（未经过本地路由），无需同步数据..........");
			return ServiceResponse.buildSuccess(json);
		}

		String uuid = paramsObject.getString("uuid");
		LOGGER.info(".............. posCenterSynData --> uuid =" + uuid);
		if(StringUtils.isEmpty(uuid)) {
			// When no uuid is given, all such calls share the fixed key "upload:test" and its stop
			// flag.
			uuid = "upload:test";
		}
		// The bare uuid key holds "start" for 30*60 = 1800 seconds while the sync runs. It is
		// overwritten with "finish" at the end, without an expiry.
		opsForValue.set(uuid, "start", 30*60L, TimeUnit.SECONDS);

		int pageSize = 1000; //单次上传的条数
		int send_tryCount = 0;
		int update_tryCount = 0;
		int resultNum = 0; //查询结果的条数
		QuerySyncDataIn in = new QuerySyncDataIn();
		UpdatePosCenterSynStatus updateIn = new UpdatePosCenterSynStatus();
		ServiceResponse response = new ServiceResponse();
		// Tables are uploaded in the fixed order 0..7. The same index is sent as the table flag in
		// every status update for that table.
		for(int j = 0; j < 8; j++) {
			// A "stop" value under "<uuid>:status" ends the sync between tables. The key written
			// at the start is the bare uuid, so the caller sets the stop flag separately.
			if("stop".equals(opsForValue.get(uuid + ":status"))) {
				LOGGER.info("......  pos总部同步离线数据程序-》检测到redis中有终止同步标志, 马上退出同步");
				break;
			}

			// The batch number is set later only after a successful upload. Until then, updateIn
			// may still hold the previous table's batch number.
			updateIn.setTableFlag(String.valueOf(j));
			if(j == 0) {
				in.setTable("payinhead");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 1) {
				in.setTable("payindetail");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 2) {
				in.setTable("posworklog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 3) {
				in.setTable("syjmainlog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 4) {
				in.setTable("syjcashlog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 5) {
				in.setTable("syjcashdetail");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 6) {
				in.setTable("posworkacount");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 7) {
				in.setTable("changeposmodelog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}
			send_tryCount = 0;
			update_tryCount = 0;
			QuerySyncDataOut posCenterSynOut = new QuerySyncDataOut();
			posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
            if(null != posCenterSynOut) {
				resultNum = posCenterSynOut.getTotalResults();
				String batchNo = posCenterSynOut.getBatchNo();
				// The first upload and status update happen here. The while loop below then keeps
				// draining until the query returns 0 rows, returns null, or fails three times.
				if(resultNum > 0){
					try {
						response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
						if(response != null && "0".equals(response.getReturncode())){
							LOGGER.info("................... 已上传-》" + in.getTable()+", 条数: "+resultNum);
							updateIn.setBatchNo(batchNo);
							response = posManagerService.updatePosCenterSynStatus(restTemplate,session, updateIn);
							if(response != null && "0".equals(response.getReturncode())){
								LOGGER.info("................... 已更新-》" + in.getTable()+", 条数: "+resultNum);
							}else{
								update_tryCount++;
							}
						}else{
							send_tryCount++;
						}
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
					}
					// Each pass re-queries page 1 and relies on the status update to move the
					// uploaded batch out of the pending set. If the update keeps failing, the same
					// rows come back and are uploaded again until three update failures end the
					// loop.
					while(resultNum > 0) {
						try {
							//检测redis中是否有终止同步标志
							if("stop".equals(opsForValue.get(uuid + ":status"))) {
								LOGGER.info("......  pos总部同步离线数据程序-》检测到redis中有终止同步标志, 马上退出同步");
								// This only leaves the inner loop. The outer loop checks the same
								// flag at its next table and breaks there as well.
								break;
							}
							// The page number is reset to 1 on every pass because uploaded rows
							// drop out of the query. Advancing the page would skip rows that
							// shifted forward.
							in.setPageNo(1);
							in.setPageSize(pageSize);
							posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
							if(null != posCenterSynOut) {
								resultNum = posCenterSynOut.getTotalResults();
								response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
								if(response != null && "0".equals(response.getReturncode())){
									LOGGER.info("................... 已上传-》" + in.getTable()+", 条数: "+resultNum);
									batchNo = posCenterSynOut.getBatchNo();
									updateIn.setBatchNo(batchNo);
									response = posManagerService.updatePosCenterSynStatus(restTemplate,session, updateIn);
									if(response != null && "0".equals(response.getReturncode())){
										LOGGER.info("................... 已更新-》" + in.getTable()+", 条数: "+resultNum);
									}else{
										update_tryCount++;
										// Counting starts from whatever the first upload attempt
										// left. A failed update before this loop therefore counts
										// toward the limit of three.
										if(update_tryCount >= 3) {
											LOGGER.info("................... 调用本地更新pos总部数据状态接口超过:{} 次，退出同步接口", update_tryCount);
											break;
										}
									}
								}else {
									send_tryCount++;
									if(send_tryCount >= 3) {
										LOGGER.info("................... 调用上传pos总部数据接口超过:{} 次，退出同步接口", send_tryCount);
										break;
									}
								}
							}else {
								// A failed query is treated as "nothing left" and moves on to the
								// next table without counting a retry.
								resultNum = 0;
							}
						} catch (Exception e) {
							LOGGER.error(e.getMessage(), e);
							// An exception counts as a send failure even when it came from the
							// status update. Three exceptions of any kind end the current table.
							send_tryCount++;
							if(send_tryCount >= 3) {
								LOGGER.info("................... 调用上传pos总部数据接口超过:{} 次，退出同步接口", send_tryCount);
								break;
							}
						}
					}
				}
			}else{
				LOGGER.info("................... 表-》"+in.getTable()+"无上传离线资料!");
			}
		}
		LOGGER.info("................... 本次poscenter 同步完毕 ............");
		opsForValue.set(uuid, "finish");
		return ServiceResponse.buildSuccess(json);
	}

	/*
	 * 备份上传总部方法
	 */
	public ServiceResponse posCenterSynData_bak(ServiceSession session, JSONObject paramsObject) {
		int table_count = 5;
		int resultNum = 0;
		QuerySyncDataIn in = new QuerySyncDataIn();
		ServiceResponse response = new ServiceResponse();
		for(int j = 0; j < table_count; j++) {
			if(j == 0) {
				in.setTable("payinhead");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 1) {
				in.setTable("payindetail");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 2) {
				in.setTable("posupdatestamp");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 3) {
				in.setTable("posworklog");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 4) {
				in.setTable("syjmainlog");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}
			QuerySyncDataOut posCenterSynOut = new QuerySyncDataOut();
			posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
            // Unlike posCenterSynData, a failed query aborts the whole backup run, and tables
            // after this one are skipped.
            if(null == posCenterSynOut) {
            	return ServiceResponse.buildFailure(session,"100000","查询POS总部待上传数据失败");
            }
			boolean isNeedEdit = true;
			resultNum = posCenterSynOut.getTotalResults();
			String batchNo = posCenterSynOut.getBatchNo();
			if(resultNum > 0){
				response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
				if(!"0".equals(response.getReturncode())){
					isNeedEdit = false;
				}
				// Rounds up to whole pages of 1000, for example 2500 rows give (2500+999)/1000 = 3
				// pages. Page 1 was already sent, so the loop sends pages 2..loop.
				int loop = (resultNum+999)/1000;
				if(loop > 1){
					for(int i = 1; i < loop; i++){
						in.setBatchNo(batchNo);
						in.setPageNo(i+1);
						// The follow-up pages are requested with size 100 while the page count
						// assumes 1000 per page.
						in.setPageSize(100);
						posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
						if(null != posCenterSynOut) {
							response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
							if(!"0".equals(response.getReturncode())){
								isNeedEdit = false;
							}
						}
					}
				}
				// The batch is marked as synced only if every page upload returned "0". Otherwise
				// it stays pending for the next run.
				if(isNeedEdit == true){
					UpdatePosCenterSynStatus updateIn = new UpdatePosCenterSynStatus();
					updateIn.setBatchNo(batchNo);
					response = posManagerService.updatePosCenterSynStatus(restTemplate,session, updateIn);
				}
			}

		}
		return ServiceResponse.buildSuccess("");
	}

	/**
	 * Returns null on any non-"0" return code, so callers cannot tell "query failed" apart from a
	 * missing result.
	 */
	public QuerySyncDataOut getPosCenterSynData(RestTemplate restTemplate, ServiceSession session, QuerySyncDataIn in) {
		ServiceResponse response = posManagerService.getPosCenterSyncData(restTemplate,session,in);
		if("0".equals(response.getReturncode())){
			return (QuerySyncDataOut)response.getData();
		}else{
			return null;
		}
	}

}
