/*
 * Runs promotion calculations for a point-of-sale cart held in a CacheModel by calling
 * promotionCentreService over RestTemplate, then hands each result to PosLogicServiceImpl or
 * PosLogicCompoment to write amounts back into the cart. Single-line, whole-order and batch
 * calculations store the centre's calcBillid as the order seqNo, and the coupon save and reversal
 * requests send that seqNo back as calcBillId, so a calculation must run before calcCouponGain.
 * Failures from the centre calls are reported by setting calcResult -1, errCode and errMsg on the
 * returned model. couponConsume records a payConfirmStatus and persists the cart through
 * CacheModelService after every reversal attempt.
 */
package com.calnotor.pos.component;

import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.promotionCentre.request.CalcIn;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.request.CouponGainCalcIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseConsumeIn;
import com.calnotor.pos.model.promotionCentre.response.CalcOut;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.promotionCentre.response.CouponGainCalcOut;
import com.calnotor.pos.service.PromotionService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.service.sync.SyncTradeService;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @function: 营销
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class PromotionServiceImpl extends CommonService implements PromotionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(MemberServiceImpl.class);

	@Autowired
	RestTemplate restTemplate;
	
	@Autowired
	CacheModelService cacheModelService;

	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;

	@Autowired
	PosLogicCompoment posLogicCompoment;

	@Autowired
	SyncTradeService syncTradeServiceImpl;
	
	@Autowired
	PosLogicServiceImpl posLogicService;

	@Autowired
	private ChinaYWService chinaYWService;
	
	/**
	 * Delegates to the nine-argument overload with isNeedPopDetail false.
	 */
	@Override
	public CacheModel calcSinglePop(ServiceSession session, String calcMode, String guid,
			Goods goods, CacheModel cacheModel, List<PopDetail> popDetails, boolean isAdd, boolean isRefreshBillId) {
		return calcSinglePop(session,calcMode,guid,goods,cacheModel,popDetails,isAdd,isRefreshBillId,false);
	}
	
	/**
	 * Handles calcMode "0" (price a goods line and optionally add it) and "1" (reprice an existing
	 * cart line with the promotions the customer picked); both paths end in
	 * CalcGoodsAmountAfterSingle. For any other calcMode both blocks are skipped and
	 * CalcGoodsAmountAfterSingle receives a null calcsingleOut.
	 */
	@Override
	public CacheModel calcSinglePop(ServiceSession session, String calcMode, String guid,
			Goods goods, CacheModel cacheModel, List<PopDetail> popDetails, boolean isAdd, boolean isRefreshBillId, boolean isNeedPopDetail) {
		
		CalcsingleOut calcsingleOut = null;
		CalcsingleIn calcsingleIn = null;
		
		//获取单品价并在购物车增加商品
		if("0".equals(calcMode)) {
			cacheModel.callMarketClear();//清除营销标识

			//构造入参
			calcsingleIn = CalcsingleIn.buildGetSaleGoodsInfoCalc(session, calcMode,goods,cacheModel.getOrder(), isRefreshBillId, isNeedPopDetail);
			// On returncode "0" the response data is a CalcsingleOut; on any other code its data
			// is turned into the error message, so it must be non-null there.
			ServiceResponse calcResp = promotionCentreService.callCalcsingle(restTemplate,session,calcsingleIn);
			
			//判断调用是否成功
			if(!"0".equals(calcResp.getReturncode())) {
				cacheModel.setCalcResult(-1);;
				cacheModel.setErrCode("100000");
				cacheModel.setErrMsg(calcResp.getData().toString());
				return cacheModel;
			}
			
			//调用成功，回写数据
			calcsingleOut =  (CalcsingleOut) calcResp.getData();
			// The centre's calcBillid becomes the order seqNo, which calcCouponGain and
			// couponConsume later send as calcBillId.
			cacheModel.getOrder().setSeqNo(calcsingleOut.getCalcBillid());//保存单据精确标识
			// With isAdd false the result is applied only to lines already in the cart, and the
			// goods itself is not appended.
			if(isAdd) {
				cacheModel = cacheModelService.addOneGoods(cacheModel,goods);//购物车新增商品
			}
		}
		//按客户选中情况重算单行金额
		if("1".equals(calcMode) ) {
			// Mode "1" needs at least one selected promotion, a non-blank guid and a cart line
			// carrying that guid; each missing piece returns -1 with its own message.
			if(popDetails == null || popDetails.isEmpty()) {
				cacheModel.setCalcResult(-1);;
				cacheModel.setErrCode("100000");
				cacheModel.setErrMsg("没有选择促销，添加失败");
				return cacheModel;
			}

			if(guid == null || StringUtils.isBlank(guid)) {
				cacheModel.setCalcResult(-1);;
				cacheModel.setErrCode("100000");
				cacheModel.setErrMsg("选择促销后重算单行必须输入包含guid");
				return cacheModel;
			}

			// Linear search by guid, stopping at the first match, so the cart's own Goods object
			// is the one updated. If no line matches, goods keeps the caller's value, and only a
			// null value is rejected below.
			if(cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0) {
				for(Goods cartGoods : cacheModel.getGoodsList()) {
					if(cartGoods.getGuid().equals(guid)){
						goods = cartGoods;
						break;
					}
				}
			}
			if(goods == null){
				cacheModel.setCalcResult(-1);;
				cacheModel.setErrCode("100000");
				cacheModel.setErrMsg("购物车不存在该商品或已被删除");
				return cacheModel;
			}

			// The chosen promotions are set on the line before the request is built, so they are
			// part of what is sent.
			goods.setPopDetailsInfo(popDetails);

			//构造入参
			calcsingleIn = CalcsingleIn.buildGetSaleGoodsInfoCalc(session, calcMode,goods,cacheModel.getOrder(), isRefreshBillId);
			

			cacheModel.callMarketClear();//清除营销标识
			ServiceResponse calcResp = promotionCentreService.callCalcsingle(restTemplate,session,calcsingleIn);
			
			//判断调用是否成功
			if(!"0".equals(calcResp.getReturncode())) {
				cacheModel.setCalcResult(-1);;
				cacheModel.setErrCode("100000");
				cacheModel.setErrMsg("购物车不存在该商品或已被删除");
				return cacheModel;
			}
			
			//调用成功，回写数据
			calcsingleOut =  (CalcsingleOut) calcResp.getData();
			
		}
		
			// Both modes meet here; the resolved line's flowId is passed along with the centre's
			// result.
			cacheModel = posLogicService.CalcGoodsAmountAfterSingle(cacheModel,calcsingleOut,goods.getFlowId());
		
		
		return cacheModel;
	}
	
	/**
	 * Delegates to the seven-argument overload with isNeedPopDetail false.
	 */
	public CacheModel calcOrderPop(ServiceSession session, String calcMode, CacheModel cacheModel, boolean isCalcGifts, boolean isNewCalcId, boolean isRemoveAdjustDisc) {
		return calcOrderPop(session,calcMode,cacheModel,isCalcGifts,isNewCalcId,isRemoveAdjustDisc, false);
	}
	
	public CacheModel calcOrderPop(ServiceSession session, String calcMode, CacheModel cacheModel, boolean isCalcGifts, boolean isNewCalcId, boolean isRemoveAdjustDisc, boolean isNeedPopDetail) {
		 		
	 		// One CalcIn is reused across every pass of the loop and is refilled from the current
	 		// cart at the start of each pass.
	 		CalcIn calcIn = new CalcIn();
	 		boolean isNeedContinue = false;
	        boolean isAddGoods = false;
	        isNewCalcId = false; 
			// Marketing mode restarts at "0" on each call; the loop may change it for later
			// passes.
			cacheModel.getOrder().setCalcMarketingMode("0");
	        // Another pass runs when isCalcGifts is set and the centre's calcResult is anything
	        // but "0", "2", "3" or "4" (that value becomes both the next calcMode and the
	        // marketing mode), when "4" left the gifts group empty (mode "7"), or when
	        // calcOrderAmount leaves calcResult at -999. Example: a first result of "1" with
	        // isCalcGifts true sends a second request with calcMode "1".
	        do {
	            isNeedContinue = false;
	            //提交参加计算
	            calcIn.fromCacheModel(cacheModel, isNewCalcId, isRemoveAdjustDisc);
	            // Order list and gifts group are cleared only after fromCacheModel has read the
	            // cart, so the response of this pass rebuilds them.
	            cacheModel.clearOrderlist();
	            cacheModel.getGiftsGroup().clear();
	            calcIn.setCalcMode(calcMode);
				isNewCalcId = false;
	            ServiceResponse calcOutRes = promotionCentreService.callCalc(restTemplate,session,calcIn);
	            if(!calcOutRes.getReturncode().equals("0"))
				{
					cacheModel.setCalcResult(-1);;
					cacheModel.setErrCode("100000");
					cacheModel.setErrMsg("计算整单优惠失败");
					return cacheModel;
				}
	            CalcOut calcOut = (CalcOut) calcOutRes.getData();
	            cacheModel = posLogicServiceImpl.CalcGoodsAmountAfterOrder(cacheModel, calcOut, calcMode, isCalcGifts,session);
				// A -1 from CalcGoodsAmountAfterOrder returns at once, before seqNo is updated.
				if(cacheModel.getCalcResult() == -1) //返回参数异常
					return cacheModel;
				// seqNo is overwritten on every pass, so it holds the calcBillid of the last
				// successful pass.
				cacheModel.getOrder().setSeqNo(calcOut.getCalcBillid());
	            if (isCalcGifts) {
	            	if (!"0".equals(calcOut.getCalcResult()) && !"2".equals(calcOut.getCalcResult()) && !"3".equals(calcOut.getCalcResult()) && !"4".equals(calcOut.getCalcResult())) {
	                    isNeedContinue = true;
	                    cacheModel.getOrder().setCalcMarketingMode(calcOut.getCalcResult());
						calcMode = calcOut.getCalcResult();
	                }
					// Result "4" with no gifts produced forces one more pass in mode "7".
					if("4".equals(calcOut.getCalcResult()) && (null == cacheModel.getGiftsGroup() || cacheModel.getGiftsGroup().size() <= 0)) {
						isNeedContinue = true;
						cacheModel.getOrder().setCalcMarketingMode("7");
						calcMode = "7";
					}
	            }

	            //算单头金额
	            posLogicServiceImpl.calcOrderAmount(cacheModel);
	            //算单头金额失败则返回
	            if(-1==cacheModel.getCalcResult()) {
	            	return cacheModel;
				}
	            
	        } while(isNeedContinue || cacheModel.getCalcResult() == -999);
	        
	        if (cacheModel.getGiftsGroup().size() <= 0 &&
		    		(cacheModel.getExceptPayDetails().size() <= 0) && 
					(cacheModel.getLimitedPayDetails().size() <= 0) &&
					isAddGoods)
	        {
				//算单头金额
				posLogicServiceImpl.calcOrderAmount(cacheModel);
				cacheModel.setCalcResult(-3);
	        }
			return cacheModel;
	}
	
	/**
	 * Saves the order's temporary whole-order rate (tempZzk) and amount (tempZzr) before the batch
	 * call and applies them again afterwards, using the current grant's gh. A rate of exactly 100
	 * skips the rate step, and an amount of exactly 0 skips the amount step; for example, tempZzk
	 * 90 and tempZzr 0 run only CalcOrderRebateByRate with 90.
	 */
	public CacheModel calcSinglePopAll(ServiceSession session, String calcMode, CacheModel cacheModel, boolean needCalcDisc) {
		double tempZZk = cacheModel.getOrder().getTempZzk();
		double tempZZr = cacheModel.getOrder().getTempZzr();

		//构造入参
		CalcsingleIn calcsingleIn = CalcsingleIn.buildAddBatchGoodsCalc(session,cacheModel.getGoodsList(),cacheModel.getOrder());

		ServiceResponse calcResp = promotionCentreService.callCalcsingle(restTemplate,session,calcsingleIn);
		
		//判断调用是否成功
		if(!"0".equals(calcResp.getReturncode())) {
			cacheModel.setCalcResult(-1);;
			cacheModel.setErrCode("100000");
			cacheModel.setErrMsg("营销中心计算单行出错");
			return cacheModel;
		}
		
		//调用成功，回写数据
		CalcsingleOut calcsingleOut = (CalcsingleOut) calcResp.getData();
		cacheModel = posLogicService.CalcGoodsAmountAfterSingleAll(cacheModel,calcsingleOut,needCalcDisc);
		
		if(tempZZk != 100) {
			cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel, cacheModel.getCurGrant().getGh(), tempZZk);
		}
		if(tempZZr != 0) {
			cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel, cacheModel.getCurGrant().getGh(), tempZZr);
		}
		
		return cacheModel;
	}
	
	public CacheModel calcCouponGain(ServiceSession session, CacheModel cacheModel) {
		// Built from the order's flowNo and seqNo; its sell payments are what get stored as
		// reverse payments when the save fails.
		CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();//锁券
		couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
		couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
		couponuseConsumeIn.setType("0");//0:锁券  1:消耗
		CouponGainCalcIn couponGainCalcIn = new CouponGainCalcIn();
		couponGainCalcIn.fromCacheModel(cacheModel);
		ServiceResponse response;
		// The promotion discount is captured before the save so JYPopDiscountAmount can compare it
		// with the refreshed order afterwards.
		double discountAmount = posLogicServiceImpl.CalcPopDetail(cacheModel);
		response = promotionCentreService.coupongainCalc(restTemplate,session,couponGainCalcIn);
		
		LOGGER.info("returncode = " + response.getReturncode());
		ServiceResponse responseNew = null;
		if(!response.getReturncode().equals("0"))
		{
			// On the returncode_88888 code the save is retried once with calcBillid cleared.
			if (YPopStatusType.returncode_88888.equals(response.getReturncode())){
				couponGainCalcIn.setCalcBillid("");//第二次调用不要发送唯一标识
				response = promotionCentreService.coupongainCalc(restTemplate,session,couponGainCalcIn);
				LOGGER.info("第二次returncode = " + response.getReturncode());
				if(!response.getReturncode().equals("0"))
				{
					// For order types "Y10", "Y11" or those SellType.ISEXERCISE accepts, a failed
					// save does not return an error, and processing continues with the failed
					// response's data.
					if(!("Y10".equals(cacheModel.getOrder().getOrderType()) || "Y11".equals(cacheModel.getOrder().getOrderType()) || SellType.ISEXERCISE(cacheModel.getOrder().getOrderType()))){
						// Code 60003 skips the reversal but still fails the calculation.
						if(!"60003".equals(response.getReturncode())){
							List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
							cacheModel.setReversePayments(reversePayments);
							//营销调用失败，立即冲正并返回冲正结果
							response.setReturncode(couponConsume(cacheModel,session,2).getReturncode());
						}
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(response.getReturncode());
						cacheModel.setErrMsg("促销中心保存订单失败");
						return cacheModel;
					}
				}
			}else if(!("Y10".equals(cacheModel.getOrder().getOrderType()) || "Y11".equals(cacheModel.getOrder().getOrderType()) || SellType.ISEXERCISE(cacheModel.getOrder().getOrderType()))){
				if(!"60003".equals(response.getReturncode())){
					List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
					cacheModel.setReversePayments(reversePayments);
					//营销调用失败，立即冲正并返回冲正结果
					response.setReturncode(couponConsume(cacheModel,session,2).getReturncode());
				}
				cacheModel.setCalcResult(-1);
				cacheModel.setErrCode(response.getReturncode());
				cacheModel.setErrMsg("促销中心保存订单失败");
				return cacheModel;
			}

		}
		
		LOGGER.info("营销保存完毕");
		
		CouponGainCalcOut couponGainCalcOut = (CouponGainCalcOut) response.getData();
		cacheModel = posLogicServiceImpl.RefreshOrderAfterOrderSave(cacheModel, couponGainCalcOut);

		if(cacheModel.getOrder().getThisTimePoint() > 0) {
			// The member action serial is the terminal number followed by the current epoch
			// milliseconds, set only when thisTimePoint is positive.
			cacheModel.getOrder().getConsumersData().setMemberActionSno(cacheModel.getOrder().getTerminalNo()+new Date().getTime());
		}

		if(cacheModel != null && !posLogicServiceImpl.JYPopDiscountAmount(discountAmount,cacheModel)) {
			cacheModel = posLogicServiceImpl.deletePopDetail(cacheModel);
			//优惠校验不一致，冲正已获取的券
			List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
			cacheModel.setReversePayments(reversePayments);
			// Reversal runs with status 3, which becomes 31 if the reversal fails, and its code
			// becomes the error code.
			response = ServiceResponse.buildFailure(session,couponConsume(cacheModel,session,3).getReturncode(),"促销折扣不一致!");
			cacheModel.setCalcResult(-1);
			cacheModel.setErrCode(response.getReturncode());
			cacheModel.setErrMsg("促销折扣不一致!");
			return cacheModel;
		}
		
		return cacheModel;
	}
	
	/**
	 * Sends a type "1" request for the order's flowNo and seqNo. On "0" or returncode_99998 it
	 * clears the reverse payments, stores status 0 and reports "2000"; otherwise it reports "2001"
	 * and appends the digit 1 to the status (2 becomes 21, 3 becomes 31), setting data to a
	 * message such as "冲正失败-21-" plus the original data. In both cases the cart is saved, and any
	 * exception becomes a "100000" failure.
	 */
	private ServiceResponse couponConsume(CacheModel cacheModel,ServiceSession session,int payConfirmStatus) {
		try {
			CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();//券消耗
			couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
			couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
			//消耗或冲正券
			couponuseConsumeIn.setType("1");
			ServiceResponse response = promotionCentreService.couponAndPointsConsume(restTemplate,session,couponuseConsumeIn);
			
			if("0".equals(response.getReturncode()) || YPopStatusType.returncode_99998.equals(response.getReturncode())){
				cacheModel.getReversePayments().clear();
				payConfirmStatus = 0;
				response.setReturncode("2000");//消券冲正成功
			}else {
				response.setReturncode("2001");
				// The digit is appended through string concatenation and the result is parsed back
				// to an int, so 2 becomes 21 rather than 3.
				payConfirmStatus = Integer.valueOf(payConfirmStatus+"1");
				String msg = "冲正失败-"+payConfirmStatus+"-"+response.getData();
				response.setData(msg);
			}
			cacheModel.setPayConfirmStatus(payConfirmStatus);
			// The status is persisted with the cart, so it survives after this call returns.
			cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
			
			return response;
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", e.getMessage());
		}
	}
	
	@Override
	public CacheModel couponuseConsumeForPay(CacheModel cacheModel,ServiceSession session) {
		try {
			CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();//券消耗
			couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
			couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
			couponuseConsumeIn.setType("0");//0:锁券  1:消耗
			
			List<Payment> couponPayments = posLogicServiceImpl.getCouponPayments(cacheModel.getPayments());
			if(couponPayments == null || couponPayments.size()==0)
				return cacheModel;
			// The request carries the full payment list, not just the coupon payments found above.
			couponuseConsumeIn.setSellPayments(Payment.transferSellPayment(cacheModel.getPayments(),SellType.ISBACK(cacheModel.getOrder().getOrderType())));
			ServiceResponse response = promotionCentreService.cpfconsume(restTemplate,session,couponuseConsumeIn);
	    	
	        if("0".equals(response.getReturncode())) {
				return cacheModel;
			}else {
				cacheModel.setCalcResult(-1);
				cacheModel.setErrCode(response.getReturncode());
				if(null != response.getData() && !"".equals(response.getData().toString())){
					cacheModel.setErrMsg(response.getData().toString());
				}else{
					cacheModel.setErrMsg(response.getData().toString());
				}
				return cacheModel;
			}
		}catch (Exception e) {
			// Any exception, including one from the remote call, becomes -1 with code "100000" and
			// the exception's message.
			cacheModel.setCalcResult(-1);
			cacheModel.setErrCode("100000");
			cacheModel.setErrMsg(e.getMessage());
			return cacheModel;
		} 
	}
	
}
