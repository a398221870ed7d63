package com.calnotor.pos.service;

/**
 * @description ACS CRM服务
 */
public interface AeonCrmService {
}
