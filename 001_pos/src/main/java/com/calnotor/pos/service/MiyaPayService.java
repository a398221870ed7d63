package com.calnotor.pos.service;

/**
 * @description 米雅支付服务
 */
public interface MiyaPayService {
}
