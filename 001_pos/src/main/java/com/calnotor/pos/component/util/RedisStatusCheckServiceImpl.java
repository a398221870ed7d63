/*
 * Checks that the Redis store answers by inserting a fresh status record through the inherited
 * onInsert and reporting success or failure from its return code. The class supplies the injected
 * RedisClient to the generic base class and overrides its upsert, remove and update hooks.
 */
package com.calnotor.pos.component.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.redis.component.RedisClient;
import com.product.component.RedisCompomentServiceImpl;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import com.product.util.UniqueID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class RedisStatusCheckServiceImpl extends RedisCompomentServiceImpl<RedisStatus>{

	@Autowired
	private RedisClient redisClient;
	
	public RedisStatusCheckServiceImpl(String collectionName, String keyfieldName) {
		super(collectionName, keyfieldName);
		// Sets the base class keep-seconds value to 10 for this service.
		setKeepSeconds(10);
	}
	
	@Override
	protected RedisClient getTemplate() {
		return redisClient;
	}
	
	public ServiceResponse checkStatus(ServiceSession session,JSONObject paramobject){
		long uniqueID = UniqueID.getUniqueID();
		// The ID from UniqueID gives each check a new record, stored with status "0".
		RedisStatus redisStatus = new RedisStatus(uniqueID, "0");
		ServiceResponse resp = onInsert(session, (JSONObject) JSON.toJSON(redisStatus));
		// Any return code other than "0" becomes failure code "10000"; on success the inserted
		// record itself is returned.
		if(!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "10000", "redis状态异常！");
		}
		return ServiceResponse.buildSuccess(redisStatus);
	}

	@Override
	protected int onUpsertd(ServiceSession session, RedisClient template, Query query, Update update,
			String collectionName) {
		onUpsert(session, template, query, update, collectionName);
		// Returns 1 whatever onUpsert did; onRemoved does the same, and onUpdate returns 0 without
		// touching the store.
		return 1;
	}

	@Override
	protected int onRemoved(ServiceSession session, RedisClient template, Query query, String collectionName) {
		onRemove(session, template, query, collectionName);
		return 1;
	}

	@Override
	protected int onUpdate(ServiceSession session, RedisClient template, Query query, Update update,
			String collectionName) {
		return 0;
	}
}
