/*
 * Empty serializable request class; it declares no fields beyond the version id.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

/**
 * 查询四电一脑信息请求（eSystem），调用方只整体序列化
 */
public class FindRecordStatusIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
