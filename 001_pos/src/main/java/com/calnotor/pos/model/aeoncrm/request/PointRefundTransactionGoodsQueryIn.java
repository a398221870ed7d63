package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;

/** 
 * 退货积分抵现商品查询
 */
public class PointRefundTransactionGoodsQueryIn extends AeonCrmIn {
}
