package com.calnotor.pos.service;

/**
 * @description Aeon支付 接口层
 */
public interface AeonPayService {
}
