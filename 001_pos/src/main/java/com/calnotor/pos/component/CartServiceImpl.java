/*
 * Exposes cart and sync-trade operations for the POS. It lists, adds and deletes trade numbers
 * waiting for synchronisation through SyncTradeService. It stores or reads whole order snapshots
 * through CacheModelService, keyed by flow number. Each method checks its JSON parameters first
 * and turns any exception from the backing service into a failure response carrying the exception
 * message instead of propagating it. When server.route.mode is not "0", listing pending trade
 * numbers is skipped and reported as success.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.SyncTradeModel;
import com.calnotor.pos.model.request.CartGetIn;
import com.calnotor.pos.model.request.CartSynIn;
import com.calnotor.pos.model.response.CartGetOut;
import com.calnotor.pos.service.CartService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.service.sync.SyncTradeService;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class CartServiceImpl implements CartService {

	@Autowired
	SyncTradeService syncTradeService;
	@Autowired
	CacheModelService cacheModelService;
	
	// Routing mode from configuration; only "0" makes synTradeNo read the pending trade list, and
	// any other value short-circuits it.
	@Value("${server.route.mode}")
	private String routeMode;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(CartServiceImpl.class);

	/**
	 * 获取未同步单号
	 * @param session
	 * @param paramobject
	 * @return
	 */
	@Override
	public ServiceResponse synTradeNo(ServiceSession session, JSONObject paramobject) {
		//前置、联机接口同步数据直接返回成功
		if(!"0".equals(routeMode)) {
			LOGGER.info("..............  请求在线或前置接口-synTradeNo（未经过本地路由），无需同步数据..........");
			
			// The success payload in this mode holds only status=success, without the tradeList
			// and total keys that the local path returns.
			JSONObject json = new JSONObject();
			json.put("status", "success");
			
			return ServiceResponse.buildSuccess(json);
		}
		
		List<SyncTradeModel> tradeList = null;
		try{
			tradeList = syncTradeService.getSyncTradeList();
		}catch (Exception e){
			return ServiceResponse.buildFailure(session,CommonService.PosReturnCode.RESPONSE_FAILURE,"获取同步单号失败：[{0}]",e.getMessage());
		}
		// A null list from the sync service is reported as an empty list with total 0, so the
		// result always carries both keys on this path.
		if(null == tradeList){
			tradeList = Collections.emptyList();
		}
		JSONObject result = new JSONObject();
		result.put("tradeList", tradeList);
		result.put("total", tradeList.size());
		return ServiceResponse.buildSuccess(result);
	}

	/**
	 * 批量删除同步单号
	 * @param session
	 * @param paramobject
	 * @return
	 */
	@Override
	public ServiceResponse delTradeNo(ServiceSession session, JSONObject paramobject) {
		// The key must exist and hold a non-empty array; a missing key and an empty array give the
		// same error.
		if(!paramobject.containsKey("tradeNoList") || paramobject.getJSONArray("tradeNoList").isEmpty()){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "删除同步单号必须包含参数[{0}]", "同步单号列表");
		}
		JSONArray array = paramobject.getJSONArray("tradeNoList");
		boolean isDeleteSuccess;
		try {
			// The JSON array is re-serialised and parsed as a list of strings, so a numeric entry
			// such as 123 arrives as "123".
			isDeleteSuccess = syncTradeService.deleteSyncTrade(JSON.parseArray(array.toJSONString(), String.class));
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session,CommonService.PosReturnCode.RESPONSE_FAILURE,"删除同步单号失败：[{0}]",e.getMessage());
		}
		// Besides throwing, the service can refuse the deletion by returning false, which yields a
		// failure without a reason.
		if(!isDeleteSuccess){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE,"删除同步单号失败");
		}
		return ServiceResponse.buildSuccess(new JSONObject());
	}

	@Override
	public ServiceResponse addTradeNo(ServiceSession session, JSONObject paramobject) {
		// tradeNo and type are required; billDate is passed on as read and is null when the key is
		// absent.
		if(!paramobject.containsKey("tradeNo") || paramobject.getString("tradeNo").isEmpty()){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "增加同步单号必须包含参数[{0}]", "同步订单号");
		}
		if(!paramobject.containsKey("type") || paramobject.getString("type").isEmpty()){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "增加同步单号必须包含参数[{0}]", "同步单类型");
		}
		boolean isAddSuccess;
		try {
			// 同步单添加前置机调用
			isAddSuccess = syncTradeService.addSyncTrade(paramobject.getString("tradeNo"),paramobject.getString("type"),paramobject.getString("billDate"));
		} catch (Exception e) {
			e.printStackTrace();
			//获取异常堆栈
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			e.printStackTrace(printWriter);
			return ServiceResponse.buildFailure(session,CommonService.PosReturnCode.RESPONSE_FAILURE,"增加同步单号失败：[{0}]",e.getMessage());
		}
		if(!isAddSuccess){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE,"增加同步单号失败");
		}
		return ServiceResponse.buildSuccess(new JSONObject());
	}
	
	/**
	 * 将同步单信息描述信息存入缓存
	 */
	@Override
	public ServiceResponse syn(ServiceSession session, JSONObject paramobject) {
		// The key check alone lets an explicit null value through, so the parsed orderInfo is
		// checked again after parsing.
		if(!paramobject.containsKey("orderInfo")){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "同步购物车必须包含参数[{0}]", "全订单信息");
		}
		CartSynIn synIn = null;
		try {
			// Parsing failures, such as orderInfo of the wrong shape, are returned as failures
			// with the parser's message.
			synIn = JSON.parseObject(paramobject.toJSONString(), CartSynIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "同步购物车[{0}]", e.getMessage());
		}
		// 校验同步订单共有字段
		if(synIn.getOrderInfo() == null) {
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "同步购物车必须包含参数[{0}]", "全订单信息");
		}
		// 将订单信息存入缓存
		cacheModelService.saveOrUpdateCacheModel(synIn.getOrderInfo());
		// 构建返回
		return ServiceResponse.buildSuccess("同步成功");
	}

	/**
	 * 转为service请求对象 获取缓存 转换成返回对象
	 */
	@Override
	public ServiceResponse get(ServiceSession session, JSONObject paramobject) {
		// A blank flowNo is rejected before parsing, so the cache is never looked up with an empty
		// key.
		if(StringUtils.isBlank(paramobject.getString("flowNo"))){
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "所需公共字段必须包含参数[{0}]", "流水号");
		}
		CartGetIn in = null;
		try {
			// 转为service请求对象
			in = JSON.parseObject(paramobject.toJSONString(), CartGetIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE, "获取购物车[{0}]", e.getMessage());
		}
		// 根据flowNo从缓存中获取model
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        // A missing cache entry is reported as an expired order, naming the flow number in the
        // message.
        if(cacheModel == null){
            return ServiceResponse.buildFailure(session, CommonService.PosReturnCode.RESPONSE_FAILURE,"订单[{0}]已失效，请重新生成订单",in.getFlowNo());
        }
        // 把cacheModel转为serviceOut 对象
		CartGetOut out = new CartGetOut();
		// The whole cached model is returned as the order info.
		out.setOrderInfo(cacheModel);
		return ServiceResponse.buildSuccess(out);
	}

	/**
	 * 组装同步数据到Pos中心
	 * @param session
	 * @param paramobject
	 * @return
	 */
	@Override
	public ServiceResponse synPosCenterData(ServiceSession session,JSONObject paramobject){
		
		// Returns the same pending trade list and total as synTradeNo but ignores routeMode, so it
		// reads the sync service in every mode.
		List<SyncTradeModel> tradeList = null;
		try{
			tradeList = syncTradeService.getSyncTradeList();
		}catch (Exception e){
			return ServiceResponse.buildFailure(session,CommonService.PosReturnCode.RESPONSE_FAILURE,"获取同步单号失败：[{0}]",e.getMessage());
		}
		if(null == tradeList){
			tradeList = Collections.emptyList();
		}
		JSONObject result = new JSONObject();
		result.put("tradeList", tradeList);
		result.put("total", tradeList.size());
		return ServiceResponse.buildSuccess(result);
	}
}
