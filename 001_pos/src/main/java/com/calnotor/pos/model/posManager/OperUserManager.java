/*
 * Reuses OperUser's fields unchanged under a separate type for the headquarters side.
 */
package com.calnotor.pos.model.posManager;

import com.calnotor.pos.model.OperUser;

/**
 * 操作人员定义（POS总部），字段与 OperUser 相同
 */
public class OperUserManager extends OperUser {

    private static final long serialVersionUID = 1L;
}
