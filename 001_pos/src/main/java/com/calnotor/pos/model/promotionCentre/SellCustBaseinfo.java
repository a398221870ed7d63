/*
 * Declares no fields, so fastjson writes an instance as an empty JSON object, {}.
 */
package com.calnotor.pos.model.promotionCentre;

import java.io.Serializable;

/**
 * 会员认证返回的会员基本信息（custmember），调用方只整体传递
 */
public class SellCustBaseinfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
