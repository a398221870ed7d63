/*
 * Query request built with code "86" that adds no fields and only reshapes the inherited
 * telOrCardNumber during formatting.
 */
package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;
import com.calnotor.pos.util.Convert;

/**
 * AEON CRM积分查询入参报文
 *
 */
public class PointQueryIn extends AeonCrmIn {
	private static final long serialVersionUID = 1L;
    public PointQueryIn() {
        super("86");
    }

	@Override
	public void formatFields() {
		super.formatFields();

		// With no braces, only the blanking depends on posInputMode being null; the increaseChar
		// call to 50 always runs.
		if(posInputMode==null)
			telOrCardNumber = "";
		telOrCardNumber = Convert.increaseChar(telOrCardNumber, 50);
	}
}
