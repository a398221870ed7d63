/*
 * Service for SyncModel records built on the generic RedisCompomentServiceImpl base. The
 * constructor passes the collection name and key field to that base, and getTemplate supplies the
 * Redis client the base works through. Spring injects that client after construction, so
 * getTemplate yields null if it is called from a constructor. saveOrUpdateSyncModel is the one
 * method here that checks its input.
 */
package com.calnotor.pos.component.common;

import com.calnotor.pos.model.SyncModel;
import com.calnotor.pos.service.common.SyncModelService;
import com.calnotor.redis.component.RedisClient;
import com.product.component.RedisCompomentServiceImpl;
import com.product.model.ServiceSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class SyncModelServiceImpl extends RedisCompomentServiceImpl<SyncModel> implements SyncModelService{
	
	/**
	 * Spring sets this field only when it creates this bean. An instance built with new keeps it
	 * null.
	 */
	@Autowired
	private RedisClient redisClient;
	
	
	
	public SyncModelServiceImpl(String collectionName, String keyfieldName) {
		super(collectionName, keyfieldName);
	}
	
	@Override
	protected RedisClient getTemplate() {
		return redisClient;
	}
	

	@Override
	public List<String> getTradeNoList() {
		return null;
	}

	@Override
	public List<String> getRefundTradeNoList() {
		return null;
	}
	
	@Override
	public boolean addTradeNoList(List<String> tradeNoList) {
		return false;
	}
	
	@Override
	public boolean addRefundTradeNoList(List<String> refundTradeNoList) {
		return false;
	}

	@Override
	public boolean saveOrUpdateSyncModel(SyncModel syncModel) {
		if(null == syncModel){
			throw new RuntimeException("同步model不能为空");
		}
		
		// Every saved model is stamped with the inherited DEFAULT_CACHE_ID, so any id the caller
		// set is overwritten.
		syncModel.setCacheId(DEFAULT_CACHE_ID);
		
		return false;
	}
	
	@Override
	public boolean deleteTradeNo(List<String> tradeNoList) {
		return false;
	}

	@Override
	public boolean deleteRefundTradeNo(List<String> refundTradeNoList) {
		return false;
	}
	
	@Override
	public SyncModel getSyncModel() {
		return null;
	}
	
	@Override
	protected int onUpsertd(ServiceSession session, RedisClient template, Query query, Update update, String collectionName) {
		return 0;
	}

	@Override
	protected int onRemoved(ServiceSession session, RedisClient template, Query query, String collectionName) {
		return 0;
	}

	@Override
	protected int onUpdate(ServiceSession session, RedisClient template, Query query, Update update, String collectionName) {
		return 0;
	}

}
