/*
 * Extends HashMap so terminal group attributes are kept as key-value pairs, with no fixed field
 * list.
 */
package com.calnotor.pos.model.posManager;

import java.util.HashMap;

/**
 * 收银机组定义（POS总部），按键值原样保存在购物车缓存中
 */
public class SyjGroupDef extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
