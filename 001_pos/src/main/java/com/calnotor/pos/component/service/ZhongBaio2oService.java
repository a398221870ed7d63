/*
 * Connects the POS to a coupon platform in two ways. The first is an HTTP path: execute posts a
 * request string to a URL that getRemotePayServiceUrl reads from head-office parameter HYPU. The
 * second is a raw socket path that builds pipe-delimited GB2312 messages. On that path, getTrainID
 * sends an "MI" message and takes a transaction ID from the reply, and packageSubmitReq then puts
 * that ID into an "MS" message with goods and payment lines. Both socket messages are prefixed
 * with their GB2312 byte length as six zero-padded digits, and validateReturnMsg checks replies
 * against the same prefix.
 */
package com.calnotor.pos.component.service;

import com.calnotor.pos.component.OrderServiceImpl;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.zhongbai.BaseResponse;
import com.calnotor.pos.util.HttpUtils;
import com.calnotor.pos.util.RSAConfig;
import com.calnotor.pos.util.RSAUtil;
import com.calnotor.pos.util.SocketClientUtil;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.httpclient.util.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 网络卡券接口
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class ZhongBaio2oService extends BaseService{
    
    /**
     * Supplies the RSA key strings loaded at the start of execute and the socket timeout used by
     * getTrainID.
     */
    @Resource(name = "possvRSAConfig")
    public RSAConfig rsaConfig;
    
    // 总部参数中中百券平台地址的参数编码
    public final String zhongbaiPayUrl="HYPU";
    
    /**
     * Used only by getRemotePayServiceUrl to read system parameters.
     */
    @Autowired OrderServiceImpl orderService;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ZhongBaio2oService.class);
    
    @SuppressWarnings("unchecked")
    public ServiceResponse execute(RestTemplate restTemplate, ServiceSession session,String inStr,String serviceType,String RemoteServiceUrl) {
        // Hands the configured RSA private and public key strings to RSAUtil before any request is
        // sent.
        RSAUtil.getPrivateKey(rsaConfig.getRSAPrivateKey());
        RSAUtil.getPublicKey(rsaConfig.getRSAPublicKey());
        // 从总部获取的券平台请求地址
        if(StringUtils.isEmpty(RemoteServiceUrl)){
            // A null or empty URL fails with code 10000 before any network call is made.
            return ServiceResponse.buildFailure(session, "10000", "从总部获取券平台请求地址为空!");
        }
        // The response data is expected to deserialize as BaseResponse, which the success check
        // below casts to.
        ServiceResponse resp = httpUtils.zhongbaiDataCenterPost(restTemplate, HttpUtils.RemoteService.ZHONGBAI_DATACENTER, RemoteServiceUrl, session, inStr, BaseResponse.class, "中百券平台", serviceType);
        // 校验 判断总部返回码为成功时校验
        if("0".equals(resp.getReturncode())) {    
        	// The payload is inspected only when the outer return code is "0". A platform retCode
        	// other than "00" replaces the return code with errCode and the data with errMsg, so
        	// callers see the platform error as the response's own failure.
        	BaseResponse data = (BaseResponse)resp.getData();
    		if(!"00".equals(data.getRetCode())){
    			resp.setReturncode(data.getErrCode());
                resp.setData(data.getErrMsg());
    		}
		}
		
        return resp;
        
    }
    
    /**
     * 获取交易请求ID
     * @param cacheModel
     * @param ip
     * @param port
     * @return
     */
    public String getTrainID(CacheModel cacheModel,String ip,int port) {
    	// Stays empty when encoding or socket I/O fails, so callers get "" instead of an
    	// exception.
    	String tranID="";
        try {
        	StringBuffer sbuff = new StringBuffer();
        	// Builds "MI||shop|terminal|last four of serial", where the doubled pipe leaves the
        	// version field empty.
        	sbuff.append("MI");// 业务类型 业务类型
    		sbuff.append("|");
    		sbuff.append("|");// 版本号
        	sbuff.append(cacheModel.getOrder().getShopCode());//门店号
    		sbuff.append("|");
    		
    		sbuff.append(cacheModel.getOrder().getTerminalNo());// 柜台号
    		sbuff.append("|");
    		// Takes the last four characters of the terminal serial; a serial shorter than four
    		// characters makes substring throw, and that exception is not caught here.
    		sbuff.append(cacheModel.getOrder().getTerminalSno().substring(cacheModel.getOrder().getTerminalSno().length()-4, cacheModel.getOrder().getTerminalSno().length()));
    		String msgStr=sbuff.toString();
    		
    		String lenStr=getLenthByMsg(msgStr);
    		
    		String msg=lenStr.concat(msgStr);
    		LOGGER.info("[中百券平台] -->[获取交易请求ID] ip[{}] port[{}] [{}]",new Object[]{ip,Integer.valueOf(port),msg});
    		// The read timeout comes from rsaConfig.
    		String returnMsg=SocketClientUtil.sendCIPMessage(msg, ip, port, 0,rsaConfig.getSocketTimeout());
    		LOGGER.info("[中百券平台] -->[获取交易请求ID] 返回报文 [{}]",returnMsg);
    		
    		tranID=validateReturnMsg(returnMsg);
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("[中百券平台] -->[获取交易请求ID]  上送失败{}",e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			LOGGER.error("[中百券平台] -->[获取交易请求ID]  上送失败{}",e.toString());
			e.printStackTrace();
		}
		
		return tranID;
	}
    /***
     * 获取报文的GB2312字节长度，左补零至6位
     * @param msg
     * @return
     * @throws UnsupportedEncodingException
     */
    private static String getLenthByMsg(String msg) throws UnsupportedEncodingException {
    	// Counts GB2312 bytes rather than characters, so a Chinese character adds two; for example
    	// "MI||A001" is 8 bytes and gives "000008".
    	byte[] msgBty = msg.getBytes("GB2312");
    	return getLenthByMsg(msgBty);
    }
    
    /*
     * 获取报文长度
     */
    private static String getLenthByMsg(byte[] msgByte) throws UnsupportedEncodingException {
    	
		StringBuffer sbuffBuffer = new StringBuffer();
    	int msgLen=msgByte.length;
    	
    	String lenStr=String.valueOf(msgLen);
    	
    	// Left-pads to six digits, so 1234 becomes "001234"; a length of seven or more digits is
    	// returned unpadded and untruncated.
    	for (int i = lenStr.length(); i < 6; i++) {
			sbuffBuffer.append("0");
		}
    	
    	sbuffBuffer.append(lenStr);
    	
		return sbuffBuffer.toString();
	}
    
    
    /**
     * 验证返回报文,并取出TranID
     * 
     * @param returnMsg
     * @return
     */
    private static String validateReturnMsg(String returnMsg) {
    	// The reply must start with six digits; a shorter reply or a non-numeric prefix throws
    	// from substring or Integer.valueOf.
    	String lengStr=returnMsg.substring(0, 6);
    	int leng=Integer.valueOf(lengStr);
    	
    	String msgStr=returnMsg.substring(6);
    	
    	String TranID="";
		try {
			byte[] bt = msgStr.getBytes("GB2312");
			
			// The declared length must equal the GB2312 byte count of the body; on a mismatch the
			// method returns "".
			if(leng==bt.length) {
				// Splits the whole reply, prefix included, so index 1 is the status and index 2
				// the ID or error text. For example, "000010MI|0|12345" gives
				// ["000010MI","0","12345"] and returns "12345"; fewer than three fields throws.
				String[] returnMsgArr=returnMsg.split("\\|");
				
				// A status other than "0" logs field 2 as the error and leaves the ID empty.
				if(!"0".equals(returnMsgArr[1])) {
					LOGGER.error("验证tranID失败，[{}]",returnMsgArr[2]);
				}else {
					TranID=returnMsgArr[2];
				}
				
			}else {
				LOGGER.error("返回报文长度不合法!");
				return "";
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("验证tranID失败，[{}]",e);
			e.printStackTrace();
		}
		
		return TranID;
	}
    
    
    /**
     * 组装提交报文
     */
    public String packageSubmitReq(CacheModel cacheModel,RSAConfig rsaConfig,String tranID) {
    	// Returned as "" if GB2312 encoding is unavailable.
    	String msg="";
    	try {
    		StringBuffer sbuff = new StringBuffer();
    		
    		// Header fields in order: MS, empty version, tranID, goods count, payment count, shop,
    		// terminal, full serial, and current time; then two empty original-bill fields,
    		// operator, empty table number, and the card number if one is present.
    		sbuff.append("MS");// 业务类型 业务类型
    		sbuff.append("|");
    		sbuff.append("|");// 版本号
    		sbuff.append(tranID);// 交易请求（服务器）ID
    		sbuff.append("|");
    		sbuff.append(cacheModel.getGoodsList().size());// 商品项目数
    		sbuff.append("|");
    		sbuff.append(cacheModel.getPayments().size());// 付款项目数
    		sbuff.append("|");
    		sbuff.append(cacheModel.getOrder().getShopCode());//门店号
    		sbuff.append("|");
    		sbuff.append(cacheModel.getOrder().getTerminalNo());// 柜台号
    		sbuff.append("|");
    		sbuff.append(cacheModel.getOrder().getTerminalSno());//机号
    		sbuff.append("|");
    		sbuff.append(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));// 交易时间
    		sbuff.append("|");
    		
    		sbuff.append("|");// 原单号
    		sbuff.append("|");// 原交易时间
    		sbuff.append(cacheModel.getOrder().getTerminalOperator());//经办人
    		
    		sbuff.append("|");// 桌号
    		sbuff.append("|");// 卡号
    		if(null != cacheModel.getOrder().getConsumersData() && !StringUtils.isEmpty(cacheModel.getOrder().getConsumersData().getConsumersCard())){
    			sbuff.append(cacheModel.getOrder().getConsumersData().getConsumersCard());
    		}
    		
    		sbuff.append("|");// 操作类型(参考)
    		// Order type "1" is sent as forward flag "0"; any other value, including null, sends
    		// reverse flag "1".
    		if("1".equals(cacheModel.getOrder().getOrderType())){
    			sbuff.append("0");// 正向交易标志,正向交易=”0”,逆向交易=”1”
    		}else{
    			sbuff.append("1");
    		}
    		
    		sbuff.append("|");
    		sbuff.append(cacheModel.getOrder().getTerminalSno().substring(cacheModel.getOrder().getTerminalSno().length()-4, cacheModel.getOrder().getTerminalSno().length()));
    		// 商品详情
    		List<Goods> goodList=cacheModel.getGoodsList();
    		// The goods section starts with "#" and separates lines with ";". Each line has ten
    		// pipe-separated fields, with an empty field before the brand and a trailing pipe.
    		// With no goods the "#" section is omitted and the payments follow directly.
    		for (int i = 0;i < goodList.size(); i++) {
    			if (i > 0) {
    				sbuff.append(";");
    			} else {
    				sbuff.append("#");// 商品行详情分隔符
    			}
    			sbuff.append(goodList.get(i).getGoodsCode());// 商品编码
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getQty());// 商品数量
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getListPrice());// 商品原价
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getSalePrice());// 销售价格
    			sbuff.append("|");
    			sbuff.append(cacheModel.getOrder().getTerminalOperator());// 散装商品导购员
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getFlowId());// SM8.第1行交易流水号
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getGoodsType());// SS3.商品栏目（来自商品编码表）
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getOrgCode());// OG3.商品所属组织（来自商品编码表）
    			sbuff.append("|");
    			sbuff.append("|");
    			sbuff.append(goodList.get(i).getBrand());// 品类代码
    			sbuff.append("|");
    			
    		}
    		// 付款详情
    		List<Payment> salePays=cacheModel.getPayments();
    		// Payment lines follow the same "#" then ";" pattern, with a fixed maximum-use count
    		// of 1 and no trailing pipe.
    		for (int i = 0;i < salePays.size(); i++) {
    			if (i > 0) {
    				sbuff.append(";");
    			} else {
    				sbuff.append("#");// 付款行详情分隔符
    			}
    			sbuff.append(salePays.get(i).getPayCode());// 付款方式
    			sbuff.append("|");
    			sbuff.append(salePays.get(i).getMoney());// 付款金额
    			sbuff.append("|");
    			sbuff.append(salePays.get(i).getPayNo());// 付款参考号
    			sbuff.append("|");
    			sbuff.append("1");// 最大使用数量
    			sbuff.append("|");
    			sbuff.append(salePays.get(i).getRowno());// SO5.付款行流水号
    		}
    		
    		String msgStr=sbuff.toString();
    		
    		// The length prefix covers the whole header plus the goods and payment sections.
    		String lenStr=getLenthByMsg(msgStr);
    		msg=lenStr.concat(msgStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
		return msg;
	}

	/**
	 * Looks up HYPU using the session's ERP code and the given shop code, and returns the value
	 * SysPara.getSysParaInfo picks for that code.
	 */
	public String getRemotePayServiceUrl(ServiceSession session,
			String shopCode,String erpCode) {
		
		List<String> codes = new ArrayList<String>();
		codes.add(zhongbaiPayUrl);
		List<SysPara>sysPara = orderService.getSyspara(session, codes,session.getErpCode(),shopCode);
		String url = SysPara.getSysParaInfo(sysPara, zhongbaiPayUrl);
		return url;
	}
    
}
