/*
 * Marker type for order recycle detail data; it declares only a serial version.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

/**
 * 订单回收服务明细信息
 */
public class SaleOrderRecycleSerInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
