/*
 * Stand-alone member query envelope. It has the same header fields as BaseRequest except the two
 * charset fields, plus a typed Zhongbaio2oDataIn payload. It does not extend BaseRequest and
 * declares no constructor, so no trace id is generated. traceId, version, mcId, pactId and service
 * all start null and must be set by the caller.
 */
package com.calnotor.pos.model.zhongbai.request;

import java.io.Serializable;

/**
 * 券平台会员查询请求（service = TransTypeQuery），报文头同 BaseRequest
 */
public class ZhongBaio2oIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String traceId;
    private String version;
    private String mcId;
    private String pactId;
    private String service;
    private Zhongbaio2oDataIn data;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public String getPactId() {
        return pactId;
    }

    public void setPactId(String pactId) {
        this.pactId = pactId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Zhongbaio2oDataIn getData() {
        return data;
    }

    public void setData(Zhongbaio2oDataIn data) {
        this.data = data;
    }
}
