package com.calnotor.pos.service;

/**
 * @description 众佰 Service
 */
public interface ZhongbaiService {
}
