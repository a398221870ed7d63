/*
 * Records an ACS installment card payment against a cached order. It checks the request fields,
 * loads the order's CacheModel by flow number, and enforces card, expiry and track-data rules that
 * depend on the order type. It then recalculates the order totals with the new payment and, for
 * sale orders and order type "2", calls the ACS service before saving. The CacheModel is the
 * shared state between steps. It is saved only after the recalculation and any ACS call succeed,
 * and the caller gets the updated totals and payment list.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.service.AeonAcsService;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.aeonacs.request.AcsPayIn;
import com.calnotor.pos.model.aeonacs.request.GetTrackDataIn;
import com.calnotor.pos.model.aeonacs.response.AcsPayOut;
import com.calnotor.pos.model.aeonacs.response.GetTrackDataOut;
import com.calnotor.pos.model.posManager.BankCardInfoDef;
import com.calnotor.pos.model.request.CipPayIn;
import com.calnotor.pos.model.response.PaymentOut;
import com.calnotor.pos.model.response.TransferAeonCardNoOut;
import com.calnotor.pos.service.AcsPayService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created when the epos.run property is "yes" or when the property is not set at all.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class AcsPayServiceImpl implements AcsPayService{
	
	@Autowired
	CacheModelService cacheModelService;
	
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	
	@Autowired
	public AeonAcsService aeonAcsService;
	
	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	OrderServiceImpl orderService;
	
	
	// Each early exit returns a failure built from the session. Validation and business failures
	// use code "100000", a failed recalculation uses the model's own code, and an ACS rejection is
	// returned exactly as ACS sent it.
	@SuppressWarnings("unchecked")
	@Override
	public ServiceResponse cipPay(ServiceSession session, JSONObject paramsObject) {
		//ACS分期付款请求参数
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
			return paramsValidateUtils.getServiceResponse();
		//必填参数判断
		if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"付款金额"});
		if (!paramsObject.containsKey("payCode") || paramsObject.getString("payCode").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"付款方式代码"});
		if (!paramsObject.containsKey("payName") || paramsObject.getString("payName").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"付款方式名称"});
		if (!paramsObject.containsKey("scene") || paramsObject.getString("scene").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"scene"});
		if (!paramsObject.containsKey("rate") || paramsObject.getString("rate").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"汇率"});
		if (!paramsObject.containsKey("chargeRate") || paramsObject.getString("chargeRate").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"找零汇率"});
		if (!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"四舍五入精度"});
		if (!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"四舍五入方式"});
		// The amount limits are numeric, so they are checked for presence and NaN rather than for
		// an empty string.
		if (!paramsObject.containsKey("maxVal") || paramsObject.getDouble("maxVal").isNaN())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"最大成交金额"});
		if (!paramsObject.containsKey("isAllowCharge") || paramsObject.getString("isAllowCharge").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"是否找零"});
		if (!paramsObject.containsKey("isOverage") || paramsObject.getString("isOverage").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"是否溢余"});
		if (!paramsObject.containsKey("minVal") || paramsObject.getDouble("minVal").isNaN())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"最小成交金额"});
		if (!paramsObject.containsKey("payType") || paramsObject.getString("payType").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"付款大类"});
		// The installment count must be a positive integer. For example, an absent key, 0 or -3
		// are all rejected.
		if (!paramsObject.containsKey("installmentTerms") || paramsObject.getIntValue("installmentTerms") <=0)
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款参数[{0}]不存在或者不合法",new Object[] {"分期数"});
		if (!paramsObject.containsKey("firstInstallmentAmount") || paramsObject.getDouble("firstInstallmentAmount").isNaN())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"第1期分期额"});
		if (!paramsObject.containsKey("posEntryMode") || paramsObject.getString("posEntryMode").isEmpty())
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款必须包含参数[{0}]",new Object[] {"刷卡模式"});
		if (!paramsObject.containsKey("messageType") || paramsObject.getString("messageType").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "ACS分期付款参数[{0}]不存在或者不合法",new Object[] {"消息类型"});
		}else {
			// Only message types "10" and "20" are accepted. Any other non-empty value, such as
			// "30", gets the same error as a missing value.
			if(!paramsObject.getString("messageType").equals("10") && !paramsObject.getString("messageType").equals("20")) {
				return ServiceResponse.buildFailure(session, "100000", "ACS分期付款参数[{0}]不存在或者不合法",new Object[] {"消息类型"});
			}
		}
		
		// The validated JSON is mapped onto the typed CipPayIn so the checks below can use its
		// getters.
		CipPayIn in = JSON.parseObject(paramsObject.toJSONString(), CipPayIn.class);
		// The flow number links this payment to the order cached earlier. A missing entry means
		// the order has expired and must be created again.
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
		if(cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[] {in.getFlowNo()});
		}
		// For sale orders and order type "2", the card number must be exactly 16 characters and
		// the expiry exactly 4. Other order types skip both checks.
		if (SellType.ISSALE(cacheModel.getOrder().getOrderType()) || "2".equals(cacheModel.getOrder().getOrderType())) {
			if (!paramsObject.containsKey("payNo") || paramsObject.getString("payNo").isEmpty() || paramsObject.getString("payNo").length()!=16)
				return ServiceResponse.buildFailure(session, "100000", "ACS分期付款参数[{0}]不存在或者不合法",new Object[] {"付款账号"});
			if (!paramsObject.containsKey("expiryDate") || paramsObject.getString("expiryDate").isEmpty() || paramsObject.getString("expiryDate").length()!=4)
				return ServiceResponse.buildFailure(session, "100000", "ACS分期付款参数[{0}]不存在或者不合法",new Object[] {"到期时间"});
		}
		// The order's entity id is copied into the session before the remote calls below, which
		// all receive this session.
		session.setEnt_id(cacheModel.getOrder().getEntId());
		// A sale must supply its own 37-character track data. For type "2", the track data is
		// instead fetched using the original order's flow number.
		if(SellType.ISSALE(cacheModel.getOrder().getOrderType())) {
			if (!paramsObject.containsKey("trackData") || paramsObject.getString("trackData").isEmpty() || paramsObject.getString("trackData").length()!=37)
				return ServiceResponse.buildFailure(session, "100000", "ACS分期付款参数[{0}]不存在或者不合法",new Object[] {"磁卡轨道号"});
		}else if("2".equals(cacheModel.getOrder().getOrderType())) {
			// 消单时取原交易的磁卡轨道数据
			GetTrackDataIn getTrackIn = new GetTrackDataIn();
			getTrackIn.setFlowNo(cacheModel.getOrder().getOriginFlowNo());
			ServiceResponse trackDataResponse = aeonAcsService.getTrackData(restTemplate, session, getTrackIn);
			GetTrackDataOut trackDataOut =  (GetTrackDataOut) trackDataResponse.getData();
			// Without at least one log record the track data cannot be rebuilt, so the request
			// fails. When there are several records, only the first one's track data is used.
			if(null == trackDataOut || null == trackDataOut.getCiplog() || trackDataOut.getCiplog().size()==0) {
				return ServiceResponse.buildFailure(session, "100000", "消单无法查到原交易trackData,请使用退货功能");
			}
			in.setTrackData(trackDataOut.getCiplog().get(0).getTrackData());
		}
		
		// The range is inclusive. For example, with minVal 100 and maxVal 5000, an amount of 100
		// or 5000 passes and 99.5 fails.
		if(in.getAmount()<in.getMinVal() || in.getAmount()>in.getMaxVal()) {
			return ServiceResponse.buildFailure(session, "100000", "该付款方式配置了最小和最大成交金额，付款金额不在配置范围内，[{0},{1}]请检查付款方式参数配置", new Object[]{ in.getMinVal(), in.getMaxVal()}); 
		}

		// Scene "0" (normal payment) needs a pay code outside the limited list, and scene "1"
		// needs one inside it. Any other scene value skips this check.
		boolean b = posLogicServiceImpl.isNoYpopPay(cacheModel.getLimitedPayCodes(), in.getPayCode());
		if ("0".equals(in.getScene())) {
			if (b)return ServiceResponse.buildFailure(session, "100000", "普通付款，该付款方式在受限付款中，请检查付款配置合法性");
		} else if ("1".equals(in.getScene())) {
			if (!b)return ServiceResponse.buildFailure(session, "100000", "除外付款，该付款方式不在受限付款中，请检查付款配置合法性");
		} 
		
		//处理付款
		Payment payment = CipPayIn.creatPayment(in, cacheModel);
		// The recalculation returns the model to use from here on. A calcResult of -1 marks
		// failure, and the model's errCode replaces "100000" only when it is non-empty.
		cacheModel = posLogicServiceImpl.CalcOrderAmountByPayReturn(cacheModel, payment );
		if (cacheModel.getCalcResult().intValue() == -1) {
			String errCode="100000";
			if (cacheModel.getErrCode().length()>0) errCode=cacheModel.getErrCode();
			return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
		}
		// 处理信用卡打印
		List<BankCardInfoDef> bankInfoList = orderService.getBankCardInfo(session);
		// The printed card number is used only when a pay number was given. It comes from the bank
		// card table when a match is found, and also sets the bank type in that case.
		String payNo = in.getPayNo();
		if (payNo.length() > 0) {
			TransferAeonCardNoOut bankInfo = orderService.getBankCardPrintInfo(bankInfoList, payNo,
					payment.getPayName());
			if (null == bankInfo) {
				// When no bank entry matches, the number is passed to hideCodeNo with the range 0
				// to length minus 4. For a 16-digit number this is 0 to 12.
				payment.setPrintPayNo(Convert.hideCodeNo(payNo, 0, payNo.length() - 4));
			} else {
				payment.setPrintPayNo(bankInfo.getBankCardNo());
				payment.setBankType(bankInfo.getBankType());
			}
		}
		
		// Return orders other than type "2" take the empty branch and make no ACS call. Sales and
		// type "2" orders go to ACS before anything is saved.
		if(SellType.ISBACK(cacheModel.getOrder().getOrderType()) && !"2".equals(cacheModel.getOrder().getOrderType())) {
			
		}else {
			//处理ACS分期支付，先调用ACS，成功后再保存付款数据
			AcsPayIn acsPayIn = new AcsPayIn();
			// The ACS request is built from the payment input and the cached order, then given the
			// shop code as mkt and the order's ERP code.
			acsPayIn = acsPayIn.transfer(in, cacheModel);
			acsPayIn.setMkt(in.getShopCode());
			acsPayIn.setErpCode(cacheModel.getOrder().getErpCode());
			ServiceResponse acsResponse = aeonAcsService.cipPay(restTemplate, session, acsPayIn);
			// Any return code other than "0" sends the ACS response straight back, so the
			// recalculated model is never saved.
			if(!"0".equals(acsResponse.getReturncode())) {
				return acsResponse;
			}else{
				AcsPayOut acsPayOut = (AcsPayOut) acsResponse.getData();
				// The ACS result is applied to the payment through transfer, which returns the
				// payment used from this point on.
				payment = acsPayOut.transfer(payment);
			}
		}
		
		// The model is saved only at this point, after the recalculation and any ACS call have
		// succeeded. The saved result is what the response is built from.
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
		
		// The response reports the amount paid, the amount due, the overage and the remaining
		// value, together with the full list of payments on the order.
		PaymentOut out = new PaymentOut();
		out.setExistPay(cacheModel.getOrder().getExistPay());
		out.setOughtPay(cacheModel.getOrder().getOughtPay());
		out.setOverageValue(cacheModel.getOrder().getOverageValue());
		out.setRemainValue(cacheModel.getOrder().getRemainValue());
		out.setSalePayments(cacheModel.getPayments());
		return ServiceResponse.buildSuccess(out);
		
	}


}
