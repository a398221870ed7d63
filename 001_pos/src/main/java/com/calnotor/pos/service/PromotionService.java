package com.calnotor.pos.service;

/**
 * @Description : 企业营销促销优惠信息接口
 */
public interface PromotionService {
}
