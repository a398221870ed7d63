/*
 * Input type for syncing local POS orders to the cloud; it declares no fields.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.io.Serializable;

/**
 * POS本地订单同步到云端 - 入参
 */
public class SynchroFromPosIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
