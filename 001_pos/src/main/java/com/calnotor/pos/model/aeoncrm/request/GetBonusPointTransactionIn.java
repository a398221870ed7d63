/*
 * Empty serializable request class; it declares no fields beyond the version id.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

/**
 * AMC 会员积分交易查询请求，调用方只整体序列化
 */
public class GetBonusPointTransactionIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
