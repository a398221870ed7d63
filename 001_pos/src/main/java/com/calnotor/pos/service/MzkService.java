package com.calnotor.pos.service;

/**
 * @description 储值卡服务
 */
public interface MzkService {
}
