/*
 * Serializable response holder with one string field, read and written through a plain getter and
 * setter pair.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import java.io.Serializable;

public class BackPrintSOut implements Serializable{

    private static final long serialVersionUID = 1L;
    
    //成功条数
    private String SuccessInfo;

	public String getSuccessInfo() {
		return SuccessInfo;
	}

	public void setSuccessInfo(String successInfo) {
		SuccessInfo = successInfo;
	}
    
}
