/*
 * Marker type for order recycle service data; it declares only a serial version.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

/**
 * 订单回收服务信息
 */
public class SaleOrderRecycleSer implements Serializable {

    private static final long serialVersionUID = 1L;
}
