/*
 * Empty serializable request class with no fields beyond the version id.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

/**
 * AMC 会员信息查询请求，调用方只整体序列化
 */
public class ProfileIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
