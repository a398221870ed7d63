/*
 * A plain HashMap of string keys to any values, with nothing added.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.util.HashMap;

/**
 * 区域规则名称信息，按键值原样返回给客户端
 */
public class RegionNameInfoDef extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
