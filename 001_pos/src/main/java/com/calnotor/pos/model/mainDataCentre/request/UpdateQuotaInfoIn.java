/*
 * Serializable request bean for updating quota usage: it identifies a shop by id and code, a day
 * and a time-range code, and carries the used quota amount. All fields are set through setters,
 * with no checks.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

public class UpdateQuotaInfoIn implements Serializable{
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;
    /**
        * 机构编号
        * 类型:String
        */
	private String shopId;
        /**
        * 机构代码
        * 类型:String
        */
	private String shopCode;
        /**
        * 日期
        * 类型:String
        */
	private String day;
        /**
        * 时段代码
        * 类型:String
        */
	private String timeRangeCode;
        /**
        * 已用限订量
        * 类型:double
        */
	private double usedQuota;
        public String getShopId(){
		return shopId;
	}
        public void setShopId(String shopId){
		this.shopId = shopId;
	}
        public String getShopCode(){
		return shopCode;
	}
        public void setShopCode(String shopCode){
		this.shopCode = shopCode;
	}
        public String getDay(){
		return day;
	}
        /**
         * The day is kept as a free-form string, and no date format is enforced here.
         */
        public void setDay(String day){
		this.day = day;
	}
        public String getTimeRangeCode(){
		return timeRangeCode;
	}
        public void setTimeRangeCode(String timeRangeCode){
		this.timeRangeCode = timeRangeCode;
	}
        /**
         * Returns 0.0 when setUsedQuota was never called, because the field is a primitive double.
         */
        public double getUsedQuota(){
		return usedQuota;
	}
        public void setUsedQuota(double usedQuota){
		this.usedQuota = usedQuota;
	}
}
