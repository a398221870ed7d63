/*
 * Two send operations, each taking a request string and returning an MzkResultDef.
 */
package com.calnotor.pos.component.dao;

import com.calnotor.pos.model.response.MzkResultDef;

public interface MzkServerDao {
	MzkResultDef sendMzk(String mzktype, String frm);

	MzkResultDef sendDzk(String frm);
}
