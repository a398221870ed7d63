/*
 * Fetches POS system parameters for the erpCode and mkt taken from the request JSON, sending an
 * empty code list to posManagerService, and reshapes the reply into JSON of the form
 * {"syspara":[{code,value},...]}. It returns a "100000" failure when the call's returncode is not
 * "0", when the reply holds no parameters, or when anything throws.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.posManager.request.SysparaIn;
import com.calnotor.pos.model.posManager.response.SysparaOut;
import com.calnotor.pos.service.RefreshSysparaService;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * @function: 初始化收银基本参数
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class RefreshSysparaServiceImpl extends CommonService implements RefreshSysparaService {
	
	@Autowired
	RestTemplate restTemplate;
	
	@Override
	public ServiceResponse getSyspara(ServiceSession session, JSONObject paramsObject){
		try {
			// fastjson's getString yields null for a missing key, so absent fields are sent as
			// null.
			String erpCode = paramsObject.getString("erpCode");
			String mkt = paramsObject.getString("mkt");
			List<String> codes = new ArrayList<String>();
			SysparaIn sysparaIn = new SysparaIn();
			sysparaIn.setCode(codes);
			sysparaIn.setErpCode(erpCode);
			sysparaIn.setMkt(mkt);

			ServiceResponse response = posManagerService.getSyspara(restTemplate,session,sysparaIn);
			if("0".equals(response.getReturncode())) {
				SysparaOut sysparaOut =  (SysparaOut)response.getData();
				// A successful reply with a null or empty parameter list falls through to the
				// failure below, with the response data serialized into the message.
				if (sysparaOut != null && sysparaOut.getSyspara() != null && sysparaOut.getSyspara().size() >= 1) {
					Map<String,List<SysPara>> map = new HashMap<String,List<SysPara>>();//key要跟对应的类小写匹配
					List<SysPara> list = new ArrayList<SysPara>();
					for(int i = 0 ; i < sysparaOut.getSyspara().size() ; i ++ ) {
						SysPara newPara = new SysPara();
						newPara.setCode(sysparaOut.getSyspara().get(i).getCode());
						// The source's paraValue is copied into the value field of each new
						// SysPara.
						newPara.setValue(sysparaOut.getSyspara().get(i).getParaValue());
						list.add(newPara);
					}
					map.put("syspara", list);
					return ServiceResponse.buildSuccess(JSONObject.toJSON(map));
				}
			}
			
			// This is reached both for a non-"0" returncode and for an empty success.
			return ServiceResponse.buildFailure(session,"100000","获取收银系统参数失败[{0}]", new Object[]{JSON.toJSONString(response.getData())});
		}catch (Exception e) {
			// The exception's details are dropped, and only a fixed message is returned.
			return ServiceResponse.buildFailure(session,"100000","获取收银系统参数异常");
		}
	}
	
}
