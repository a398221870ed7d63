/*
 * Output type for syncing local POS orders to the cloud; it declares no fields.
 */
package com.calnotor.pos.model.orderCentre.response;

import java.io.Serializable;

/**
 * POS本地订单同步到云端 - 出参
 */
public class SynchroFromPosOut implements Serializable {

    private static final long serialVersionUID = 1L;
}
