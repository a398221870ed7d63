package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description 刷新模块所需要的SysparaService
 */
public interface RefreshSysparaService {
    /**
     * 从本地或者pos中获取指定模块需要的syspara
     *
     * @param session
     * @param param
     * @return
     */
    ServiceResponse getSyspara(ServiceSession session, JSONObject param);
}
