/*
 * Wraps each remote operation of the POS head-office service (RemoteService.POSMANAGER) in one
 * method. The request object is turned into JSON with fastjson, then passed to the httpUtils
 * helper inherited from BaseService together with an operation-name constant, the caller's session
 * and a reply class, and the ServiceResponse comes back unchanged. The class keeps no state of its
 * own; the RestTemplate arrives with each call, so the caller chooses the client. Most calls use
 * doPost, while the two "Sync" log methods use doPostSync and also pass a flow number. The
 * offline-sync methods fit together by type: getPosCenterSyncData maps its reply to
 * QuerySyncDataOut, which is exactly what sendPosCenterSyncData takes, and
 * updatePosCenterSynStatus posts a status update.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.GetSyncDataCount;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.request.GetBankCardInfoIn;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.request.QueryAeonAmountCouponIn;
import com.calnotor.pos.model.posManager.request.QueryAeonCouponIn;
import com.calnotor.pos.model.posManager.request.QueryStaffAndRelativeInfoIn;
import com.calnotor.pos.model.posManager.request.QueryStampExchangeInfoIn;
import com.calnotor.pos.model.posManager.request.QuerySyncDataIn;
import com.calnotor.pos.model.posManager.request.QueryTerminalInfoIn;
import com.calnotor.pos.model.posManager.request.SendBankLogIn;
import com.calnotor.pos.model.posManager.request.SendCancelOrderLogIn;
import com.calnotor.pos.model.posManager.request.SendWorkLogIn;
import com.calnotor.pos.model.posManager.request.SysparaIn;
import com.calnotor.pos.model.posManager.request.UpdatePosCenterSynStatus;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.posManager.response.GetBankCardInfoOut;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.posManager.response.QueryAeonAmountCouponOut;
import com.calnotor.pos.model.posManager.response.QueryAeonCouponOut;
import com.calnotor.pos.model.posManager.response.QueryStaffAndRelativeOut;
import com.calnotor.pos.model.posManager.response.QueryStampExchangeInfoOut;
import com.calnotor.pos.model.posManager.response.QuerySyncDataOut;
import com.calnotor.pos.model.posManager.response.QueryTerminalInfoOut;
import com.calnotor.pos.model.posManager.response.SendBankLogOut;
import com.calnotor.pos.model.posManager.response.SendSyncDataOut;
import com.calnotor.pos.model.posManager.response.SysparaOut;
import com.calnotor.pos.model.request.FindGhIn;
import com.calnotor.pos.model.yongwang.response.OfflineMemberOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Spring registers this bean when the epos.run property is "yes" or is not set at all
 * (matchIfMissing); any other value leaves it out, so code that injects it must run under the same
 * setting.
 */
@ConditionalOnProperty(name="epos.run", havingValue="yes",matchIfMissing = true)
@Service
public class PosManagerService extends BaseService{
	
	/**
	 * Each constant below is the operation name handed to doPost or doPostSync alongside the
	 * request, so changing one changes which remote operation is requested.
	 */
	public static String GETELECCODE = "pos.elecscalecoderule.get";
	
	public static String GETSYSPARA = "pos.syspara.searchByCode";
	
	public static String GETOPERUSER = "pos.operuser.empower";
	
	public static String GETYYYOPERUSER = "pos.operuser.getUserInfo";
	
	public static String GETGH = "pos.operuser.checkAndGetGh";
	
	public static String GETSTAFFINFO = "pos.staffandrelativeinfo.checkAccount";
	
	public static final String COUPON_QUERY_METHOD = "pos.couponDetail.searchDetailByCode";
	
	public static final String FACEVALUECOUPON_QUERY_METHOD = "pos.couponSpecial.search";
	
	public static final String STAMPPEXCHANGE_QUERY_METHOD = "pos.stampexchange.search";
	
	public static final String GET_SYNC_DATA = "pos.syjmainlog.searchNewData";
	
	public static final String SEND_SYNC_DATA = "pos.posupdatestamp.syncData";
	
	public static final String UPDATE_SYNC_STATUS = "pos.syjmainlog.updateSynStatus";
	
	public static final String GET_CARDTYPE_INFO = "pos.bankcardinfo.search";
	
	public static final String GET_SYNC_DATACOUNT = "pos.posofflinedata.getNewDataCount";

	public static final String SendPosWorkLog = "";
	
	public static final String SENDBANKLOG = "pos.posbanklog.onInsert";

	public static final String SENDWORKLOG = "pos.posworklog.posWorkLog";
	
	public static final String GET_SYJINFO = "pos.syjmain.searchSyjAndGroup";
	/**
	 * 会员信息
	 */
	public static final String MEMBERSEARCH = "pos.memberProfile.search";
	/**
	 * 获取会员信息
	 */
	public ServiceResponse getOfflineMember(RestTemplate restTemplate, ServiceSession session, String in) {

		// Unlike the other methods, the input is already a JSON string and is sent as is, with no
		// fastjson step, so the caller is responsible for its format; the reply class given is
		// OfflineMemberOut.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER,
				MEMBERSEARCH, session, in, OfflineMemberOut.class,"POS总部","查询离线会员");
		return resp;
	}
	public ServiceResponse getTerminalInfo(RestTemplate restTemplate, ServiceSession session, QueryTerminalInfoIn in) {
		// fastjson's default settings are used here and in every method below, so the field names
		// of the request class become the JSON keys sent to the remote side.
		String jsonStr = JSON.toJSONString(in);

		// The last two arguments are fixed text: the same system label in every method of this
		// class, and a per-method action description.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER,
				GET_SYJINFO, session, jsonStr, QueryTerminalInfoOut.class,"POS总部","查询收银机信息");
		return resp;
	}
	/**
	 * Sends COUPON_QUERY_METHOD and maps the reply to QueryAeonCouponOut; amountCouponQuery below
	 * differs only in its operation, request type and reply type.
	 */
	public ServiceResponse oldCouponQuery(RestTemplate restTemplate, ServiceSession session, QueryAeonCouponIn in) {
		String jsonStr = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER,
				COUPON_QUERY_METHOD, session, jsonStr, QueryAeonCouponOut.class,"POS总部","查询永旺券信息");
		return resp;
	}

	public ServiceResponse amountCouponQuery(RestTemplate restTemplate, ServiceSession session, QueryAeonAmountCouponIn in) {
		String jsonStr = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER,
				FACEVALUECOUPON_QUERY_METHOD, session, jsonStr, QueryAeonAmountCouponOut.class,"POS总部","查询永旺金额券信息");
		return resp;
	}

	public ServiceResponse getElecCode(RestTemplate restTemplate, ServiceSession session,
			ElecScaleCodeRuleIn elecScaleCodeRuleIn) {
		String inParams = JSON.toJSONString(elecScaleCodeRuleIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GETELECCODE, session, inParams, ElecScaleCodeRuleOut.class, "POS总部", "获取电子秤模版");
		return resp;
	}

	public ServiceResponse getSyspara(RestTemplate restTemplate, ServiceSession session, SysparaIn sysparaIn) {
		String inParams = JSON.toJSONString(sysparaIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GETSYSPARA, session, inParams, SysparaOut.class, "POS总部", "根据code查询收银机参数");
		return resp;
	}

	/**
	 * getOperUser and getYyyOperUser take the same OperUserIn and both map the reply to
	 * OperUserOut; only the operation constant and the action text differ, so one request object
	 * can be sent to either.
	 */
	public ServiceResponse getOperUser(RestTemplate restTemplate, ServiceSession session, OperUserIn OperUserIn) {
		String inParams = JSON.toJSONString(OperUserIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GETOPERUSER, session, inParams, OperUserOut.class, "POS总部", "查询人员授权");
		return resp;
	}

	public ServiceResponse getYyyOperUser(RestTemplate restTemplate, ServiceSession session, OperUserIn OperUserIn) {
		String inParams = JSON.toJSONString(OperUserIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GETYYYOPERUSER, session, inParams, OperUserOut.class, "POS总部", "查询营业员信息");
		return resp;
	}

	public ServiceResponse getStaffInfo(RestTemplate restTemplate, ServiceSession session, QueryStaffAndRelativeInfoIn queryStaffInfoIn) {
		String inParams = JSON.toJSONString(queryStaffInfoIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GETSTAFFINFO, session, inParams, QueryStaffAndRelativeOut.class, "POS总部", "查询员工卡信息");
		return resp;
	}

	/**
	 * 查询商品印花活动
	 */
	public ServiceResponse getStampExchangeInfo(RestTemplate restTemplate, ServiceSession session,
			QueryStampExchangeInfoIn queryyStampExchangeInfoIn) {
		// The parameter is serialized as given, with no checks; any null fields are handled by
		// fastjson's defaults.
		String inParams = JSON.toJSONString(queryyStampExchangeInfoIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				STAMPPEXCHANGE_QUERY_METHOD, session, inParams, QueryStampExchangeInfoOut.class, "POS总部", "查询商品印花活动信息");
		return resp;
	}

	/**
	 * 询问pos是否有做同步
	 */
	public ServiceResponse getPosCenterSyncData(RestTemplate restTemplate, ServiceSession session,QuerySyncDataIn in) {

		String inParams = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GET_SYNC_DATA, session, inParams, QuerySyncDataOut.class, "POS总部", "查询离线数据信息");
		return resp;
	}

	/**
	 * Takes the same QuerySyncDataOut type that getPosCenterSyncData's reply is mapped to, so
	 * fetched data can be passed back without conversion; the reply class is SendSyncDataOut.
	 */
	public ServiceResponse sendPosCenterSyncData(RestTemplate restTemplate, ServiceSession session,QuerySyncDataOut syncData) {

		String inParams = JSON.toJSONString(syncData);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				SEND_SYNC_DATA, session, inParams, SendSyncDataOut.class, "POS总部", "上传离线数据信息");
		return resp;
	}

	/**
	 * The status update reuses SendSyncDataOut as its reply class, the same as the upload above,
	 * so both replies are read with one model.
	 */
	public ServiceResponse updatePosCenterSynStatus(RestTemplate restTemplate, ServiceSession session, UpdatePosCenterSynStatus updateIn) {
		String inParams = JSON.toJSONString(updateIn);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				UPDATE_SYNC_STATUS, session, inParams, SendSyncDataOut.class, "POS总部", "上传离线数据信息状态更新");
		return resp;
	}
	
	public ServiceResponse getBankCardInfo(RestTemplate restTemplate, ServiceSession session, GetBankCardInfoIn in) {
		String inParams = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GET_CARDTYPE_INFO, session, inParams, GetBankCardInfoOut.class, "POS总部", "获取银行卡号信息");
		return resp;	
	}
	
	public ServiceResponse getPosCenterSyncDataCount(RestTemplate restTemplate, ServiceSession session,GetSyncDataCount getSyncDataCount) {
		// The body is always an empty JSON object ("{}"); the getSyncDataCount argument is not
		// serialized and does not change the request, while GetSyncDataCount is also the class the
		// reply is mapped to.
		String inParams = JSON.toJSONString(new JSONObject());

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				GET_SYNC_DATACOUNT, session, inParams, GetSyncDataCount.class, "POS总部", "查询pos总部离线数据");
		return resp;
	}

	public ServiceResponse sendBankLog(RestTemplate restTemplate, ServiceSession session,SendBankLogIn in) {

		String inParams = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER, 
				SENDBANKLOG, session, inParams, SendBankLogOut.class, "POS总部", "上传银行卡交易日志");
		return resp;
	}

    public ServiceResponse sendWorkLog(RestTemplate restTemplate, ServiceSession session, SendWorkLogIn in) {

        String inParams = JSON.toJSONString(in);

        // The reply class passed is Object rather than a specific model, unlike the query methods
        // above.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER,
                SENDWORKLOG, session, inParams, Object.class, "POS总部", "上传POS操作日志");
        return resp;
    }

    /**
     * Same request and operation as sendWorkLog, but sent through doPostSync, which also receives
     * flowNo.
     */
    public ServiceResponse sendWorkLogSync(RestTemplate restTemplate, ServiceSession session, SendWorkLogIn in,String flowNo) {

        String inParams = JSON.toJSONString(in);

        ServiceResponse resp = httpUtils.doPostSync(restTemplate, HttpUtils.RemoteService.POSMANAGER,
                SENDWORKLOG, session, inParams, Object.class, "POS总部", "上传POS操作日志",flowNo);
        return resp;
    }


    public ServiceResponse sendCancelOrderLogSync(RestTemplate restTemplate, ServiceSession session, SendCancelOrderLogIn in, String flowNo) {
        String inParams = JSON.toJSONString(in);

        // A cancel-order log goes to the same SENDWORKLOG operation with the same action text as
        // sendWorkLogSync; only the request type SendCancelOrderLogIn differs.
        ServiceResponse resp = httpUtils.doPostSync(restTemplate, HttpUtils.RemoteService.POSMANAGER,
                SENDWORKLOG, session, inParams, Object.class, "POS总部", "上传POS操作日志",flowNo);
        return resp;
    }

	public ServiceResponse getGh(RestTemplate restTemplate, ServiceSession session, FindGhIn ghIn) {
		String inParams = JSON.toJSONString(ghIn);

		// Sends GETGH but maps the reply to OperUserOut and reuses getOperUser's action text, so
		// both replies share one model.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSMANAGER,
				GETGH, session, inParams, OperUserOut.class, "POS总部", "查询人员授权");
		return resp;
	}
}
