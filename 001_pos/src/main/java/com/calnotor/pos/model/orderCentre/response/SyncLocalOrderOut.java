/*
 * Output type for order sync; it declares no fields.
 */
package com.calnotor.pos.model.orderCentre.response;

import java.io.Serializable;

/**
 * 订单同步 - 出参
 */
public class SyncLocalOrderOut implements Serializable {

    private static final long serialVersionUID = 1L;
}
