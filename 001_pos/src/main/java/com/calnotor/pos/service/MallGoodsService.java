package com.calnotor.pos.service;

/**
 * @description Mall商品服务接口
 */
public interface MallGoodsService {
}
