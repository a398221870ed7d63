/*
 * Serves POS member and operator requests against an order cached under its flow number. It covers
 * member login and logout, authorization by operator card or staff number, salesperson assignment
 * and staff-purchase marking. Each public entry takes the session and the raw request JSON, checks
 * required keys and converts the JSON into a request model. It then loads the CacheModel, calls a
 * remote service through the shared RestTemplate and writes the outcome back to the cache. Member
 * login and cancel remove coupon goods of types 99 and 98 and, when goods remain, reprice the
 * order through the promotion centre. Validation failures use code 100000 or 1001, remote failures
 * are passed back unchanged, and cancelOrderMember throws instead.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.posManager.PosRoleManager;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.request.QueryStaffAndRelativeInfoIn;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.posManager.response.QueryStaffAndRelativeInfoOut;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.request.CrminfoAuthIn;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.promotionCentre.response.CrminfoAuthOut;
import com.calnotor.pos.model.request.FindGhIn;
import com.calnotor.pos.model.request.FindOperUserIn;
import com.calnotor.pos.model.request.FindStaffAndRelativeInfoIn;
import com.calnotor.pos.model.request.MemberLoginIn;
import com.calnotor.pos.model.response.FindOperUserOut;
import com.calnotor.pos.model.response.MemberLoginOut;
import com.calnotor.pos.service.MemberService;
import com.calnotor.pos.service.common.CacheModelService;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is registered when epos.run is yes or is not set at all; any other value leaves
 * MemberService without this implementation.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
@SuppressWarnings("rawtypes")
public class MemberServiceImpl extends CommonService implements MemberService {
	private static final Logger LOGGER = LoggerFactory.getLogger(MemberServiceImpl.class);

	// Shared client handed to every promotion centre, POS manager and main data centre call below;
	// those service fields are inherited, not declared here.
	@Autowired
	RestTemplate restTemplate;
	@Autowired
	CacheModelService cacheModelService;
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	@Autowired 
	PosLogicCompoment posLogicCompoment;
	@Autowired
	PromotionServiceImpl promotionServiceImpl;
	
	// Read from server.route.mode with no default, so the property must exist for the bean to be
	// created; the value 2 switches the staff lookup to the Idc interface.
	@Value("${server.route.mode}")
	private String routeMode;

	// Three cases are chosen by request keys. certifyType CANCEL removes the member from the
	// cached order. A login with flowNo authenticates the card and reprices the cached goods. A
	// login without flowNo only authenticates and returns member data. A blank certifyType fails
	// before any case, and the cancel case does not need consumersCard, channel or idType.
	@SuppressWarnings({ "unchecked" })
	@Override
	public ServiceResponse login(ServiceSession session, JSONObject paramsObject) {
		if (StringUtils.isBlank(paramsObject.getString(("certifyType")))) {
			return ServiceResponse.buildFailure(session, "100000", "会员登录必须包含参数[{0}]","请求类型");
		} else if("CANCEL".equals(paramsObject.getString("certifyType"))) {
			//清空会员信息
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", 
						paramsObject.getString("flowNo"));
			}
			
			Order order = cacheModel.getOrder();
			
			// Member tags are cleared in place only when the list exists; card, id and type are
			// reset to empty strings, not null.
			if(null != order.getConsumersData().getConsumersTrgs()) {
				order.getConsumersData().getConsumersTrgs().clear();
			}
			order.getConsumersData().setConsumersCard("");
			order.getConsumersData().setConsumersId("");
			order.getConsumersData().setConsumersType("");
			
			// The reply carries a zeroed member with no cart plus the order's current totals;
			// those totals are replaced below only when goods remain and are recalculated.
			MemberLoginOut memberLoginOut = new MemberLoginOut();
			
			memberLoginOut.setConsumersCard("");
			memberLoginOut.setConsumersId("");
			memberLoginOut.setConsumersType("");
			memberLoginOut.setMemberIntegral(0d);
			memberLoginOut.setFlowNo(paramsObject.getString("flowNo"));
			memberLoginOut.setIsHaveCart("N");
			memberLoginOut.setAccountRemain(0d);
			memberLoginOut.setMaxRemain(0d);
			memberLoginOut.setValidityDate("");
			
			//金额相关赋值
			memberLoginOut.setTotalValue(order.getSaleValue());
			memberLoginOut.setDiscountValue(order.getTotalDiscountValue());
			memberLoginOut.setOughtPay(order.getOughtPay());
			
			//清空之前的会员信息
			for(int i=0;i<cacheModel.getGoodsList().size();i++) {
				Goods sg = cacheModel.getGoodsList().get(i);
				if(sg == null) {
					continue;
				}else if(sg.getGoodsType().equals("99") || sg.getGoodsType().equals("98")) {
					//删除优惠券
					String couponCode = sg.getGoodsCode();
					// Coupon lines (goods type 99 or 98) are dropped after DelAeonOldCoupon has
					// handled the coupon code, and i is stepped back so the element shifted into
					// slot i is not skipped. Example: with coupons at 0 and 1, removing index 0
					// moves the second coupon to 0, and i-- followed by i++ revisits 0. Null
					// entries are kept.
					cacheModel = posLogicCompoment.DelAeonOldCoupon(cacheModel, couponCode);
					cacheModel.getGoodsList().remove(i);
					i--;
				}
			}
			
			//取消会员需要进行promotionCentre计算
			if(cacheModel.getGoodsList() == null || cacheModel.getGoodsList().size() <= 0) {
				// With no goods left there is nothing to price, so no promotion call is made and
				// the cache is not saved on this path.
				return ServiceResponse.buildSuccess(memberLoginOut);
			}else {
				//清空之前缓存的促销标志
				for(Goods g : cacheModel.getGoodsList()) {
					if(g.getFlag().equals("7")) {
						g.setFlag("1");
					}
				}
				
				//向促销中心计算
				CalcsingleIn calcsingleIn = CalcsingleIn.memberLoginCreateCalcsingleIn(order,cacheModel.getGoodsList());
				ServiceResponse callCalcsingleResponse = promotionCentreService.callCalcsingle(restTemplate, session, calcsingleIn);
				// Any return code other than 0 from the promotion centre is returned as is, before
				// the cache is saved.
				if (!"0".equals(callCalcsingleResponse.getReturncode())) {
					return callCalcsingleResponse;
				}
				CalcsingleOut calcsingleOut = (CalcsingleOut) callCalcsingleResponse.getData();
				
				//保存计算结果数据
				order.setSeqNo(calcsingleOut.getCalcBillid());
				// The calculation's bill id becomes the order's seqNo. The per-line results are
				// then applied and saved before the reply amounts are read from the updated order.
				cacheModel = posLogicServiceImpl.CalcGoodsAmountAfterSingleAll(cacheModel, calcsingleOut, true);
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
				memberLoginOut.setGoodsList(cacheModel.getGoodsList());
				memberLoginOut.setTotalValue(cacheModel.getOrder().getSaleValue());
				memberLoginOut.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
				memberLoginOut.setOughtPay(cacheModel.getOrder().getOughtPay());
			}
			
			//设置返回值 别的都是空 直接返回
			return ServiceResponse.buildSuccess(memberLoginOut);
		}
		
		// A real login needs card, channel and id type; the first missing one is reported and the
		// rest are not checked.
		if (StringUtils.isBlank(paramsObject.getString("consumersCard"))) {
			return ServiceResponse.buildFailure(session, "100000", "会员登录必须包含参数[{0}]","会员卡");
		}
		if (StringUtils.isBlank(paramsObject.getString("channel"))) {
			return ServiceResponse.buildFailure(session, "100000", "会员登录必须包含参数[{0}]","管道");
		}
		if (StringUtils.isBlank(paramsObject.getString("idType"))) {
			return ServiceResponse.buildFailure(session, "100000", "会员登录必须包含参数[{0}]","验证方式");
		}

		// The whole request is parsed again into MemberLoginIn, so flowNo and the other fields
		// come from the same JSON checked above.
		MemberLoginIn memberLoginIn = JSON.parseObject(paramsObject.toJSONString(), MemberLoginIn.class);
		if(memberLoginIn==null){
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		if (null !=memberLoginIn.getFlowNo() && !"".equals(memberLoginIn.getFlowNo())) {
			//获取缓存订单信息。
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(memberLoginIn.getFlowNo());
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", memberLoginIn.getFlowNo());
			}

			Order order = cacheModel.getOrder();
			if (order == null)
				return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空！");
			
			//判断是否刷过员工卡，不允许刷会员卡。如果是，那么返回错误信息。否则刷会员卡。
			if(order.getStaffSale())
				return ServiceResponse.buildFailure(session, "100000", "已刷员工卡不允许刷会员卡");
			
			//清空之前的会员信息
			for(int i=0;i<cacheModel.getGoodsList().size();i++) {
				Goods sg = cacheModel.getGoodsList().get(i);
				if(sg == null) {
					continue;
				}else if(sg.getGoodsType().equals("99") || sg.getGoodsType().equals("98")) {
					//删除优惠券
					String couponCode = sg.getGoodsCode();
					// Same coupon removal as in the cancel case: types 99 and 98 go, i is stepped
					// back after each removal, and null entries stay.
					cacheModel = posLogicCompoment.DelAeonOldCoupon(cacheModel, couponCode);
					cacheModel.getGoodsList().remove(i);
					i--;
				}
			}
			
			// 设置订单的商场标识
			session.setEnt_id(order.getEntId());
			// The order's entity id is put on the session before authentication and is also
			// passed, as text, into the CRM auth request.
			CrminfoAuthIn crminfoAuthIn = new CrminfoAuthIn().transferMemberLoginInToCrminfoAuthIn(Long.toString(order.getEntId()),memberLoginIn);
			ServiceResponse response = promotionCentreService.crminfoAuth(restTemplate, session, crminfoAuthIn);
			// On success the CRM reply is mapped to the login output, and a new ConsumersData
			// replaces the order's member data, so no field of an earlier member survives.
			if ("0".equals(response.getReturncode())) {
				MemberLoginOut memberLoginOut = ((CrminfoAuthOut) response.getData()).transferCrminfoAuthOutToMemberLoginOut(memberLoginIn);

				// 收银订单消费信息
				ConsumersData cust = new ConsumersData();
				cust.setConsumersTrgs(memberLoginOut.getConsumersTrgs());
				cust.setConsumersCard(memberLoginOut.getConsumersCard());
				cust.setConsumersId(memberLoginOut.getConsumersId());
				cust.setConsumersType(memberLoginOut.getConsumersType());
				order.setConsumersData(cust);

				//把单据暂存时传进来的暂存单号设置进去.
				if(StringUtils.isNotBlank(paramsObject.getString("flowNo"))) {
					order.setFlowNo(paramsObject.getString("flowNo"));
					memberLoginOut.setFlowNo(paramsObject.getString("flowNo"));
				}
				//会员登录之后，可能会有会员属性的设置，需要修改一下商品的成交价。如果有商品计算的话。
				if(cacheModel.getGoodsList()!=null && cacheModel.getGoodsList().size() > 0){

					//向促销中心计算
					CalcsingleIn calcsingleIn = CalcsingleIn.memberLoginCreateCalcsingleIn(order,cacheModel.getGoodsList());
					ServiceResponse callCalcsingleResponse = promotionCentreService.callCalcsingle(restTemplate, session, calcsingleIn);
					if (!"0".equals(callCalcsingleResponse.getReturncode())) {
						return callCalcsingleResponse;
					}
					CalcsingleOut calcsingleOut = (CalcsingleOut) callCalcsingleResponse.getData();
					//保存计算结果数据
					order.setSeqNo(calcsingleOut.getCalcBillid());
					cacheModel = posLogicServiceImpl.CalcGoodsAmountAfterSingleAll(cacheModel, calcsingleOut, true);
					cacheModelService.saveOrUpdateCacheModel(cacheModel);


					memberLoginOut.setTotalValue(order.getSaleValue());
					memberLoginOut.setDiscountValue(order.getTotalDiscountValue());
					memberLoginOut.setOughtPay(order.getOughtPay());

					// The reply list leaves out lines whose getIsNoBackGift is true and passes
					// lines with promotion details through Goods.removeSinglePopDetails; it is
					// built after the cache has already been saved.
					List<Goods> gList = new ArrayList<Goods>();
					for(Goods g : cacheModel.getGoodsList()) {
						if(!g.getIsNoBackGift()) {
							if(null != g.getPopDetailsInfo() && g.getPopDetailsInfo().size() > 0) {
								g = Goods.removeSinglePopDetails(g);
							}
							gList.add(g);
						}
					}
					memberLoginOut.setGoodsList(gList);
				}
				return ServiceResponse.buildSuccess(memberLoginOut);
			} else {
				return response;
			}
		}else {
			// Without a flowNo there is no cached order, so the entity id is sent as an empty
			// string and only member data comes back, with no pricing.
			CrminfoAuthIn crminfoAuthIn = new CrminfoAuthIn().transferMemberLoginInToCrminfoAuthIn("",memberLoginIn);
			ServiceResponse response = promotionCentreService.crminfoAuth(restTemplate, session, crminfoAuthIn);
			if ("0".equals(response.getReturncode())) {
				MemberLoginOut memberLoginOut = ((CrminfoAuthOut) response.getData()).transferCrminfoAuthOutToMemberLoginOut(memberLoginIn);
				return ServiceResponse.buildSuccess(memberLoginOut);
			} else {
				return response;
			}
		}
	}
	
	// Type selects the job: 0 authorizes an operator and 1 assigns a salesperson. Type 0 with no
	// cardNo falls back to staff-number authorization in getGh, and type 1 with no cardNo clears
	// the order's salesperson. Otherwise the card goes to the POS manager, and when a flowNo is
	// given the found person is stored on the cached order. Other types reach the operator lookup
	// with no flag set.
	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	public ServiceResponse getOperUser(ServiceSession session, JSONObject paramsObject) {
		FindOperUserIn OperUserIn = JSON.parseObject(paramsObject.toJSONString(), FindOperUserIn.class);
		if(OperUserIn==null){
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		//只刷手动授权码。
		if (OperUserIn.getType() == 0 && StringUtils.isBlank(paramsObject.getString("cardNo"))) {
			LOGGER.info("工号授权");
			return getGh(session, paramsObject);
		}
		
		CacheModel cacheModel = null;
		Order order = null;
		//其他代表使用等级卡进行授权和营业员
		if (OperUserIn.getType() == 1 && StringUtils.isBlank(OperUserIn.getCardNo())) {
			cacheModel = cacheModelService.getCacheModelByFlowNo(OperUserIn.getFlowNo());
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", OperUserIn.getFlowNo());
			}
			// An empty OperUser replaces the salesperson and is saved; the reply is a separate
			// empty OperUser.
			cacheModel.setCurYyyInfo(new OperUser());
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			return ServiceResponse.buildSuccess(new OperUser());
		}else {
			//所有使用员工卡的查询都要传入门店号和经营公司。
			if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
				return ServiceResponse.buildFailure(session, "100000", "授权必须包含参数[{0}]","门店号");
			}
			if (StringUtils.isBlank(paramsObject.getString("erpCode"))) {
				return ServiceResponse.buildFailure(session, "100000", "授权必须包含参数[{0}]","经营公司");
			}
		}
		// 如果存在不是新建订单获取经营公司
		if (StringUtils.isNotBlank(OperUserIn.getFlowNo())) {
			cacheModel = cacheModelService.getCacheModelByFlowNo(OperUserIn.getFlowNo());
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", OperUserIn.getFlowNo());
			}
			// For type 0 the self-grant check runs twice: here on the requested card against the
			// cashier and scanner operators, and again after the lookup on the returned staff
			// number. isAllowSelf Y skips both.
			if(OperUserIn.getType() == 0 && !"Y".equals(OperUserIn.getIsAllowSelf())) {
				if(OperUserIn.getCardNo().equals(cacheModel.getOrder().getTerminalOperator()) || OperUserIn.getCardNo().equals(cacheModel.getOrder().getScanGoodOperator())) {
					return ServiceResponse.buildFailure(session, "1001", "自己不能给自己授权");
				}
			}
			order = cacheModel.getOrder();
			if (order == null)
				return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空！");
			// 这里会传进来的消息里没有ent_id，需要赋值
			session.setEnt_id(order.getEntId());
			// The order's company code overrides the erpCode from the request, which still had to
			// be present above.
			OperUserIn.setErpCode(order.getErpCode());
		}
		
		//操作人卡直接调用PosManager进行验证
		OperUserIn posManagerOperUserIn = new OperUserIn();
		posManagerOperUserIn.setCardno(OperUserIn.getCardNo());
		posManagerOperUserIn.setMkt(OperUserIn.getShopCode());
		posManagerOperUserIn.setErpCode(OperUserIn.getErpCode());
		posManagerOperUserIn.setSyjh(OperUserIn.getTerminalNo());
		posManagerOperUserIn.setRandomCode(OperUserIn.getAuthCode());
		// Type 0 sends flag Y and type 1 sends flag S; any other type leaves the flag unset.
		if(0 == OperUserIn.getType()) {
			posManagerOperUserIn.setFlag("Y");
		}else if(1 == OperUserIn.getType()) {
			posManagerOperUserIn.setFlag("S");
		}
		ServiceResponse response = new ServiceResponse();
		// Salesperson lookups go to getYyyOperUser, all other types to getOperUser.
		if (1 == OperUserIn.getType()) {
			response = posManagerService.getYyyOperUser(restTemplate, session, posManagerOperUserIn);
		}else {
			response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
		}
		if ("0".equals(response.getReturncode())) {
			OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
			// A reply without an operator, or with a blank operator card, counts as not found even
			// when the return code is 0.
			if (null == posManagerOperUserOut.getOperuser() || StringUtils.isBlank(posManagerOperUserOut.getOperuser().getCardno())) {
				return ServiceResponse.buildFailure(session, "100000", "该人员信息无法找到");
			} else {
				//isBasic:Y：表示直接验证员工卡是否本店员工即可
				if(!"Y".equals(OperUserIn.getIsBasic())) {
					// Unless isBasic is Y, types other than 1 need a role, type 0 also needs grant
					// flag Y, and type 1 needs ghtype 2. Example: a type 1 request for someone
					// with ghtype 1 fails as not a salesperson, whether or not a role came back.
					if(1 != OperUserIn.getType() && null == posManagerOperUserOut.getPosrole()) {
						return ServiceResponse.buildFailure(session, "100000", "该人员没有对应角色信息");
					}
					
					if(0 == OperUserIn.getType() && !"Y".equals(posManagerOperUserOut.getPosrole().getIsgrant())) {
						return ServiceResponse.buildFailure(session, "100000", "该人员没有授权权限");
					}
					
					if(1 == OperUserIn.getType() && !"2".equals(posManagerOperUserOut.getOperuser().getGhtype())) {
						return ServiceResponse.buildFailure(session, "100000", "该人员非营业员");
					}
				}
				
				OperUser operUser = new OperUser(posManagerOperUserOut);

				// The order is updated only when a flowNo led to a cached model; without one the
				// person is only returned.
				if(null != cacheModel) {
					if(0 == OperUserIn.getType()) {
						if(!"Y".equals(OperUserIn.getIsAllowSelf())) {
							if(operUser.getGh().equals(cacheModel.getOrder().getTerminalOperator()) || operUser.getGh().equals(cacheModel.getOrder().getScanGoodOperator())) {
								return ServiceResponse.buildFailure(session, "1001", "自己不能给自己授权");
							}
						}
						//判断是否处于授权状态。如果没有，则把当前授权人变为临时授权人。否则直接赋值。
						if(!cacheModel.getIsGrant()) {
							// Only the first grant moves the existing curGrant into curTempGrant.
							// Later grants while isGrant is true only replace curGrant, so
							// curTempGrant keeps the holder from before granting began.
							cacheModel.setCurTempGrant(cacheModel.getCurGrant());
							cacheModel.setIsGrant(true);
						}
						cacheModel.setCurGrant(operUser);
					} else if (1 == OperUserIn.getType()){
						cacheModel.setCurYyyInfo(operUser);
					}
					cacheModelService.saveOrUpdateCacheModel(cacheModel, true);
				}
				
				FindOperUserOut OperUserOut = new FindOperUserOut(operUser);
				return ServiceResponse.buildSuccess(OperUserOut);
			}
		} else {
			return response;
		}
	}
	
	/**
	 * 目前此工号为员工购物的工号。
	 * @param session
	 * @param paramsObject
	 * @return
	 */
	public ServiceResponse getCNAeonStaffInfo(ServiceSession session, JSONObject paramsObject) {
		// Marks the cached order as a staff purchase or clears that mark. flowNo is mandatory.
		// Blank cardNo and userCode together reset the staff fields; otherwise the staff member is
		// either looked up or taken from the request, depending on the order's staff mode.
		CacheModel cacheModel = null;
		Order order = null;
		if (StringUtils.isBlank(paramsObject.getString("flowNo"))) {
			return ServiceResponse.buildFailure(session, "100000", "员工授权必须包含参数flowNo");
		}
		
		FindStaffAndRelativeInfoIn findStaffInfoIn = JSON.parseObject(paramsObject.toJSONString(), FindStaffAndRelativeInfoIn.class);
		if(findStaffInfoIn==null){
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		cacheModel = cacheModelService.getCacheModelByFlowNo(findStaffInfoIn.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", findStaffInfoIn.getFlowNo());
		}
		order = cacheModel.getOrder();
		if (order == null)
			return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空！");
		
		// Reset path: staff card, type and number become empty and staffSale becomes false. The
		// saved model is returned through OrderForPos.toOrderForPos, while the set path below uses
		// toOrderForPosSingle.
		if(StringUtils.isBlank(findStaffInfoIn.getCardNo()) && StringUtils.isBlank(findStaffInfoIn.getUserCode())){
			//重置
			order.setStaffCardNo("");
			order.setStaffType("");
			order.setStaffNo("");
			order.setStaffSale(false);
			
			cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
			BaseOutModel outInfo = new BaseOutModel();
			outInfo.setOrder(OrderForPos.toOrderForPos(cacheModel));
			return ServiceResponse.buildSuccess(outInfo);
		}
		String userCode = findStaffInfoIn.getUserCode();
		// A null userCode skips this check; a userCode equal to the order's scanner or cashier
		// operator is rejected.
		if(userCode != null && (userCode.equals(order.getScanGoodOperator()) || userCode.equals(order.getTerminalOperator()))){
			return ServiceResponse.buildFailure(session, "100000", "当前款机登录的扫描员或收银员的工号不允许登录到员工购物的工号中");
		}

		// Any staff mode other than N, including null, queries the main data centre; mode N takes
		// card and user code from the request and records staff type 1.
		if(!("N").equals(cacheModel.getOrder().getSysPara().getStaffMode())){
			QueryStaffAndRelativeInfoIn queryStaffAndRelativeInfoIn = new QueryStaffAndRelativeInfoIn();
			queryStaffAndRelativeInfoIn.setCardNo(findStaffInfoIn.getCardNo());
			queryStaffAndRelativeInfoIn.setUserCode(findStaffInfoIn.getUserCode());
			queryStaffAndRelativeInfoIn.setErpCode(findStaffInfoIn.getErpCode());
			//判断当前的模式2.网上商城模式 调用另外的Idc接口.
			ServiceResponse response ;
			// routeMode 2 selects the Idc lookup; any other value uses the regular staff lookup.
			if(routeMode.equals("2")) {
				//调用Idc接口
				response = mainDataCentreService.getStaffInfoIdc(restTemplate,session, queryStaffAndRelativeInfoIn);
			}else {
				response = mainDataCentreService.getStaffInfo(restTemplate,session, queryStaffAndRelativeInfoIn);
			}
			QueryStaffAndRelativeInfoOut queryOut = new QueryStaffAndRelativeInfoOut();
			if ("0".equals(response.getReturncode())) {
				queryOut = (QueryStaffAndRelativeInfoOut) response.getData();
			}else{
				return response;
			}
			// Only the first account in the reply is used, and it must carry a non-blank user
			// code.
			if(null == queryOut.getAccount() || queryOut.getAccount().size() == 0)
				return  ServiceResponse.buildFailure(session, "100000", "没有查找到有效员工信息");
			if(StringUtils.isBlank(queryOut.getAccount().get(0).getUserCode()))
				return ServiceResponse.buildFailure(session, "100000", "没有查找到有效员工信息");

			cacheModel.getOrder().setStaffCardNo(queryOut.getAccount().get(0).getCardno());
			// ctype is stored as text by string concatenation.
			cacheModel.getOrder().setStaffType(queryOut.getAccount().get(0).getCtype()+"");
			cacheModel.getOrder().setStaffNo(queryOut.getAccount().get(0).getUserCode());
			cacheModel.getOrder().setStaffSale(true);
		}else{
			cacheModel.getOrder().setStaffCardNo(findStaffInfoIn.getCardNo());
			cacheModel.getOrder().setStaffType("1");
			cacheModel.getOrder().setStaffNo(findStaffInfoIn.getUserCode());
			cacheModel.getOrder().setStaffSale(true);
		}

		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);


		BaseOutModel outInfo = new BaseOutModel();


		outInfo.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
		return ServiceResponse.buildSuccess(outInfo);

		}
	
	// Removes member data from the cached order and returns the model without saving it and
	// without touching goods or totals. A missing cache entry raises a RuntimeException naming the
	// flowNo rather than returning a failure response.
	@Override
	public CacheModel cancelOrderMember(JSONObject paramsObject, ServiceSession session) {
		
		//清空会员信息
		String flowNo = paramsObject.getString("flowNo");
		
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		
		if (cacheModel == null) {
			throw new RuntimeException(String.format("订单[%1$s]已失效，请重新生成订单!", flowNo));
		}
		
		Order order = cacheModel.getOrder();
		
		if(null != order.getConsumersData().getConsumersTrgs()) {
			order.getConsumersData().getConsumersTrgs().clear();
		}
		order.getConsumersData().setConsumersCard("");
		order.getConsumersData().setConsumersId("");
		order.getConsumersData().setConsumersType("");
		
		return cacheModel;
	}
	
	// Reprices a model after a member change. Promotion state is cleared, coupon promotion details
	// are removed and seqNo is emptied; popMode then picks the calculation, and the whole-order
	// adjustment runs last. The model is returned unsaved.
	@Override
	public CacheModel calcAfterMemberLoginOrCancel(CacheModel cacheModel , JSONObject paramsObject, ServiceSession session) {
		
		//清空之前的促销规则。
		cacheModel.callMarketClear();
		cacheModel = posLogicCompoment.removeAeonCouponPopDetail(cacheModel);
		cacheModel.getOrder().setSeqNo("");
		
		// popMode 1 and 3 run single-item promotions, 2 runs order promotions with calc mode 0,
		// and any other mode only recomputes order amounts.
		if(cacheModel.getPopMode()==1 || cacheModel.getPopMode()==3) {
			cacheModel = promotionServiceImpl.calcSinglePopAll(session, "0", cacheModel, true);
		}else if(cacheModel.getPopMode()==2){
			String calcMode = "0";
			cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, true, false);
		}else {
			posLogicCompoment.calcOrderAmount(cacheModel);
		}

		//重新进行整单调价计算
		cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
		return cacheModel;
	}
	
	/**
	 * 取代工号授权
	 * @param session
	 * @param paramsObject
	 * @return
	 */
	public ServiceResponse getGh(ServiceSession session, JSONObject paramsObject) {
		
		// Authorizes by staff number gh instead of card. gh, shopCode and erpCode are all
		// required, even though a flowNo later overrides erpCode from the order.
		if (StringUtils.isBlank(paramsObject.getString("gh"))) {
			return ServiceResponse.buildFailure(session, "100000", "授权必须包含参数[{0}]","工号");
		}
		if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
			return ServiceResponse.buildFailure(session, "100000", "授权必须包含参数[{0}]","门店号");
		}
		if (StringUtils.isBlank(paramsObject.getString("erpCode"))) {
			return ServiceResponse.buildFailure(session, "100000", "授权必须包含参数[{0}]","经营公司");
		}
		
		FindGhIn ghIn = JSON.parseObject(paramsObject.toJSONString(), FindGhIn.class);
		
		if(ghIn==null){
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		
		CacheModel cacheModel = null;
		Order order = null;
		// 如果存在不是新建订单获取经营公司
		if ((null !=ghIn.getFlowNo() && ghIn.getFlowNo().length() > 0)) {
			cacheModel = cacheModelService.getCacheModelByFlowNo(ghIn.getFlowNo());
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", ghIn.getFlowNo());
			}
			// Before the lookup the requested gh is compared with the order's own gh; after it,
			// the found card is compared with the cashier and scanner operators. isAllowSelf Y
			// skips both.
			if(!"Y".equals(ghIn.getIsAllowSelf())) {
				if(ghIn.getGh().equals(cacheModel.getOrder().getGh())) {
					return ServiceResponse.buildFailure(session, "1001", "自己不能给自己授权");
				}
			}
			order = cacheModel.getOrder();
			// 判断缓存单头是否为空
			if (order == null) {
				return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空！");
			}
			// 这里会传进来的消息里没有ent_id，需要赋值
			session.setEnt_id(order.getEntId());
			ghIn.setErpCode(order.getErpCode());
		}
		// 调用后台获取
		ghIn.setMkt(ghIn.getShopCode());
		// authCode from the raw JSON becomes the random code, and a null password is sent as an
		// empty string.
		ghIn.setRandomCode(paramsObject.getString("authCode"));
		if(null == ghIn.getPasswd()) {
			ghIn.setPasswd("");
		}
		ServiceResponse response = posManagerService.getGh(restTemplate, session, ghIn);
		if ("0".equals(response.getReturncode())) {
			OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
			if (null == posManagerOperUserOut.getOperuser() || null == posManagerOperUserOut.getOperuser().getCardno() || posManagerOperUserOut.getOperuser().getCardno().length() == 0) {
				return ServiceResponse.buildFailure(session, "100000", "该人员信息无法找到");
			} else {
				PosRoleManager posrole = posManagerOperUserOut.getPosrole();
				if(!"Y".equals(ghIn.getIsBasic())) {
					// Unless isBasic is Y, a missing role fails for every type here, unlike
					// getOperUser where type 1 may have none. Type 0 then needs grant flag Y, and
					// type 1 needs ghtype 2.
					if (null == posrole) {
						return ServiceResponse.buildFailure(session, "100000", "该人员没有授权权限");
					}
					if (0 == ghIn.getType() && !"Y".equals(posrole.getIsgrant())) {
						return ServiceResponse.buildFailure(session, "100000", "该人员没有授权权限");
					}
					if(1 == ghIn.getType() && !"2".equals(posManagerOperUserOut.getOperuser().getGhtype())) {
						return ServiceResponse.buildFailure(session, "100000", "该人员非营业员");
					}
				}
				//返回可以操作授权的值
				OperUser operUser = new OperUser(posManagerOperUserOut);

				if(null != cacheModel) {
					if(!"Y".equals(ghIn.getIsAllowSelf())) {
						if(operUser.getCardno().equals(cacheModel.getOrder().getTerminalOperator()) || operUser.getCardno().equals(cacheModel.getOrder().getScanGoodOperator())) {
							return ServiceResponse.buildFailure(session, "1001", "自己不能给自己授权");
						}
					}
					//判断是否处于授权状态。如果没有，则把当前授权人变为临时授权人。否则直接赋值。
					if(!cacheModel.getIsGrant()) {
						// Same grant hand-off as in getOperUser: curTempGrant is filled only when
						// the first grant starts, then curGrant takes the new operator.
						cacheModel.setIsGrant(true);
						cacheModel.setCurTempGrant(cacheModel.getCurGrant());
						
					}
					cacheModel.setCurGrant(operUser);
					cacheModelService.saveOrUpdateCacheModel(cacheModel, true);
				}
				
				FindOperUserOut OperUserOut = new FindOperUserOut(operUser);
				return ServiceResponse.buildSuccess(OperUserOut);
			}
		} else {
			return response;
		}
	}
}
