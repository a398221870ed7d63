/*
 * Member-service reply that adds no fields of its own and takes its whole shape from BaseResponse.
 */
package com.calnotor.pos.model.yongwang.response;

import com.calnotor.pos.model.cnaeon.BaseResponse;

/**
 * 永旺会员接口返回报文，与 CNAEON 返回报文同一格式（code/message/data）
 */
public class YWMemberOut extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
