package com.calnotor.pos.service;

/**
 * 会员积分接口
 */
public interface YWMemberPointService {

}
