package com.calnotor.pos.service;

/**
 * 永旺会员相关接口
 */
public interface YWMemberService {
}
