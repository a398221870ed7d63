/*
 * A plain HashMap of string keys to any values, with nothing added.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.util.HashMap;

/**
 * 送货 quota 信息，按键值原样返回给客户端
 */
public class QuotaInfoDef extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
