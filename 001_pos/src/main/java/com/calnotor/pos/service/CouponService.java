package com.calnotor.pos.service;

/**
 * @description 条形码电子券服务
 */
public interface CouponService {

}
