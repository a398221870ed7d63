// Stand-in for the in-house framework's common ServiceSession (not available here); same bean as com.product's.
package com.calnotor.common.entity;

public class ServiceSession extends com.product.model.ServiceSession {

    private static final long serialVersionUID = 1L;
}
