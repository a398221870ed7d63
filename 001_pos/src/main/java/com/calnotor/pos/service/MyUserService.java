package com.calnotor.pos.service;

/**
 * @description 登录获取token
 */
public interface MyUserService {
}
