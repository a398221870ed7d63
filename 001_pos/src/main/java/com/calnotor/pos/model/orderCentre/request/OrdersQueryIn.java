/*
 * Order query input type that declares nothing beyond its serial version.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.io.Serializable;

/**
 * 订单查询 - 入参
 */
public class OrdersQueryIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
