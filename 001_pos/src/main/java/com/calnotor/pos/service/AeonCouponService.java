package com.calnotor.pos.service;

/**
 * @description ACS电子券服务
 */
public interface AeonCouponService {
}
