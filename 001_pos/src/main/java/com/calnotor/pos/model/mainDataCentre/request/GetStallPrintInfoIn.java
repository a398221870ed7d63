/*
 * Serializable request bean for fetching stall print information, keyed by shop code and stall
 * code. Both fields are plain strings set through setters, with no validation.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

public class GetStallPrintInfoIn  implements Serializable {
/**
 * 版本号
 */
private static final long serialVersionUID = 1L;
        /**
        * 机构代码(门店)  
        * 类型:String
        */
	private String shopCode;
        /**
        * 档口代码
        * 类型:String
        */
	private String stallCode;
        public String getShopCode(){
		return shopCode;
	}
        public void setShopCode(String shopCode){
		this.shopCode = shopCode;
	}
        public String getStallCode(){
		return stallCode;
	}
        public void setStallCode(String stallCode){
		this.stallCode = stallCode;
	}
}
