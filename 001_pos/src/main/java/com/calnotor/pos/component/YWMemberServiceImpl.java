/*
 * Handles member login, SMS sending and member registration for a POS order flow, each through
 * remote calls made by chinaYWService. Every entry point first requires shopCode, then resolves a
 * company code through getOrgid and a signing key (ZTKEY) from system parameters. Login with a
 * flowNo is the exception: it takes the key and the card prefix list from the cached order
 * instead. Each request is signed with SignUtils.getMd5Sign over a fixed subset of its fields, so
 * the signed values must match the ones sent. Login with a flowNo attaches the member to the
 * cached order, has memberService recalculate it and saves the cache; without a flowNo it only
 * returns a member snapshot.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import ch.qos.logback.classic.Logger;

import com.aeon.retail.middleend.sdk.util.SignUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.component.service.PromotionCentreService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.cnaeon.response.SubCompany;
import com.calnotor.pos.model.yongwang.OfflineMemberDef;
import com.calnotor.pos.model.yongwang.YWMemberDef;
import com.calnotor.pos.model.yongwang.request.DeviceRequest;
import com.calnotor.pos.model.yongwang.request.YWMemberConfirmIn;
import com.calnotor.pos.model.yongwang.request.YWMemberIn;
import com.calnotor.pos.model.yongwang.request.YWMemberRegisterIn;
import com.calnotor.pos.model.yongwang.response.OfflineMemberOut;
import com.calnotor.pos.model.yongwang.response.YWMemberOut;
import com.calnotor.pos.service.YWMemberService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created when epos.run is "yes" or when the property is absent.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class YWMemberServiceImpl extends CommonService implements YWMemberService {

	// The cast to the logback Logger needs logback as the SLF4J binding; any other binding makes
	// the cast throw ClassCastException when the class initializes.
	private static final Logger LOGGER = (Logger) LoggerFactory.getLogger(YWMemberServiceImpl.class);

	// Used only on the flowNo login path, to fill the order's unavailable-point fields.
	@Autowired
	private YWMemberPointServiceImpl yWMemberPointService;

	// Used only on the flowNo login path, to look up the point-to-cash rate for the member's
	// level.
	@Autowired
	private PromotionCentreService promotionCentreService;

	// Remote member service behind all three public operations: memberQuery, sendSms and
	// memberRegister.
	@Autowired
	private ChinaYWService chinaYWService;

	// Order cache keyed by flowNo; login reads the order from it and writes the recalculated order
	// back.
	@Autowired
	private CacheModelService cacheModelService;

	// Passed into every remote service call in this class, including getOrgid and the offline
	// member lookup.
	@Autowired
	private RestTemplate restTemplate;

	// Recalculates a cached order after a member is attached or removed; called only when the
	// cache holds goods.
	@Autowired
	private MemberServiceImpl memberService;

	// Supplies the system parameters (ZTKEY, HYQZ) through getSyspara and initSysParaInfo.
	@Autowired
	OrderServiceImpl orderService;

	@Value("${server.route.mode}")
	private String routeMode;

	// Sends the work log after a successful registration; it is not awaited.
	@Autowired
	AsyncTask asyncTask;

	// Has three paths. CANCEL with a non-blank flowNo removes the member from the cached order. No
	// flowNo returns member data without touching any order. A flowNo with a normal certify type
	// attaches the member to the cached order and recalculates it.
	@Override
	public ServiceResponse memberLogin(ServiceSession session, JSONObject paramsObject) {

		YWMemberConfirmIn paraIn = JSONObject.toJavaObject(paramsObject, YWMemberConfirmIn.class);
		// CANCEL with a blank or missing flowNo does not return here; it falls through to normal
		// login validation.
		if (paraIn.getCertifyType() != null && paraIn.getCertifyType().equalsIgnoreCase("CANCEL")) {
			String flowNo = paramsObject.getString("flowNo");
			if (StringUtils.isNotBlank(flowNo)) {
				CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
				if (cacheModel == null) {
					return ServiceResponse.buildFailure(session, "100000",
							"订单[{0}]已失效，请重新生成订单!", new Object[] { flowNo });
				}
				Order order = cacheModel.getOrder();
				// Zeroing both point totals and installing an empty ConsumersData detaches the
				// member before recalculation, so member-priced results are recomputed without
				// them.
				order.setTotalPoint(0d);
				order.setThisTimePoint(0d);
				order.setConsumersData(new ConsumersData());
				cacheModel.setOrder(order);
				// An order without goods has nothing to reprice, so it is saved as is.
				if (cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0) {
					cacheModel = memberService.calcAfterMemberLoginOrCancel(cacheModel, paramsObject, session);
				}
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
				// Cancel builds the response with toOrderForPos, while the login path below uses
				// toOrderForPosSingle.
				OrderForPos orderForPos = OrderForPos.toOrderForPos(cacheModel);
				BaseOutModel out = new BaseOutModel();
				out.setOrder(orderForPos);
				return ServiceResponse.buildSuccess(out);
			}
		}

		if (null != paraIn.getMobileNo()) {

			// Only length is checked: a 12-character number is rejected, while shorter or
			// non-digit input passes on to the remote query.
			if (paraIn.getMobileNo().length() > 11) {
				return ServiceResponse.buildFailure(session, "100000", "登录失败：手机号输入不正确");
			}
		}

		// The key must exist and its value must be non-empty; isEmpty lets a whitespace-only shop
		// code such as "  " through.
		if (paramsObject.containsKey("shopCode")) {
			if (paramsObject.getString("shopCode").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000",
						"会员登录必须包含参数[{0}]",
						new Object[] { "门店号" });
			}
		} else {
			return ServiceResponse.buildFailure(session, "100000",
					"会员登录必须包含参数[{0}]",
					new Object[] { "门店号" });
		}

		// 有flowNo时基于已有订单登录会员
		String flowNo = paramsObject.getString("flowNo");
		// 用于请求的登陆参数
		String orgId = "";
		// Both branches below overwrite this value with CastUtil.castInt of a channel, taken from
		// the request or from the cached order.
		int sourceId = 90;
		// 用于计算的订单信息/缓存
		CacheModel cacheModel = null;
		Order order = null;
		String salt = "";
		String hyqz = null;
		// Without a flowNo, the company code, signing key and card prefixes are fetched fresh.
		// With a flowNo they come from the order cached when it was created.
		if (StringUtils.isBlank(flowNo)) {
			sourceId = CastUtil.castInt(paraIn.getChannel());

			orgId = getOrgid(session, paraIn.getErpCode(), paraIn.getShopCode());
			if (StringUtils.isEmpty(orgId)) {
				return ServiceResponse.buildFailure(session, "100000", "从主数据获取法人公司代码失败");
			}
			List<String> codes = new ArrayList<String>();
			codes.add("ZTKEY");
			// 会员卡前缀参数
			codes.add("HYQZ");
			List<SysPara> sysParaList = orderService.getSyspara(session, codes, paraIn.getErpCode(), paraIn.getShopCode());
			SysParaInfo sysPara = orderService.initSysParaInfo(sysParaList);
			salt = sysPara.getZtKey();
			hyqz = sysPara.getHyqz();
			// Both values are required: the key signs the request and the prefix list is needed by
			// checkCard.
			if (StringUtils.isBlank(salt)) {
				return ServiceResponse.buildFailure(session, "100000", "从总部获取签名key失败");
			}
			if (StringUtils.isBlank(hyqz)) {
				return ServiceResponse.buildFailure(session, "100000", "从总部获取会员卡前缀失败");
			}
		} else {

			cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]已失效，请重新生成订单!", new Object[] { flowNo });
			}

			// For orders of type Y12, any line with an electronic or physical stamp count above
			// zero blocks member login.
			if ("Y12".equals(cacheModel.getOrder().getOrderType())) {
				for (Goods sg : cacheModel.getGoodsList()) {
					if ((sg.getElectronicStamp() > 0) || (sg.getPhysicalStamp() > 0)) {
						return ServiceResponse.buildFailure(session, "100000", "已存在换购不允许再刷会员卡");
					}
				}
			}

			order = cacheModel.getOrder();

			// A cached order without sysPara would throw a NullPointerException here before the
			// blank checks run.
			salt = order.getSysPara().getZtKey();
			// 会员卡前缀参数
			hyqz = order.getSysPara().getHyqz();
			if (StringUtils.isBlank(salt)) {
				return ServiceResponse.buildFailure(session, "100000", "从总部获取签名key失败");
			}
			if (StringUtils.isBlank(hyqz)) {
				return ServiceResponse.buildFailure(session, "100000", "从总部获取会员卡前缀失败");
			}

			orgId = order.getOrgId();
			sourceId = CastUtil.castInt(order.getChannel());
			// The staff-sale check runs only after the key and prefix checks, so a missing key is
			// reported first.
			if (order.getStaffSale()) {
				return ServiceResponse.buildFailure(session, "100000", "已刷员工卡不允许刷会员卡");
			}
		}

		String cardNo = paraIn.getCardNo();
		boolean isCard = false;
		// Only card logins are normalized. The normalized number replaces the raw input, so the
		// remote query and the signature both use it.
		if (null != cardNo) {
			String mCardNo = checkCard(cardNo, hyqz);
			if (null == mCardNo) {
				return ServiceResponse.buildFailure(session, "100000", "卡号校验失败");
			}

			paraIn.setCardNo(mCardNo);
			isCard = true;
		}

		YWMemberIn in = new YWMemberIn(paraIn);
		in.setSourceId(sourceId);
		in.setOrgId(orgId);
		in.setTokenId(UUIDUtils.buildPuid());
		in.setTimestamp(System.currentTimeMillis());

		// The signature covers tokenId, storeCode, timestamp and exactly one identifier: mobileNo
		// when present, otherwise cardNo. The timestamp is read back from in so the signed value
		// equals the sent one.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenId", in.getTokenId());
		params.put("storeCode", in.getStoreCode());
		params.put("timestamp", in.getTimestamp());

		if (null != in.getMobileNo()) {
			params.put("mobileNo", in.getMobileNo());
		} else {
			params.put("cardNo", in.getCardNo());
		}
		// If signing throws, setSign is skipped and the request is still sent.
		try {
			String sign = SignUtils.getMd5Sign(params, salt, 1);
			System.out.println(sign);
			in.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LOGGER.info("会员请求入参：" + JSON.toJSONString(in));

		if (StringUtils.isBlank(flowNo)) {

			// Snapshot path: the member is returned inside a fresh OrderForPos, and no cache is
			// read or written.
			ServiceResponse response = chinaYWService.memberQuery(restTemplate, session, in);
			if ("0".equals(response.getReturncode())) {
				YWMemberOut res = (YWMemberOut) response.getData();
				// Success needs returncode "0", body code 200 and non-null data; any other result
				// becomes a failure.
				if (200 == res.getCode() && null != res.getData()) {
					YWMemberDef def = JSON.parseObject(res.getData().toJSONString(), YWMemberDef.class);

					// Status 1 and status 2 are rejected, as is black flag 1; every other status
					// value passes.
					if (def.getStatus() == 1) {
						return ServiceResponse.buildFailure(session, "100000", "会员查询失败：该会员已注销");
					}

					if (def.getStatus() == 2) {
						return ServiceResponse.buildFailure(session, "100000", "会员查询失败：该会员已过期");
					}
					if (def.getBlackFlag() == 1) {
						return ServiceResponse.buildFailure(session, "100000", "会员卡认证失败，请到服务台处理");
					}

					BaseOutModel out = new BaseOutModel();
					OrderForPos ofs = new OrderForPos();
					ConsumersData custData = new ConsumersData();
					custData.setConsumersCard(def.getCardNo());
					custData.setConsumersCardName(def.getLevelName());
					custData.setConsumersId(String.valueOf(def.getMemberId()));
					custData.setConsumersCName(def.getMember_name());
					// getMemberTypeList must be non-null. Each element is cast from Object to int,
					// so elements must be Integers. Type 1 sets the mami flag and level "1".
					if (def.getMemberTypeList().size() > 0) {
						for (Object type : def.getMemberTypeList()) {
							if ((int) type == 1) {
								custData.setIsMami(true);
								custData.setConsumersLevel("1");
							}
						}
					}
					custData.setConsumersType(def.getLevelCode());
					custData.setConsumersCardExp(def.getEffectiveTime());
					custData.setMobile(def.getMobile());
					custData.setBlackFlag(def.getBlackFlag());
					custData.setPoint(CastUtil.castDouble(def.getConsumePoint()));
			    	custData.setCorporationCode(def.getCorporationCode());
					// 积分按固定比例折算金额
					double bl = 0.01;
					custData.setPointMoney(CastUtil.castDouble(def.getConsumePoint()) * bl);
					ofs.setConsumersData(custData);
					out.setOrder(ofs);
					return ServiceResponse.buildSuccess(out);

				} else {
					return ServiceResponse.buildFailure(session, "100000", "会员验证失败:" + res.getMessage());
				}
			} else {
				return ServiceResponse.buildFailure(session, "100000", "会员验证失败");
			}
		} else {

			// 查询会员接口
			ServiceResponse response = chinaYWService.memberQuery(restTemplate, session, in);

			if ("0".equals(response.getReturncode())) {
				YWMemberOut res = (YWMemberOut) response.getData();
				if (200 == res.getCode() && null != res.getData()) {

					YWMemberDef def = JSON.parseObject(res.getData().toJSONString(), YWMemberDef.class);
					ConsumersData custData = new ConsumersData();

					// Unlike the snapshot path, this path refuses a member with a blank card
					// number, because the card is stored on the order.
					if (StringUtils.isBlank(def.getCardNo())) {
						return ServiceResponse.buildFailure(session, "100000", "会员登录失败：会员卡号异常");
					}
					// 会员状态
					custData.setConsumsersStatus(String.valueOf(def.getStatus()));
					custData.setConsumersCard(def.getCardNo());
					custData.setConsumersCardName(def.getLevelName());
					custData.setConsumersId(String.valueOf(def.getMemberId()));
					String name = def.getMember_name();
					if (null != name) {
						name = name.replace("\u007f", "");
					}
					custData.setConsumersCName(name);
                    custData.setCorporationCode(def.getCorporationCode());

					if (def.getMemberTypeList().size() > 0) {
						for (Object type : def.getMemberTypeList()) {
							if ((int) type == 1) {
								custData.setIsMami(true);
								custData.setConsumersLevel("1");
							}
						}
					}
					// 会员登录类型
					if (isCard) {
						// 2-刷卡
						custData.setLoginType("2");
					} else {
						// 1-手机号
						custData.setLoginType("1");
					}
					custData.setConsumersType(def.getLevelCode());
					custData.setConsumersCardExp(def.getEffectiveTime());
					custData.setMobile(def.getMobile());
					custData.setBlackFlag(def.getBlackFlag());
					custData.setPoint(CastUtil.castDouble(def.getConsumePoint()));

					// The rate stays 0 when the promotion centre fails or any exception occurs,
					// giving zero point money. With 1500 points and pot_cashrate 0.02 it is 30.0.
					double bl = 0d;
					try {
						JSONObject json = new JSONObject();
						json.put("chid", sourceId);
						json.put("corp_id", paraIn.getErpCode());
						json.put("cust_type", def.getLevelCode());
						json.put("org_code", in.getStoreCode());
						ServiceResponse resp = promotionCentreService.potCashrate(restTemplate, session,
								json.toJSONString());
						if ("0".equals(resp.getReturncode())) {
							JSONObject js = (JSONObject) resp.getData();
							// The rate is read from data.jfresult.pot_cashrate; a missing object
							// throws inside the try and leaves the rate at 0.
							bl = js.getJSONObject("jfresult").getDouble("pot_cashrate");
						} else {
							LOGGER.info("查询积分抵扣比例失败：" + resp.getData());
						}
					} catch (Exception e) {
					}

                    // A failed point query is only logged; login still succeeds, and the order's
                    // unavailable-point fields are left unchanged.
                    JSONObject memberPointQueryin = new JSONObject();
                    memberPointQueryin.put("shopCode", paraIn.getShopCode());
                    memberPointQueryin.put("terminalNo", paraIn.getTerminalNo());
                    memberPointQueryin.put("memberId", def.getMemberId());
                    memberPointQueryin.put("terminalOperator", paraIn.getTerminalOperator());
                    memberPointQueryin.put("erpCode", paraIn.getErpCode());
                    memberPointQueryin.put("flowNo", flowNo);
                    ServiceResponse resp = yWMemberPointService.memberPointQuery(session, memberPointQueryin);
                    if ("0".equals(resp.getReturncode())) {
                        JSONObject data = JSONObject.parseObject(JSON.toJSONString(resp.getData()));
                        order.setUnavailablePointDate(data.getString("unavailablePointDate"));
                        order.setUnavailablePoint(data.getDoubleValue("unavailablePoint"));
                    } else {
                        LOGGER.error("查询会员积分异常:" + resp.getData());
                    }

					// Computed only after the rate lookup, so the level-specific rate applies
					// here, unlike the fixed 0.01 on the snapshot path.
					custData.setPointMoney(CastUtil.castDouble(def.getConsumePoint()) * bl);
					order.setConsumersData(custData);
				} else {
					return ServiceResponse.buildFailure(session, "100000", "会员验证失败:" + res.getMessage());
				}
			} else {
				// When the remote query fails, mobile logins fail at once. Card logins fall back
				// to an offline member lookup through posManagerService, which the parent class
				// provides.
				if (!isCard) {
					return ServiceResponse.buildFailure(session, "100000",
							"会员验证失败:" + response.getData());
				}
				// 查询离线会员
				JSONObject inData = new JSONObject();
				inData.put("erpCode", paraIn.getErpCode());
				inData.put("memberCard", paraIn.getCardNo());
				inData.put("mkt", paraIn.getShopCode());
				ServiceResponse res = posManagerService.getOfflineMember(restTemplate, session, inData.toJSONString());
				if ("0".equals(res.getReturncode())) {
					OfflineMemberOut memberOut = (OfflineMemberOut) res.getData();
					// The first offline profile is used. A null result or an empty profile list
					// produces a placeholder member that uses the card number as its id, with type
					// "100".
					if (null != memberOut && memberOut.getMemberprofile().size() > 0) {
						OfflineMemberDef def = memberOut.getMemberprofile().get(0);
						ConsumersData custData = new ConsumersData();
						custData.setConsumersCard(def.getMemberCard());
						custData.setConsumersCardName(def.getMemberLevelName());
						custData.setConsumersId(String.valueOf(def.getMemberId()));
						custData.setConsumersCName(def.getMemberName());
						custData.setCorporationCode(def.getCorporationCode());
						if (def.getIsMomCard() == 1) {
							custData.setIsMami(true);
							custData.setConsumersLevel("1");
						}
						// 2-刷卡
						custData.setLoginType("2");
						custData.setConsumersType(def.getMemberLevel());
						custData.setConsumersCardExp(def.getMembershipExpireDate());
						order.setConsumersData(custData);
					} else {
						ConsumersData custData = new ConsumersData();
						custData.setConsumersCard(paraIn.getCardNo());
						custData.setConsumersCardName("普通卡");
						custData.setConsumersId(paraIn.getCardNo());
						custData.setIsMami(false);
						// 2-刷卡
						custData.setLoginType("2");
						custData.setConsumersType("100");
						order.setConsumersData(custData);
					}
				} else {
					// Only a non-"0" return code from the offline lookup fails the login; an empty
					// result still logs in with the placeholder.
					return ServiceResponse.buildFailure(session, "100000", "会员验证失败：查询离线会员失败");
				}
			}

			// The member reaches the cache only through this save, after recalculation when goods
			// exist.
			cacheModel.setOrder(order);
			if (cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0) {
				// 会员登录后重新计算订单
				cacheModel = memberService.calcAfterMemberLoginOrCancel(cacheModel, paramsObject, session);
			}

			cacheModelService.saveOrUpdateCacheModel(cacheModel);

			OrderForPos orderForPos = OrderForPos.toOrderForPosSingle(cacheModel);
			BaseOutModel out = new BaseOutModel();
			out.setOrder(orderForPos);
			return ServiceResponse.buildSuccess(out);
		}
	}

	// Signs tokenId, orgId, mobileNo, storeCode and timestamp. The signature goes into the params
	// map rather than into in, and the map itself is the request sent.
	@Override
	public ServiceResponse sendSms(ServiceSession session, JSONObject paramsObject) {

		if (paramsObject.containsKey("shopCode")) {
			if (paramsObject.getString("shopCode").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000",
						"会员登录必须包含参数[{0}]",
						new Object[] { "门店号" });
			}
		} else {
			return ServiceResponse.buildFailure(session, "100000",
					"会员登录必须包含参数[{0}]",
					new Object[] { "门店号" });
		}
		YWMemberConfirmIn paraIn = JSONObject.toJavaObject(paramsObject, YWMemberConfirmIn.class);
		String orgId = getOrgid(session, paraIn.getErpCode(), paraIn.getShopCode());
		if (StringUtils.isEmpty(orgId)) {
			return ServiceResponse.buildFailure(session, "100000", "从主数据获取法人公司代码失败");
		}
		List<String> codes = new ArrayList<String>();
		codes.add("ZTKEY");
		List<SysPara> sysParaList = orderService.getSyspara(session, codes, paraIn.getErpCode(), paraIn.getShopCode());
		SysParaInfo sysPara = orderService.initSysParaInfo(sysParaList);
		String salt = sysPara.getZtKey();
		if (StringUtils.isBlank(salt)) {
			return ServiceResponse.buildFailure(session, "100000", "从总部获取签名key失败");
		}

		YWMemberIn in = new YWMemberIn(paraIn);
		in.setSourceId(CastUtil.castInt(paraIn.getChannel()));

		in.setOrgId(orgId);
		in.setTokenId(UUIDUtils.buildPuid());

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenId", in.getTokenId());
		params.put("orgId", in.getOrgId());
		params.put("mobileNo", in.getMobileNo());
		params.put("storeCode", in.getStoreCode());
		// The timestamp is created here and exists only in params, so the signed value is the one
		// sent.
		params.put("timestamp", System.currentTimeMillis());

		try {
			String sign = SignUtils.getMd5Sign(params, salt, 1);
			System.out.println(sign);
			params.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sourceId and smsTemplateType are added after signing, so the signature does not cover
		// them.
		params.put("sourceId", in.getSourceId());
		params.put("smsTemplateType", "4");

		ServiceResponse response = chinaYWService.sendSms(restTemplate, session, params);
		if ("0".equals(response.getReturncode())) {
			YWMemberOut res = (YWMemberOut) response.getData();
			// A 200 body code returns the remote message as the success payload; any other code
			// returns a failure carrying that message.
			if (200 == res.getCode()) {
				return ServiceResponse.buildSuccess(res.getMessage());
			} else {
				return ServiceResponse.buildFailure(session, "100000", "会员短信验证失败:" + res.getMessage());
			}
		} else {
			return ServiceResponse.buildFailure(session, "100000", "会员短信验证失败");
		}

	}

	// Registration signs tokenId, orgId, timestamp, storeCode, mobileNo and smsCaptcha, then logs
	// the work asynchronously on success.
	@Override
	public ServiceResponse memberRegister(ServiceSession session, JSONObject paramsObject) {
		if (paramsObject.containsKey("shopCode")) {
			if (paramsObject.getString("shopCode").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000",
						"会员注册必须包含参数[{0}]",
						new Object[] { "门店号" });
			}
		} else {
			return ServiceResponse.buildFailure(session, "100000",
					"会员注册必须包含参数[{0}]",
					new Object[] { "门店号" });
		}

		YWMemberRegisterIn in = JSONObject.toJavaObject(paramsObject, YWMemberRegisterIn.class);
		String orgId = getOrgid(session, in.getErpCode(), in.getShopCode());
		if (StringUtils.isEmpty(orgId)) {
			return ServiceResponse.buildFailure(session, "100000", "从主数据获取法人公司代码失败");
		}
		List<String> codes = new ArrayList<String>();
		codes.add("ZTKEY");
		List<SysPara> sysParaList = orderService.getSyspara(session, codes, in.getErpCode(), in.getShopCode());
		SysParaInfo sysPara = orderService.initSysParaInfo(sysParaList);
		String salt = sysPara.getZtKey();
		if (StringUtils.isBlank(salt)) {
			return ServiceResponse.buildFailure(session, "100000", "从总部获取签名key失败");
		}

		// These values are captured before in is reshaped below, because shopCode and terminalNo
		// are set to null there but the work log still needs them.
		String shopCode = in.getShopCode();
		String terminalNo = in.getTerminalNo();
		String erpCode = in.getErpCode();
		String terminalOperator = in.getTerminalOperator();

		in.setOrgId(orgId);
		in.setTokenId(UUIDUtils.buildPuid());
		in.setTimestamp(System.currentTimeMillis());
		// Moves shopCode into storeCode, channel into sourceId and terminalNo into a
		// DeviceRequest, clearing each original field.
		in.setStoreCode(in.getShopCode());
		in.setShopCode(null);
		in.setSourceId(CastUtil.castInt(in.getChannel()));
		in.setChannel(null);
        // getTerminalNo is read before setTerminalNo(null), so the device code holds the real
        // terminal number.
        DeviceRequest req = new DeviceRequest();
        req.setDeviceCode(in.getTerminalNo());
        in.setDeviceRequest(req);
        in.setTerminalNo(null);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenId", in.getTokenId());
		params.put("orgId", in.getOrgId());
		params.put("timestamp", in.getTimestamp());
		params.put("storeCode", in.getStoreCode());
		params.put("mobileNo", in.getMobileNo());
		params.put("smsCaptcha", in.getSmsCaptcha());

		try {
			String sign = SignUtils.getMd5Sign(params, salt, 1);
			System.out.println(sign);
			in.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ServiceResponse response = chinaYWService.memberRegister(restTemplate, session, in);
		if ("0".equals(response.getReturncode())) {
			YWMemberOut res = (YWMemberOut) response.getData();
			if (200 == res.getCode()) {
				// The order exists only to carry identifiers into the work log; terminalSno and
				// flowNo are set to empty strings.
				Order order = new Order();
				order.setShopCode(shopCode);
				order.setTerminalNo(terminalNo);
				order.setErpCode(erpCode);
				order.setTerminalOperator(terminalOperator);
				order.setTerminalSno("");
				order.setFlowNo("");
				asyncTask.sendWorkLog(session, order, WorkLogType.regMember);
				return ServiceResponse.buildSuccess("会员注册成功");
			} else {
				return ServiceResponse.buildFailure(session, "100000", "会员注册失败:" + res.getMessage());
			}
		} else {
			return ServiceResponse.buildFailure(session, "100000", "会员注册失败");
		}

	}

	// Returns the company code of the first SubCompany for the shop. It returns "" on a non-"0"
	// return code or on any exception, including an empty list; callers treat "" as failure.
	private String getOrgid(ServiceSession session, String erpCode, String shopCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		String orgid = "";
		params.put("erpCode", erpCode);
		params.put("shopCode", shopCode);
		try {
			ServiceResponse resp = mainDataCentreService.getSubCompanyByShop(restTemplate, session,
					JSON.toJSONString(params));
			if ("0".equals(resp.getReturncode())) {
				List<SubCompany> subCompanys = (List<SubCompany>) resp.getData();
				orgid = subCompanys.get(0).getCompanyCode();
			}
		} catch (Exception e) {
			LOGGER.info("获取子公司编码异常:" + e.getMessage());
		}

		return orgid;
	}

	// 校验会员卡号并按卡前缀判断
	private String checkCard(String cardNo, String hyqz) {

		// Two input forms are normalized. For input containing "=", the part before the first "="
		// is kept, cut to its last 16 characters when longer. For input starting with 93 or 94 and
		// at least 18 long, characters 2 to 17 are kept. The result must start with an allowed
		// prefix.
		String mCardNo = null;
		if (cardNo.contains("=")) {
			// Example: a 20-digit number followed by "=" and more data keeps the 20 digits, then
			// the substring step reduces them to the last 16.
			mCardNo = cardNo.split("=")[0];
			if (mCardNo.length() >= 16) {
				mCardNo = mCardNo.substring(mCardNo.length() - 16);
			}
		} else if ((cardNo.startsWith("93") || cardNo.startsWith("94")) && cardNo.length() >= 18) {
			// Example: "93" followed by 18 digits yields the first 16 of those digits; the rest is
			// discarded.
			mCardNo = cardNo.substring(2, 18);
		}

		if (null != mCardNo) {
			// HYQZ may list several prefixes separated by commas; matching any one returns the
			// normalized number.
			if (hyqz.contains(",")) {
				String[] qzs = hyqz.split(",");
				for (String qz : qzs) {
					if (mCardNo.startsWith(qz)) {
						return mCardNo;
					}
				}
			} else {
				if (mCardNo.startsWith(hyqz)) {
					return mCardNo;
				}
			}

		}

		// Ten-character input is accepted when the prefix check fails or no pattern matched. The
		// fixed digits are prepended, giving a 16-character number, without any prefix check.
		if (cardNo.length() == 10) {
			mCardNo = "637243" + cardNo;
			return mCardNo;
		}

		// Any other input yields null, which the caller reports as a card check failure.
		return null;
	}
}
