/*
 * Forwards AEON membership (AMC) and eSystem requests from the POS to remote services. Each method
 * serializes its request object to JSON with fastjson and hands it to the inherited httpUtils
 * helper with four things: a remote service, an operation key from the constants below, the
 * response class the helper is given for the reply, and two labels (system name and operation).
 * The ServiceResponse from the helper is returned unchanged. Nothing is kept between calls,
 * because the RestTemplate and session come in with each call. Spring creates the bean only when
 * epos.run is "yes" or is not set.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.aeoncrm.request.AmcCardTipsIn;
import com.calnotor.pos.model.aeoncrm.request.FindRecordStatusIn;
import com.calnotor.pos.model.aeoncrm.request.GetBonusPointTransactionIn;
import com.calnotor.pos.model.aeoncrm.request.NewJoinIn;
import com.calnotor.pos.model.aeoncrm.request.ProfileIn;
import com.calnotor.pos.model.aeoncrm.request.RenewMembershipIn;
import com.calnotor.pos.model.aeoncrm.request.SendControlInfoIn;
import com.calnotor.pos.model.aeoncrm.request.UpdateBonusPointsIn;
import com.calnotor.pos.model.aeoncrm.request.UpdateStampIn;
import com.calnotor.pos.model.aeoncrm.response.AmcCardTipsOut;
import com.calnotor.pos.model.aeoncrm.response.AmcMemberCardInfoOut;
import com.calnotor.pos.model.aeoncrm.response.FindRecordStatusOut;
import com.calnotor.pos.model.aeoncrm.response.GetBonusPointTransactionOut;
import com.calnotor.pos.model.aeoncrm.response.ProfileOut;
import com.calnotor.pos.model.aeoncrm.response.ReNewOut;
import com.calnotor.pos.model.aeoncrm.response.SendControlInfoOut;
import com.calnotor.pos.model.aeoncrm.response.UpdateStampOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * AEON(AMC)请求
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class AeonAMCService extends BaseService {

	//新增会员
	public static final String MEMBER_NEW_JOIN = "amc.adpter.newJoin";
	//续費會員
	public static final String MEMBER_RENEW_MEMBERSHIP = "amc.adpter.renew";
	//更新积分
	public static final String UPDATE_BONUSPOINTS = "amc.adpter.updateBonusPoints";
	//更新印花
	public static final String UPDATE_STAMP = "amc.adpter.updateStamp";
	//會員信息查詢
	public static final String MEMBER_PROFILE = "amc.adpter.profile";
    //AMC卡数据查询
	public static final String GET_MEMBER_CARDTYPE = "amc.adpter.membercardinfo.search";
    //AMC卡提示信息查询
	public static final String GET_MEMBER_TIPS = "amc.adpter.membercardtips.search";
	//會員積分交易記錄查詢
	public static final String MEMBER_BONUSPOINT_TRANSACTION = "amc.adpter.bonusPointTransactions";

	/**
	 * eSystem operation keys. Unlike the amc.adpter keys, they are sent to the ESYSTEM remote
	 * service through eSystemPost or doPostWithOutRetry rather than doPost.
	 */
	public static final String ESYSTEM_SENDINFO = "addRemovalService";
	public static final String ESYSTEM_FINDRECORDSTATUS = "findRemovalService";
	/**
	 * 新增会员
	 */
	public ServiceResponse newJoin(RestTemplate restTemplate, ServiceSession session, NewJoinIn in) {
		String jsonStr = JSON.toJSONString(in);
		// newJoin, renewMembership and updateBonusPoints all pass ReNewOut.class as the response
		// type, so callers of all three cast getData() to ReNewOut.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, MEMBER_NEW_JOIN, session, jsonStr, ReNewOut.class, "AMC会员系统", "新增会员");
		return resp;
	}

	/**
	 * 会员续费
	 */
	public ServiceResponse renewMembership(RestTemplate restTemplate, ServiceSession session, RenewMembershipIn in) {
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, MEMBER_RENEW_MEMBERSHIP, session, jsonStr, ReNewOut.class, "AMC会员系统", "续费会员");
		return resp;
	}

	/**
	 * 更新积分
	 */
	public ServiceResponse updateBonusPoints(RestTemplate restTemplate, ServiceSession session, UpdateBonusPointsIn in) {
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, UPDATE_BONUSPOINTS, session, jsonStr, ReNewOut.class, "AMC会员系统", "更新积分");
		return resp;
	}

	/**
	 * 更新印花数量
	 */
	public ServiceResponse updateStamp(RestTemplate restTemplate, ServiceSession session, UpdateStampIn in) {
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, UPDATE_STAMP, session, jsonStr, UpdateStampOut.class, "AMC会员系统", "更新印花");
		return resp;
	}

	/**
	 * 会员信息查询
	 */
	public ServiceResponse profile(RestTemplate restTemplate, ServiceSession session, ProfileIn in) {
		String jsonStr = JSON.toJSONString(in);
		// The reply is given as ProfileOut, which is different from the ReNewOut used by the write
		// operations above.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, MEMBER_PROFILE, session, jsonStr, ProfileOut.class, "AMC会员系统", "查询会员信息");
		return resp;
	}

	/**
	 * 会员积分交易查询
	 */
	public ServiceResponse getBonusPointTransation(RestTemplate restTemplate, ServiceSession session, GetBonusPointTransactionIn in) {
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, MEMBER_BONUSPOINT_TRANSACTION, session, jsonStr, GetBonusPointTransactionOut.class, "AMC会员系统", "查询会员积分交易");
		return resp;
	}

    /**
     * 上传四电一脑信息
     */
	public ServiceResponse sendEsystemInfo(RestTemplate restTemplate,ServiceSession session,SendControlInfoIn in){
		String jsonStr = JSON.toJSONString(in);
		// This call uses eSystemPost against ESYSTEM, where the AMC methods use doPost against
		// CRM_IBM.
		ServiceResponse resp = httpUtils.eSystemPost(restTemplate, HttpUtils.RemoteService.ESYSTEM, ESYSTEM_SENDINFO, session, jsonStr, SendControlInfoOut.class, "eSystem", "上传四电一脑信息");
		return resp;
	}

	/**
	 * 查询四电一脑信息
	 */
	public ServiceResponse findRecordStatus(RestTemplate restTemplate,ServiceSession session, FindRecordStatusIn in){
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.eSystemPost(restTemplate, HttpUtils.RemoteService.ESYSTEM, ESYSTEM_FINDRECORDSTATUS, session, jsonStr, FindRecordStatusOut.class, "eSystem", "查询四电一脑信息");
		return resp;
	}

	/**
	 * 更新四电一脑信息
	 */
	public ServiceResponse updateRecordStatus(RestTemplate restTemplate,ServiceSession session,SendControlInfoIn in){
		String jsonStr = JSON.toJSONString(in);
		// This uses the same ESYSTEM_SENDINFO key and request type as sendEsystemInfo. It differs
		// only in going through doPostWithOutRetry instead of eSystemPost, and in its operation
		// label.
		ServiceResponse resp = httpUtils.doPostWithOutRetry(restTemplate, HttpUtils.RemoteService.ESYSTEM, ESYSTEM_SENDINFO, session, jsonStr, SendControlInfoOut.class, "eSystem", "更新四电一脑信息");
		return resp;
	}

	/**
	 * 查询AMC卡BIN数据
	 */
	public ServiceResponse getAmcMemberCardType(RestTemplate restTemplate,ServiceSession session){
		// The card data query takes no input, so an empty fastjson object is sent, which
		// serializes to "{}".
		JSONObject json = new JSONObject();
		String jsonStr = JSON.toJSONString(json);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, GET_MEMBER_CARDTYPE, session, jsonStr, AmcMemberCardInfoOut.class, "AMC会员系统", "查询AMC卡BIN数据");
		return resp;
	}

	/**
	 * 获取AMC提示信息
	 */
	public ServiceResponse getAmcCardTips(RestTemplate restTemplate,ServiceSession session,AmcCardTipsIn in){
		String jsonStr = JSON.toJSONString(in);
		// Unlike getAmcMemberCardType, this query sends the caller's AmcCardTipsIn as its body.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, GET_MEMBER_TIPS, session, jsonStr, AmcCardTipsOut.class, "AMC会员系统", "查询AMC提示数据");
		return resp;
	}
}
