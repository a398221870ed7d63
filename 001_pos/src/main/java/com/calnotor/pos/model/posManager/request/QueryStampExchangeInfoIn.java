/*
 * Input type for the stamp exchange query; it declares no fields.
 */
package com.calnotor.pos.model.posManager.request;

import java.io.Serializable;

/**
 * 查询印花兑换信息 - 入参
 */
public class QueryStampExchangeInfoIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
