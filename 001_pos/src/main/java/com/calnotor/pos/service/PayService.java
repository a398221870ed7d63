package com.calnotor.pos.service;

/**
 * @description 支付服务
 */
public interface PayService {
}
