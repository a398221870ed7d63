/*
 * Connects the point-of-sale checkout to an external payment gateway reached through AllVPayTools,
 * covering sale payment, refund, cancellation and the two status queries. Each public method first
 * runs the shared ParamsValidateUtils check and then its own required-field checks. It builds a
 * gateway request object from the raw JSON and calls the gateway once. Sale, refund and cancel
 * then read the CacheModel stored under the request's flowNo, change its payment list through
 * PosLogicServiceImpl and save it back; the two queries only pass the gateway reply through. Money
 * is exchanged with the gateway as integer strings in hundredths and scaled back by 0.01 when a
 * Payment is recorded. Every failure, including UnsupportedEncodingException from the gateway
 * tools, is returned as a ServiceResponse with code 100000 unless the cache model supplies its own
 * code.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.response.DeletePaymentOut;
import com.calnotor.pos.model.response.PaymentOut;
import com.calnotor.pos.pay.AllVPayTools;
import com.calnotor.pos.pay.model.allVpay.request.PayQueryRequest;
import com.calnotor.pos.pay.model.allVpay.request.PayRequest;
import com.calnotor.pos.pay.model.allVpay.request.RefundPayQueryRequest;
import com.calnotor.pos.pay.model.allVpay.request.RefundPayRequest;
import com.calnotor.pos.pay.model.allVpay.request.RepealPayRequest;
import com.calnotor.pos.pay.model.allVpay.response.PayQueryResponse;
import com.calnotor.pos.pay.model.allVpay.response.PayResponse;
import com.calnotor.pos.pay.model.allVpay.response.RefundPayQueryResponse;
import com.calnotor.pos.pay.model.allVpay.response.RefundPayResponse;
import com.calnotor.pos.pay.model.allVpay.response.RepealPayResponse;
import com.calnotor.pos.service.PayService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CardNoUtils;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created when the property epos.run is "yes" or is not set at all; any other value
 * leaves this service out of the application context.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class PayServiceImp extends CommonService implements PayService{
	// Gateway client; each public method makes exactly one call to it before any cache change is
	// saved.
	@Autowired
	AllVPayTools allVPayTools ;

	@Autowired
	RestTemplate restTemplate;

	// Loads and saves the per-order CacheModel keyed by flowNo; sale, refund and cancel all follow
	// a read, recalculate and save order on it.
	@Autowired
	CacheModelService cacheModelService ;
	// Supplies the order arithmetic (calcBalance, calcPayAmout, CalcOrderAmountByDeletePayReturn)
	// that keeps order totals in step with the payment list.
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl ;

	// A gateway call counts as successful only when both returnCode and businessResult equal this
	// exact, case-sensitive string.
	private static final String SUCCESS = "SUCCESS" ;

	// Charges a scanned pay code through the gateway, sending the order's goods lines with it, and
	// on success records a Payment in the cached order and returns the updated order and payment
	// list.
	@Override
	public ServiceResponse salePay(ServiceSession session, JSONObject paramsObject) {
		// The shared validation runs first, and its own failure response is returned unchanged
		// before any payment-specific field is checked.
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		// Required fields are checked one at a time in a fixed order, so only the first missing or
		// empty field is reported back to the caller.
		if(!paramsObject.containsKey("paycode") || paramsObject.getString("paycode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"付款方式代码"});
		}
		if(!paramsObject.containsKey("payName") || paramsObject.getString("payName").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"付款方式代码"});
		}
		if(!paramsObject.containsKey("payType") || paramsObject.getString("payType").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"支付类型"});
		}
		if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"小票号"});
		}
		if(!paramsObject.containsKey("payShopCode") || paramsObject.getString("payShopCode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"支付系统配置的门店号"});
		}
		if(!paramsObject.containsKey("idSheetNo") || paramsObject.getString("idSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"支付单号"});
		}
		if(!paramsObject.containsKey("payBarCode") || paramsObject.getString("payBarCode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"支付码"});
		}
		if(!paramsObject.containsKey("money") || paramsObject.getString("money").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"支付金额"});
		}
		// Rate is read as a number rather than a string, so it is tested with isNaN instead of
		// isEmpty.
		if(!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"汇率"});
		}
		if(!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"四舍五入精度"});
		}
		List<PayRequest.GoodsPackage> goodsPackages = new ArrayList<>();
		// Goods are looked up by flowNo, which is not among the fields checked above; the same
		// flowNo later selects the cache model that receives the payment.
		List<Goods> goodsList = cacheModelService.getGoodsListByFlowNo(paramsObject.getString("flowNo"));
		for(Goods goods : goodsList){
			PayRequest.GoodsPackage goodsPackage = new PayRequest.GoodsPackage();
			goodsPackage.setBarcode(goods.getBarNo());
			goodsPackage.setBrandName(goods.getBrandName());
			goodsPackage.setCategory(goods.getCategory());
			goodsPackage.setCategoryName(goods.getCategory());
			goodsPackage.setGoodsMemo(goods.getMemo() == null ? "" :goods.getMemo());
			goodsPackage.setGoodsName(goods.getGoodsName());
			goodsPackage.setGoodsNo(goods.getGoodsNo());
			// Quantity is sent as an integer in thousandths, rounded to the nearest one, for
			// example 2.5 becomes 2500 and 0.3333 becomes 333.
			goodsPackage.setQty(String.valueOf(Math.round(goods.getQty()*1000)));
			// The sale amount is sent as an integer in hundredths, rounded to the nearest
			// hundredth, for example 12.5 becomes 1250.
			goodsPackage.setSaleAmount(String.valueOf(Math.round(goods.getSaleAmount() * 100)));
			goodsPackage.setSaleUnit(goods.getSaleUnit());
			goodsPackages.add(goodsPackage);
		}

		// The request is built from the raw parameters plus the goods lines; money, idSheetNo and
		// the terminal numbers used for the Payment below are read back from this object.
		PayRequest payRequest = new PayRequest(paramsObject,goodsPackages);

		try {
			PayResponse payResponse = allVPayTools.salePay(payRequest);

			// The cache model is loaded only after the gateway replies, and calcBalance brings the
			// order totals up to date before the new payment is applied.
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
			cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
			Order order = cacheModel.getOrder();
			if(payResponse.getReturnCode().equals(SUCCESS) && payResponse.getBusinessResult().equals(SUCCESS)){
				//记录支付信息
				Payment payment = new Payment();
				// The generated puid doubles as the row id, and saleRepealPay later finds this
				// payment by the same puid.
				payment.setPuid(UUIDUtils.buildPuid());
				payment.setRownoId(payment.getPuid());
				payment.setPayCode(paramsObject.getString("paycode"));
				payment.setPayName(paramsObject.getString("payName"));
				// The stored pay number is the encrypted payment sheet number, not the plain value
				// sent to the gateway.
				payment.setPayNo(CardNoUtils.encrypt(payRequest.getIdSheetNo()));
				// Invoice and credits flags are optional and are only set when present, otherwise
				// the Payment keeps its own defaults.
				if(null != paramsObject.getBoolean("invoiceFlag")) {
					payment.setInvoiceFlag(paramsObject.getBoolean("invoiceFlag"));
				}
				if(null != paramsObject.getBoolean("creditsFlag")) {
					payment.setCreditsFlag(paramsObject.getBoolean("creditsFlag"));
				}
				// Money arrives in hundredths, so "1250" is recorded as an amount of 12.5.
				payment.setAmount(Double.valueOf(payRequest.getMoney()) * 0.01);
				payment.setRate(paramsObject.getDouble("rate"));
				payment.setPrecision(paramsObject.getString("precision"));
				payment.setFlag("1");
				payment.setTerminalNo(payRequest.getTerminalNo());
				payment.setTerminalSno(payRequest.getTerminalSno());
				// Total discount is the merchant discount plus the other discount, for example
				// "1.00" and "0.50" give 1.5; unlike the amount, these are not scaled by 0.01.
				payment.setDiscountValue(Double.valueOf(payResponse.getDiscounts()) + Double.valueOf(payResponse.getOtherDiscounts()));
				payment.setMerchantDiscountValue(Double.valueOf(payResponse.getDiscounts()));
				payment.setPayChannelDiscountValue(Double.valueOf(payResponse.getOtherDiscounts()));
				// calcPayAmout applies the payment to the order, and the result must be saved, or
				// the next call for this flowNo will not see the payment.
				cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);
				cacheModelService.saveOrUpdateCacheModel(cacheModel);

				payResponse.setRemainValue(order.getRemainValue());
				payResponse.setOughtPay(order.getOughtPay());
				payResponse.setOverageValue(order.getOverageValue());
				payResponse.setExistPay(order.getExistPay());
				// The success body is built from the order and the cache model's full payment
				// list, not from the gateway reply.
				PaymentOut out =  new PaymentOut(order, cacheModel.getPayments());
				return ServiceResponse.buildSuccess(out);
			}else{
				// On a gateway refusal the whole reply is serialized into the message and the
				// cache model is left unsaved.
				return ServiceResponse.buildFailure(session, "100000", "支付失败原因[{0}]", new Object[]{JSON.toJSONString(payResponse)});
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding failure while talking to the gateway ends the call with its message, and
			// nothing is written to the cache.
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "支付失败原因[{0}]", new Object[]{e.getMessage()});
		}
	}

	// Asks the gateway for the state of an earlier payment; the cache model is neither read nor
	// changed, and on success the gateway reply itself is the response body.
	@Override
	public ServiceResponse salePayQuery(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		if(!paramsObject.containsKey("payType") || paramsObject.getString("payType").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付查询必须包含参数[{0}]", new Object[]{"支付类型"});
		}
		if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付查询必须包含参数[{0}]", new Object[]{"小票号"});
		}
		if(!paramsObject.containsKey("payShopCode") || paramsObject.getString("payShopCode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付查询必须包含参数[{0}]", new Object[]{"支付系统配置的门店号"});
		}
		if(!paramsObject.containsKey("idSheetNo") || paramsObject.getString("idSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付查询必须包含参数[{0}]", new Object[]{"支付单号"});
		}
		// The original payment time is required here, alongside the sheet number, to identify the
		// payment being queried.
		if(!paramsObject.containsKey("createTime") || paramsObject.getString("createTime").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付查询必须包含参数[{0}]", new Object[]{"支付时间"});
		}

		PayQueryRequest payQueryRequest = new PayQueryRequest(paramsObject);
		try {
			PayQueryResponse rayResponse = allVPayTools.salePayQuery(payQueryRequest);
			if(rayResponse.getReturnCode().equals(SUCCESS) && rayResponse.getBusinessResult().equals(SUCCESS)){
				return ServiceResponse.buildSuccess(rayResponse);
			}else{
				// On failure the reply is first wrapped in a success response and that wrapper is
				// serialized into the failure message.
				return ServiceResponse.buildFailure(session, "100000", "支付查询失败原因[{0}]", new Object[]{JSON.toJSONString(	ServiceResponse.buildSuccess(rayResponse))});
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "支付查询失败原因[{0}]", new Object[]{e.getMessage()});
		}
	}

	// Refunds part or all of an earlier gateway payment after checking the amounts against the
	// cached order, then records the refund as a Payment and returns the gateway reply with the
	// order totals copied in.
	@Override
	public ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		if(!paramsObject.containsKey("paycode") || paramsObject.getString("paycode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"付款方式代码"});
		}
		if(!paramsObject.containsKey("payName") || paramsObject.getString("payName").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"付款方式代码"});
		}
		if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"小票号"});
		}
		if(!paramsObject.containsKey("payShopCode") || paramsObject.getString("payShopCode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"支付系统配置的门店号"});
		}
		if(!paramsObject.containsKey("idSheetNo") || paramsObject.getString("idSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"退款单号"});
		}
		if(!paramsObject.containsKey("originalIdSheetNo") || paramsObject.getString("originalIdSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"原单号"});
		}
		if(!paramsObject.containsKey("payType") || paramsObject.getString("payType").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"支付类型"});
		}
		if(!paramsObject.containsKey("originalCreateTime") || paramsObject.getString("originalCreateTime").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"原单支付时间"});
		}
		if(!paramsObject.containsKey("money") || paramsObject.getString("money").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"原单支付金额"});
		}
		if(!paramsObject.containsKey("refundMoney") || paramsObject.getString("refundMoney").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款必须包含参数[{0}]", new Object[]{"退款金额"});
		}
		if(!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"汇率"});
		}
		if(!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"四舍五入精度"});
		}

		// The request is built before the cache read because both amount checks below read its
		// money and refundMoney strings.
		RefundPayRequest refundRequest = new RefundPayRequest(paramsObject);
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
		cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
		Order order = cacheModel.getOrder();
		// Money is parsed as whole hundredths and compared with the remaining value scaled the
		// same way, for example a remaining value of 30.00 gives 3000, so money "3500" is rejected
		// and "3000" passes; a non-integer string makes parseInt throw, which this method does not
		// catch.
		if(Integer.parseInt(refundRequest.getMoney()) > Math.round(order.getRemainValue() * 100)){
			return ServiceResponse.buildFailure(session, "100000", "原支付金额必须小于订单剩金付款", new Object[]{""});
		}
		// The refund may equal the original amount but not exceed it, for example money 3000
		// allows a refund of 3000 and rejects 3001.
		if(Integer.parseInt(refundRequest.getMoney()) < Integer.parseInt(refundRequest.getRefundMoney())){
			return ServiceResponse.buildFailure(session, "100000", "退款金额必须小于原单支付金额", new Object[]{""});
		}
		try {
			// The gateway refund is only attempted after both amount checks pass, so a rejected
			// amount never reaches the gateway.
			RefundPayResponse refundPayResponse = allVPayTools.saleRefundPay(refundRequest);
			if(refundPayResponse.getReturnCode().equals(SUCCESS) && refundPayResponse.getBusinessResult().equals(SUCCESS)){

				Payment payment = new Payment();
				payment.setPuid(UUIDUtils.buildPuid());
				payment.setRownoId(payment.getPuid());
				payment.setPayCode(paramsObject.getString("paycode"));
				payment.setPayName(paramsObject.getString("payName"));
				payment.setPayNo(CardNoUtils.encrypt(refundRequest.getIdSheetNo()));
				// The amount recorded is the refunded money, converted from hundredths to yuan.
				payment.setAmount(Double.valueOf(refundRequest.getRefundMoney()) * 0.01);
				payment.setFlag("1");
				payment.setTerminalNo(refundRequest.getTerminalNo());
				payment.setTerminalSno(refundRequest.getTerminalSno());
				payment.setRate(paramsObject.getDouble("rate"));
				payment.setPrecision(paramsObject.getString("precision"));
				// The row number is the count of payments already in the cache model, for example
				// 2 when two payments exist.
				payment.setRowno(cacheModel.getPayments().size());
				if(null != paramsObject.getBoolean("invoiceFlag")) {
					payment.setInvoiceFlag(paramsObject.getBoolean("invoiceFlag"));
				}
				if(null != paramsObject.getBoolean("creditsFlag")) {
					payment.setCreditsFlag(paramsObject.getBoolean("creditsFlag"));
				}
				// As in salePay, the recalculated model must be saved for the refund to persist
				// under this flowNo.
				cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
				// The order totals are copied into the gateway reply, which is returned as the
				// success body.
				refundPayResponse.setRemainValue(order.getRemainValue());
				refundPayResponse.setOughtPay(order.getOughtPay());
				refundPayResponse.setOverageValue(order.getOverageValue());
				refundPayResponse.setExistPay(order.getExistPay());
				return ServiceResponse.buildSuccess(refundPayResponse);
			}else{
				return ServiceResponse.buildFailure(session, "100000", "退款失败原因[{0}]", new Object[]{JSON.toJSONString(	refundPayResponse)});
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "退款失败原因[{0}]", new Object[]{e.getMessage()});
		}
	}

	// Asks the gateway for the state of an earlier refund; it needs both the refund and original
	// sheet numbers, touches no cached data and returns the gateway reply on success.
	@Override
	public ServiceResponse saleRefundQuery(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款查询必须包含参数[{0}]", new Object[]{"小票号"});
		}
		if(!paramsObject.containsKey("payShopCode") || paramsObject.getString("payShopCode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款查询必须包含参数[{0}]", new Object[]{"支付系统配置的门店号"});
		}
		if(!paramsObject.containsKey("idSheetNo") || paramsObject.getString("idSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款查询必须包含参数[{0}]", new Object[]{"退款单号"});
		}
		if(!paramsObject.containsKey("originalIdSheetNo") || paramsObject.getString("originalIdSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款查询必须包含参数[{0}]", new Object[]{"原单号"});
		}
		if(!paramsObject.containsKey("payType") || paramsObject.getString("payType").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "退款查询必须包含参数[{0}]", new Object[]{"支付类型"});
		}
		if(!paramsObject.containsKey("createTime") || paramsObject.getString("createTime").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "支付查询必须包含参数[{0}]", new Object[]{"退款时间"});
		}

		RefundPayQueryRequest refundQueryRequest = new RefundPayQueryRequest(paramsObject);
		try {
			RefundPayQueryResponse refundPayQueryResponse = allVPayTools.saleRefundPayQuery(refundQueryRequest);
			if(refundPayQueryResponse.getReturnCode().equals(SUCCESS) && refundPayQueryResponse.getBusinessResult().equals(SUCCESS)){
				return ServiceResponse.buildSuccess(refundPayQueryResponse);
			}else{
				return ServiceResponse.buildFailure(session, "100000", "退款查询失败原因[{0}]", new Object[]{JSON.toJSONString(	ServiceResponse.buildSuccess(refundPayQueryResponse))});
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "退款查询失败原因[{0}]", new Object[]{e.getMessage()});
		}
	}


	// Cancels a gateway payment and, when the gateway agrees, removes the matching Payment row
	// from the cached order, recalculates the order and returns its totals and remaining payments.
	@Override   //撤销(撤销删除pos支付记录)
	public ServiceResponse saleRepealPay(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		if(!paramsObject.containsKey("payType") || paramsObject.getString("payType").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"支付类型"});
		}
		if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"小票号"});
		}
		if(!paramsObject.containsKey("payShopCode") || paramsObject.getString("payShopCode").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"支付系统配置的门店号"});
		}
		if(!paramsObject.containsKey("idSheetNo") || paramsObject.getString("idSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"支付单号"});
		}
		if(!paramsObject.containsKey("originalIdSheetNo") || paramsObject.getString("originalIdSheetNo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"原单号"});
		}
		if(!paramsObject.containsKey("originalCreateTime") || paramsObject.getString("originalCreateTime").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"原单支付时间"});
		}
		if(!paramsObject.containsKey("money") || paramsObject.getString("money").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"支付金额"});
		}
		// The puid is required because it is the only key used to find the cached payment row to
		// remove.
		if(!paramsObject.containsKey("puid") || paramsObject.getString("puid").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", new Object[]{"puid"});
		}

		RepealPayRequest repealPayRequest = new RepealPayRequest(paramsObject);
		try {
			// The gateway cancel happens first; unlike sale and refund, the cache model here is
			// not passed through calcBalance before use.
			RepealPayResponse rayResponse = allVPayTools.repealPay(repealPayRequest);

			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
			Order order = cacheModel.getOrder();
			if(rayResponse.getReturnCode().equals(SUCCESS) && rayResponse.getBusinessResult().equals(SUCCESS)){
				String puid = paramsObject.getString("puid");
				//根据撤销条件删除已存在的付款行
				DeletePaymentOut out = new DeletePaymentOut();
				Payment payment = null ;
				// The search stops at the first payment whose puid matches, so only one row is
				// removed even if several share the puid.
				for(Payment p :cacheModel.getPayments()){
					if(p.getPuid().equals(puid)){
						payment = p;
						break;
					}
				}
				if(payment != null){
					cacheModel.getPayments().remove(payment);   //删除puid一样的付款记录
					// After the removal the order amounts are recomputed from the remaining
					// payments, and the returned model carries a result code.
					cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
					// A result of -1 means the recalculation failed; the model's own error code is
					// used when it is not blank, otherwise 100000, and the save below is skipped.
					if(cacheModel.getCalcResult() == -1) {
						String errCode = "100000";
						if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
							errCode = cacheModel.getErrCode();
						}
						return ServiceResponse.buildFailure(session, errCode,cacheModel.getErrMsg());
					}
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
					// The response carries the order's paid, due, overage, discount and remaining
					// values plus the payment list left after removal.
					out.setExistPay(order.getExistPay());
					out.setFlowNo(order.getFlowNo());
					out.setOughtPay(order.getOughtPay());
					out.setOverageValue(order.getOverageValue());
					out.setTotalDiscountValue(order.getTotalDiscountValue());
					out.setRemainValue(order.getRemainValue());
					out.setSalePayments(cacheModel.getPayments());
					return ServiceResponse.buildSuccess(out);
				}else{
					// When no row has the given puid, a failure is returned even though the
					// gateway reported the cancel as successful, and the cache model is not saved.
					return ServiceResponse.buildFailure(session, "100000", "撤销付款失败原因[{0}]", new Object[]{"付款行为空"});
				}
			}else{
				// A gateway refusal is wrapped in a success response and serialized into the
				// message, and no payment row is removed.
				return ServiceResponse.buildFailure(session, "100000", "撤销付款失败原因[{0}]", new Object[]{JSON.toJSONString(ServiceResponse.buildSuccess(rayResponse))});
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "撤销付款失败原因[{0}]", new Object[]{e.getMessage()});
		}
	}


}
