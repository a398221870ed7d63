package com.calnotor.pos.service;

/**
 * @description 会员服务
 */
public interface MemberService {
}
