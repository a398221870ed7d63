package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.aeoncrm.request.UpdateStampIn;
import com.calnotor.pos.model.aeoncrm.response.UpdateStampOut;
import com.calnotor.pos.model.orderCentre.request.SyncLocalOrderIn;
import com.calnotor.pos.model.posManager.StampExchangeInfo;
import com.calnotor.pos.model.posManager.request.SysparaIn;
import com.calnotor.pos.model.posManager.response.SysparaOut;
import com.calnotor.pos.model.promotionCentre.request.GetGiveRuleIn;
import com.calnotor.pos.model.promotionCentre.response.GetGiveRuleOut;
import com.calnotor.pos.model.request.ChangeOrderTypeIn;
import com.calnotor.pos.model.request.QueryGiveRuleIn;
import com.calnotor.pos.model.request.SynSalesIn;
import com.calnotor.pos.model.response.QueryGiveRuleOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.service.sync.SyncTradeService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {
	
	@Autowired
	RestTemplate restTemplate;
	
	@Autowired
	CacheModelService cacheModelService;
	
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	
	@Autowired
	SyncTradeService syncTradeServiceImpl;
	
	@Override
	public ServiceResponse synSales(ServiceSession session, JSONObject paramsObject) {
		
		// Rejects a missing or empty saleOrderInfo array before parsing, so the sale order info
		// handed on below is never missing.
		if (!paramsObject.containsKey("saleOrderInfo")
				|| paramsObject.getJSONArray("saleOrderInfo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "订单全量接收必须包含参数[{0}]", 
					new Object[] {"订单信息"});
		}
		
		SynSalesIn synSalesIn = null;
		
		try {
			// Any parse failure is returned as a failure carrying the parser's message, not
			// thrown.
			synSalesIn = (SynSalesIn) JSON.parseObject(paramsObject.toJSONString(), SynSalesIn.class);
		}catch(Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "订单全量接收[{0}]", 
					new Object[]{e.getMessage()});
		}
		
		SyncLocalOrderIn in = new SyncLocalOrderIn();
		in.setSyncOrder(synSalesIn.getSaleOrderInfo());
		ServiceResponse response = orderCentreSerivce.synchroFromPos(restTemplate, session, in);
		
		return response;
	}
	
	/** 返回码为1时登记待同步交易；返回是否需要冲正 **/
	private boolean excuteZuul(String returnCode,String orderNo,String type) {
		
		// Return code "0" needs no reversal. "1" records the order for later sync and also needs
		// no reversal. "2" and any other code ask the caller to reverse.
		boolean reverseStata = false;
		
		switch(returnCode) {
			case "0":
				break;
			case "1":
				// If formatting fails, the trade is still registered, with an empty bill date.
				String billDate = "";
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					billDate = sdf.format(new Date());
				}catch(Exception e) {
					
				}
				syncTradeServiceImpl.addSyncTrade(orderNo, type, billDate);
				break;
			case "2":
				reverseStata = true;
				break;
			default:
				reverseStata = true;
				break;
				
		}
		
		
		return reverseStata;
	}

	/**
	 * queryGiveRule [查询赠送规则]
	 *  
	 */
	@Override
	public ServiceResponse queryGiveRule(ServiceSession session, JSONObject paramsObject) {
		
		/** step1 : 验证必输参数 **/
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		QueryGiveRuleIn queryGiveRuleIn = (QueryGiveRuleIn) JSONObject.toJavaObject(paramsObject, QueryGiveRuleIn.class);

		/** step2 : 获取赠送规则 **/
		GetGiveRuleIn getGiveRuleIn = GetGiveRuleIn.transferByQueryGiveRuleIn(queryGiveRuleIn);
		ServiceResponse getGiveRuleRes = promotionCentreService.getGiveRule(restTemplate, session, getGiveRuleIn);
		// Any non-"0" result from the promotion centre is passed back to the caller unchanged.
		if (!getGiveRuleRes.getReturncode().equals("0")) {
			return getGiveRuleRes;
		}

		/** step3 : 转换出参 **/
		GetGiveRuleOut getGiveRuleOut = (GetGiveRuleOut) getGiveRuleRes.getData();
		QueryGiveRuleOut queryGiveRuleOut = QueryGiveRuleOut.transferGetGiveRuleOut(getGiveRuleOut);
		return ServiceResponse.buildSuccess(queryGiveRuleOut);
	}

	/**
	 * 切换内外用餐
	 */
	@Override
	public ServiceResponse orderSetEatWay(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}

		String flowNo = paramsObject.getString("flowNo");
		CacheModel cm = cacheModelService.getCacheModelByFlowNo(flowNo);
		if (null == cm) {
			return ServiceResponse.buildFailure(session, "100000", "flowNo=[{0}]不存在", new Object[]{flowNo});
		}
		
		List<Goods> goodsList = cm.getGoodsList();
		if (null == goodsList || goodsList.isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "flowNo=[{0}]，没有商品", new Object[]{flowNo});
		}
		// Toggles the eat way. 1 becomes 2, and any other value, including 2, becomes 1. Every
		// goods line is set to match the order.
		if (cm.getOrder().getEatWay() == 1) {
			cm.getOrder().setEatWay(2);
			for (Goods goods : goodsList) {
				goods.setEatWay(2);
			}
		} else {
			cm.getOrder().setEatWay(1);
			for (Goods goods : goodsList) {
				goods.setEatWay(1);
			}
		}

		cm.setGoodsList(goodsList);
		// The toggle is only lasting once the cache model is saved back.
		cacheModelService.saveOrUpdateCacheModel(cm);
		
		OrderForPos ofp = new OrderForPos();
		ofp.setEatWay(cm.getOrder().getEatWay());
		return ServiceResponse.buildSuccess(ofp);

	}
	
	private boolean sendEleStamp(ServiceSession session,double eleStampNum,CacheModel cacheModel,String transactionType) {
		
		try {
			String stampOwnerID = cacheModel.getOrder().getConsumersData().getConsumersCard();
			String memberId = cacheModel.getOrder().getConsumersData().getConsumersId();
			String receiptNo = cacheModel.getOrder().getTerminalSno();
			
			// Keeps only the last 7 characters of the terminal serial. A serial shorter than 7
			// characters, or a null one, throws here, and the catch makes the method return false.
			receiptNo = receiptNo.substring(receiptNo.length()-7, receiptNo.length());
			
			// With no stamp card on the order this overload reports success without calling the
			// stamp service. The public overload returns false in the same case.
			if (stampOwnerID == null || "".equals(stampOwnerID.trim())) {
				return true;
			}
			
			UpdateStampIn in = new UpdateStampIn();
			
			// The fractional part of the stamp count is truncated, so 2.9 becomes 2. Flag "1" is
			// set for a positive count; zero or a negative count gets "0".
			in.setQuantity((int)eleStampNum);
			in.setMemberId(memberId);
			in.setTransactionType(transactionType);
			in.setReceiptNo(receiptNo);
			in.setRedeemItem("");
			if(eleStampNum>0) {
				in.setFlag("1");
			}else {
				in.setFlag("0");
			}
			in.setRegisterId(cacheModel.getOrder().getTerminalNo());
			in.setStoreCode(cacheModel.getOrder().getShopCode());
			
			ServiceResponse resp = aeonIBMACMService.updateStamp(restTemplate, session, in);
			
	        // A non-zero return code marks the order's stamp status "P" and returns false. A zero
	        // code returns true even when the callstatus is not "1", which still leaves the status
	        // "P".
	        if (!"0".equals(resp.getReturncode())) {
	        	cacheModel.getOrder().setStampStatus("P");
	            return false;
	        }
	        
	        UpdateStampOut updateOut = (UpdateStampOut)resp.getData();
	        if ("1".equals(updateOut.getCallstatus())) {
	        	cacheModel.getOrder().setStampStatus("S");
	        } else {
	        	cacheModel.getOrder().setStampStatus("P");
	        }
	        return true;

		}catch(Exception e) {
			e.printStackTrace();
		}
			
			return false;
	}
	

	
	public boolean sendEleStamp(ServiceSession session,double stampNum,CacheModel cacheModel,String transactionType,StampExchangeInfo stampInfo,String flag) {

		try {
			String stampOwnerID = cacheModel.getOrder().getConsumersData().getConsumersCard();
			String memberId = cacheModel.getOrder().getConsumersData().getConsumersId();
			String receiptNo = cacheModel.getOrder().getTerminalSno();
			
			// Same 7-character tail rule as the private overload; a short serial ends in the catch
			// and a false result.
			receiptNo = receiptNo.substring(receiptNo.length()-7, receiptNo.length());
			
			// Here a missing stamp card is treated as failure, unlike the private overload, which
			// returns true.
			if (stampOwnerID == null || "".equals(stampOwnerID.trim())) {
				return false;
			}
			
			UpdateStampIn in = new UpdateStampIn();
			
			
			
			in.setQuantity((int)stampNum);
			in.setMemberId(memberId);
			in.setTransactionType(transactionType);
			in.setReceiptNo(receiptNo);
			in.setRedeemItem("");
			if(stampNum>0) {
				in.setFlag("1");
			}else {
				in.setFlag("0");
			}
			// A non-empty caller flag replaces the "1"/"0" flag worked out from the sign of
			// stampNum.
			if(null!=flag&&flag.length()>0) {
				in.setFlag(flag);
			}
			
			in.setRegisterId(cacheModel.getOrder().getTerminalNo());
			in.setStoreCode(cacheModel.getOrder().getShopCode());
			
			// Redemption ("R") needs exchange info. Without it nothing is sent and the method
			// returns false.
			if("R".equals(transactionType)) {
				
				if(null==stampInfo) {
					return false;
				}
				
				// The item code is left-padded with '0' to 9 characters and prefixed with "210"
				// before conversion. For example, item code 12345 becomes "210000012345".
				String barcode = CastUtil.castAeonGoodsCode("210"+Convert.padLeft(stampInfo.getItemCode(), '0', 9));
				
				in.setRedeemItem(barcode);
				in.setRedeemQty((double)1);
			}
			
			ServiceResponse resp = aeonIBMACMService.updateStamp(restTemplate, session, in);
			
	        // Unlike the private overload, a failed call leaves the stamp status unchanged.
	        if (!"0".equals(resp.getReturncode())) {
	            return false;
	        }
	        
	        UpdateStampOut updateOut = (UpdateStampOut)resp.getData();
	        if ("1".equals(updateOut.getCallstatus())) {
	        	cacheModel.getOrder().setStampStatus("S");
	        } else {
	        	cacheModel.getOrder().setStampStatus("P");
	        }
	        return true;

		}catch(Exception e) {
			e.printStackTrace();
		}
			
			return false;
	}
	
	public List<SysPara> getSyspara(ServiceSession session,List<String> code,String erpCode,String shopCode){
		/** 获取pos参数 **/
		SysparaIn sysparaIn = new SysparaIn();
		sysparaIn.setCode(code);
		sysparaIn.setErpCode(erpCode);
		sysparaIn.setMkt(shopCode);
		ServiceResponse response = posManagerService.getSyspara(restTemplate, session, sysparaIn);
		if (!"0".equals(response.getReturncode())) {
			return new ArrayList<SysPara>();
		}
		SysparaOut sysparaOut = (SysparaOut) response.getData();
		// A null response body, a null list or an empty list all give an empty list, as does a
		// failed call. Callers therefore never receive null.
		if (sysparaOut == null || sysparaOut.getSyspara() == null || sysparaOut.getSyspara().size() < 1){
			return new ArrayList<SysPara>();
		}
        
        List<SysPara> list = new ArrayList<SysPara>();
        
        for (int i = 0; i < sysparaOut.getSyspara().size(); i++) {
            SysPara newPara = new SysPara();
            newPara.setCode(sysparaOut.getSyspara().get(i).getCode());
            newPara.setValue(sysparaOut.getSyspara().get(i).getParaValue());
            list.add(newPara);
        }
        return list;
    }

	@Override
	public ServiceResponse changeOrderType(ServiceSession session, JSONObject paramsObject) {
		
		// Parsing happens before validation. The parsed object is only used after validation
		// passes.
		ChangeOrderTypeIn in = JSON.parseObject(paramsObject.toJSONString(), ChangeOrderTypeIn.class);
		
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		
		if (StringUtils.isBlank(paramsObject.getString("orderType"))) {
			return ServiceResponse.buildFailure(session, "100000", "修改订单类型必须包含参数[{0}]", new Object[]{"订单类型"});
		}
		
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
		}
		
		// The order type may only change while goods are still editable, before the order is sent,
		// and while the order has no goods.
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改订单信息", new Object[]{in.getFlowNo()});
		}
		
		if (cacheModel.getOrder().getSendSuccess()) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]成交，不允许修改订单信息", new Object[]{in.getFlowNo()});
		}
		
		// getGoodsList() is assumed to be non-null here; a null list would throw.
		if (cacheModel.getGoodsList().size()>0) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已有商品，不允许修改订单信息", new Object[]{in.getFlowNo()});
		}
		
		cacheModel.getOrder().setOrderType(in.getOrderType());
		// The output snapshot is taken before the amounts are recalculated, so it keeps the
		// pre-calculation values.
		OrderForPos ofp = OrderForPos.toOrderForPos(cacheModel);
		// The recalculation runs so the cached order reflects the new type before it is saved.
		posLogicServiceImpl.calcOrderAmount(cacheModel);
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
		
		//还原被计算更新的值 
		ofp.setSaleValue(0d);
		ofp.setTotalDiscountValue(0d);
		ofp.setOughtPay(0d);
		
		BaseOutModel out = new BaseOutModel();
		out.setOrder(ofp);
		
		return ServiceResponse.buildSuccess(out);
	}
	

}
