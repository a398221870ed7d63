package com.calnotor.pos.model.posManager;

import java.util.HashMap;

/**
 * POS总部离线数据同步 - syjcashlog 表的一行
 * 以数据库列名为键原样保存，查询后原样回传给 POS 总部
 */
public class SyjCashLogDef extends HashMap<String, Object> {

    /**
     * Column-name keys are passed through unchanged. Changing this id breaks serialized copies.
     */
    private static final long serialVersionUID = 1L;
}
