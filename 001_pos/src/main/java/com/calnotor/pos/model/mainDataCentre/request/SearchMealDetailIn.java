/*
 * Request bean holding one single-item combination platform code. Fastjson reads and writes it
 * under the JSON key "ssgid".
 */
package com.calnotor.pos.model.mainDataCentre.request;

import com.alibaba.fastjson.annotation.JSONField;

public class SearchMealDetailIn {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;
    /**
        * 商品单品组合平台码
        * 类型:String
        */
    @JSONField(name = "ssgid")
	private String ssgId;

    public String getSsgId() {
        return ssgId;
    }

    public void setSsgId(String ssgId) {
        this.ssgId = ssgId;
    }
}
