package com.calnotor.pos.service;

/**
 * @description 积分服务
 */
public interface PointsService {
}
