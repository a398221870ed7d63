package com.calnotor.pos.service;

/**
 * 众佰会员服务
 */
public interface ZBMemberService {
}
