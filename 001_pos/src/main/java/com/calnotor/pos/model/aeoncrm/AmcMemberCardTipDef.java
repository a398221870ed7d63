/*
 * Empty serializable class; it declares no fields, so instances carry no data.
 */
package com.calnotor.pos.model.aeoncrm;

import java.io.Serializable;

/**
 * AMC 卡片暗号（AmcCardTipsOut.membercardtips 的元素）
 */
public class AmcMemberCardTipDef implements Serializable {

    private static final long serialVersionUID = 1L;
}
