package com.calnotor.pos.service;

/**
 * @Description : ACS积分平台服务
 */
public interface AcsPayService {
}
