// Stand-in for the in-house framework's RowMap (not available here).
package com.product.model;

import java.util.HashMap;

/**
 * 一行查询结果 (字段名 -> 值).
 */
public class RowMap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
