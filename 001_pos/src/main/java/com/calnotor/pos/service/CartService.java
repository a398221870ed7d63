package com.calnotor.pos.service;

/**
 * @Description : 购物车服务
 */
public interface CartService {
}
