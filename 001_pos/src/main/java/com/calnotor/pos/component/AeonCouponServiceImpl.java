/*
 * Checks Aeon coupons against a cached order. Each request is validated, and the order is loaded
 * from the cache by flow number. The number of goods lines of type 98 or 99 is checked against a
 * per-order limit, the coupon is queried through posManagerService, and posLogicServiceImpl
 * applies it to the cached order. The calculation reports failure by setting the cached model's
 * calc result to -1 with an error code and message, which is turned into a failure response. Only
 * after a successful calculation is the model written back to the cache and summarised as its last
 * goods entry plus the order totals.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.posManager.request.QueryAeonCouponIn;
import com.calnotor.pos.model.posManager.response.QueryAeonCouponOut;
import com.calnotor.pos.model.request.AeonOldCouponIn;
import com.calnotor.pos.model.request.AeonPrivilegeCouponIn;
import com.calnotor.pos.model.response.AeonOldCouponOut;
import com.calnotor.pos.service.AeonCouponService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is registered when property epos.run equals yes or is not set at all.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class AeonCouponServiceImpl extends CommonService implements AeonCouponService{
	
    private static final Logger logger = LoggerFactory.getLogger(CouponServiceImpl.class);
    @Autowired
    RestTemplate restTemplate; 
    @Autowired
    CacheModelService cacheModelService;
    @Autowired
    PosLogicCompoment posLogicCompoment;
    // Performs the coupon amount calculations; its outcome is read back from the CacheModel's calc
    // result, error code and error message rather than from the call itself.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;
	
	/*
	 * 只验证 不核销
	 */
	@Override
	public ServiceResponse checkCoupon(ServiceSession session, JSONObject paramsObject) {
		//1.检查入参
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        // Generic parameter checks run first; on failure the validator's own response is returned
        // unchanged.
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }
        // The coupon number must be present and non-empty before anything is loaded or queried.
        if(!paramsObject.containsKey("couponCode") || paramsObject.getString("couponCode").isEmpty()){
            return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"券核销必须包含参数[{0}]","券号码");
        }
        
        // The flow number carried in the request selects the cached order that the coupon is
        // applied to.
        AeonOldCouponIn in = JSON.toJavaObject(paramsObject, AeonOldCouponIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        
        if(cacheModel == null){
            return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"找不到[{0}]！","缓存");
        }else if(null == cacheModel.getGoodsList() ||  cacheModel.getGoodsList().size() <= 0){
        	return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"请在商品录入完毕后使用Discount barcode");
        }else{	
        	//统计已使用的Discount Barcode/全日通数量
        	int existNum = 0;
        	// The limit defaults to 3 and is replaced by the order's system parameter only when
        	// that is non-zero, so a configured 0 still means 3.
        	int maxNum  = 3;
        	if( 0!=cacheModel.getOrder().getSysPara().getMaxCoupon()){
        		maxNum = cacheModel.getOrder().getSysPara().getMaxCoupon();
        	}
			//定义ALL DAY Pass、Discount Barcode 最高数量
        	for(Goods g : cacheModel.getGoodsList()){
    			// The count is checked right after each increment, so the request passes only
    			// while fewer than maxNum such lines exist: with a limit of 3, two existing lines
    			// pass, while a third makes existNum 3 and the request fails.
    			if("98".equals(g.getGoodsType()) || "99".equals(g.getGoodsType())){
    				existNum++;
    				if(existNum >= maxNum){
    					return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"单笔订单最多只能使用"+maxNum+"个"+"Discount Barcode"+"或全日通");
    				}
    			}
    		}
        	//调用查券(testin)接口得到面值 比例等信息
        	QueryAeonCouponIn queryAeonCouponIn = new QueryAeonCouponIn();
        	queryAeonCouponIn.setCoupon(in.getCouponCode());
        	// The market sent to the coupon query comes from the request's shop code here, whereas
        	// queryAeonPrivilegeCoupon takes it from the cached order.
        	queryAeonCouponIn.setMkt(in.getShopCode());
        	ServiceResponse resp = posManagerService.oldCouponQuery(restTemplate,session,queryAeonCouponIn);
        	
        	// Any return code other than "0" is treated as a failed query, and the text of the
        	// response data becomes the failure message.
        	if(!"0".equals(resp.getReturncode())){
        		return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,resp.getData().toString());
        	}else{
        		
        		QueryAeonCouponOut queryAeonCouponOut = (QueryAeonCouponOut)resp.getData();
        		
        		// A successful query without coupon detail means no rule matched, so the
        		// calculation is never reached.
        		if(null == queryAeonCouponOut.getCouponDetailModel()){
                	return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"该券无匹配规则");
                }
        		//调用计算
        		posLogicServiceImpl.CalcAeonOldCouponAmount(cacheModel,queryAeonCouponOut);
        		// The calculation marks failure with -1 in the cached model; the model's own error
        		// code is used when non-blank, otherwise the generic failure code.
        		if(-1==cacheModel.getCalcResult()){
        			String errCode = PosReturnCode.RESPONSE_FAILURE;
        			if(StringUtils.isNotBlank(cacheModel.getErrCode())){
        				errCode = cacheModel.getErrCode();
        			}
        			return ServiceResponse.buildFailure(session, String.valueOf(errCode),cacheModel.getErrMsg());
        		}
        	}
        	// The cache is written only on this path, after the calculation reported no -1, so a
        	// rejected coupon is never saved by this method.
        	cacheModelService.saveOrUpdateCacheModel(cacheModel);
        	AeonOldCouponOut out = new AeonOldCouponOut();
        	// The response reports the last goods entry; the list was checked to be non-empty
        	// before the calculation ran.
        	int index = cacheModel.getGoodsList().size()-1;
        	out.setFlowNo(cacheModel.getFlowNo());
        	out.setGoods(cacheModel.getGoodsList().get(index));
        	// Discount, sale value and amount due are read from the order after the calculation
        	// has run.
        	out.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
        	out.setTotalValue(cacheModel.getOrder().getSaleValue());
        	out.setOughtPay(cacheModel.getOrder().getOughtPay());
            return ServiceResponse.buildSuccess(out);
        }
	}

	// Applies a privilege coupon, which additionally needs code1 and code2 and passes both to its
	// own calculation; otherwise it follows the same validate, limit, query, calculate and save
	// sequence as checkCoupon.
	@Override
	public ServiceResponse queryAeonPrivilegeCoupon(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }
        // All three codes must be present and non-empty; the first one found missing decides the
        // error message.
        if(!paramsObject.containsKey("couponCode") || paramsObject.getString("couponCode").isEmpty()){
            return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"券核销必须包含参数[{0}]","券号码");
        }else if(!paramsObject.containsKey("code1") || paramsObject.getString("code1").isEmpty()){
        	return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"券核销必须包含参数[{0}]","全日通编码");
        }else if(!paramsObject.containsKey("code2") || paramsObject.getString("code2").isEmpty()){
        	return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"券核销必须包含参数[{0}]","标识符");
        }
        
        AeonPrivilegeCouponIn in = JSON.toJavaObject(paramsObject, AeonPrivilegeCouponIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        
        if(cacheModel == null){
            return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"找不到[{0}]！","缓存");
        }else if(null == cacheModel.getGoodsList() ||  cacheModel.getGoodsList().size() <= 0){
        	return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"请在商品录入完毕后使用全日通券");
        }else{	
        	//统计已使用的Discount Barcode/全日通数量
        	int existNum = 0;
        	int maxNum  = 3;
        	if( 0!=cacheModel.getOrder().getSysPara().getMaxCoupon()){
        		maxNum = cacheModel.getOrder().getSysPara().getMaxCoupon();
        	}
			// 定义ALL DAY Pass、Discount Barcode 最高数量
        	for(Goods g : cacheModel.getGoodsList()){
        		// Any goods line of type 98 already in the order rejects the request outright,
        		// before the shared limit is considered.
        		if("98".equals(g.getGoodsType())){
        			return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"单笔订单只能使用1个全日通");
    			}
    			if("98".equals(g.getGoodsType()) ||  "99".equals(g.getGoodsType())){
    				existNum++;
    			}
    			// Unlike checkCoupon, the limit check runs after every goods line, not only
    			// counted ones; since type 98 has already returned, only type 99 lines are
    			// counted, e.g. with a limit of 3 the third type-99 line fails the request.
    			if(existNum >= maxNum){
    				return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"单笔订单最多只能使用"+maxNum+"个"+"Discount Barcode"+"或全日通");
    			}
        	}
        	//调用查券(testin)接口得到面值 比例等信息
        	QueryAeonCouponIn queryAeonCouponIn = new QueryAeonCouponIn();
        	queryAeonCouponIn.setCoupon(in.getCouponCode());
        	// The market code is taken from the cached order, not from the request.
        	queryAeonCouponIn.setMkt(cacheModel.getOrder().getShopCode());
        	ServiceResponse resp = posManagerService.oldCouponQuery(restTemplate,session,queryAeonCouponIn);
        	
        	if(!"0".equals(resp.getReturncode())){
        		return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,resp.getData().toString());
        	}else{
        		
        		QueryAeonCouponOut queryAeonCouponOut = (QueryAeonCouponOut)resp.getData();
        		
        		// Here a missing coupon detail is reported as the coupon not being found.
        		if(null == queryAeonCouponOut.getCouponDetailModel()){
                	return ServiceResponse.buildFailure(session, PosReturnCode.RESPONSE_FAILURE,"该券无法找到");
                }
        		//调用计算
        		posLogicServiceImpl.CalcAeonPrivilegeCouponAmount(cacheModel,queryAeonCouponOut,in.getCode1(),in.getCode2());
        		if(-1==cacheModel.getCalcResult()){
        			String errCode = PosReturnCode.RESPONSE_FAILURE;
        			if(StringUtils.isNotBlank(cacheModel.getErrCode())){
        				errCode = cacheModel.getErrCode();
        			}
        			return ServiceResponse.buildFailure(session, String.valueOf(errCode),cacheModel.getErrMsg());
        		}
        	}
        	cacheModelService.saveOrUpdateCacheModel(cacheModel);
        	AeonOldCouponOut out = new AeonOldCouponOut();
        	int index = cacheModel.getGoodsList().size()-1;
        	out.setFlowNo(cacheModel.getFlowNo());
        	out.setGoods(cacheModel.getGoodsList().get(index));
        	out.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
        	out.setTotalValue(cacheModel.getOrder().getSaleValue());
        	out.setOughtPay(cacheModel.getOrder().getOughtPay());
            return ServiceResponse.buildSuccess(out);
        }
	}

	
}
