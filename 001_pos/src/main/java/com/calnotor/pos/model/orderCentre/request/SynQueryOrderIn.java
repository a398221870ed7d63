/*
 * Extends HashMap so any key the client sends passes through, with no fixed field list.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.util.HashMap;

/**
 * 订单异步查询 - 入参
 * 客户端上送的查询参数原样转发给订单中心，所以按键值保存
 */
public class SynQueryOrderIn extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
