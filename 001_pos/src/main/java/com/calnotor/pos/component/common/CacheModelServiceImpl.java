/*
 * Keeps each till transaction's cart (a CacheModel with its order, goods and payments) under its
 * flow number. Route mode "0" stores it in a local cache, and "H1" orders and every other route
 * mode go to the Redis-backed collection through the inherited onInsert, onUpdate and onDelete.
 * Saves serialize the cart to JSON with filter1, look up the stored record with
 * checkCacheModelExistByFlowNo, and then insert it with a new cacheId or update it. The
 * flow-number helpers for order, goods and payments all load through getCacheModelByFlowNo, change
 * one part, renumber rows where needed and save the whole cart back. Carts can also be written to
 * files under the configured path, and flushOrderToRedis saves each file again.
 */
package com.calnotor.pos.component.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calnotor.pos.component.util.ReadOrWriterUtil;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.CacheModelBase;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.RedisBaseModel;
import com.calnotor.pos.model.RedisModel;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.utils.LocalCacheUtils;
import com.calnotor.redis.component.RedisClient;
import com.calnotor.redis.constant.RedisConstant;
import com.product.component.BaseCallback;
import com.product.component.RedisCompomentServiceImpl;
import com.product.model.BeanConstant;
import com.product.model.RowMap;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import com.product.util.UniqueID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Typed on RedisModel, so the collection and key field name given to the constructor decide how
 * records are keyed and queried.
 */
public class CacheModelServiceImpl extends RedisCompomentServiceImpl<RedisModel> implements CacheModelService {

	private static final Logger LOGGER = LoggerFactory.getLogger(CacheModelServiceImpl.class);
	
	/**
	 * Used only to read pos.config.path for the flow-number file folder.
	 */
	@Resource
	ConfigurableEnvironment environment;
	
	/**
	 * In route mode "0", holds one JSONObject per flow number, shaped like a stored RedisModel and
	 * carrying its cacheId.
	 */
	@Autowired
	private LocalCacheUtils localCacheUtils;
	
	/**
	 * 过期时间
	 */
	final static int DEFAULT_KEEPSECONDS = 15 * 60;
	
	/**
	 * Returned by getTemplate for the inherited store calls, and also used directly for the index
	 * query and the fetch by id.
	 */
	@Autowired
	private RedisClient redisClient;
	
	/**
	 * The one session passed to every insert, update and delete this instance makes.
	 */
	private ServiceSession session;
	
	/**
	 * A null keepSeconds falls back to DEFAULT_KEEPSECONDS, 15 * 60 = 900 seconds. The default
	 * session is built here, so it exists before any save or delete runs.
	 */
	public CacheModelServiceImpl(String collectionName, String keyfieldName, Integer keepSeconds) {
		super(collectionName, keyfieldName);
		setKeepSeconds(keepSeconds == null ? DEFAULT_KEEPSECONDS : keepSeconds);
		setSession(buildDefaultSession());
	}

	public CacheModelServiceImpl(String collectionName, String keyfieldName) {
		this(collectionName, keyfieldName, null);
	}

	@Override
	protected RedisClient getTemplate() {
		return redisClient;
	}

	
	private static final Logger logger = LoggerFactory.getLogger(CacheModelServiceImpl.class);
	
	/**
	 * 后台存储路由方式(0 表示 收银机本地)
	 */
	@Value("${server.route.mode}")
	private String routeMode;

	/**
	 * 过滤器，过滤Null,空串String,空集合
	 */
	PropertyFilter filter1 = new PropertyFilter() {
		// Returning false drops the property from the JSON. The filter catches null values, ""
		// strings and empty lists only, so 0, false and empty maps are still written.
		public boolean apply(Object source, String name, Object value) {
			if (value == null) {
				return false;
			}
			if (value instanceof String && ((String) value).isEmpty()) {
				return false;
			}
			if (value instanceof List && ((List<?>) value).size() == 0) {
				return false;
			}
			return true;
		}
	};

	/**
	 * 保存或更新CacheModel
	 *
	 * @param isGrant false 时，若当前处于授权状态则与临时授权互换
	 */
	@Override
	public CacheModel saveOrUpdateCacheModel(CacheModel model, boolean isGrant) {
		// Validates the cart, fixes the grant state and defaults, and increments seqNum. It then
		// serializes once and either inserts, when no record exists for the flow number, or
		// updates, when the stored record has a lower seqNum.
		try {
			if (model == null) {
				throw new RuntimeException("缓存对象不能为空");
			}
			if (model.getFlowNo() == null) {
				throw new RuntimeException("流水号不能为空");
			}
			if (model.getOrder() == null) {
				throw new RuntimeException("订单不能为空！");
			}
			String in = null;
			// 撤销当前授权，与临时授权互换
			if (!isGrant && model.getIsGrant()) {
				// When the caller is not granting and the cart is in grant state, the grant is
				// dropped and the two slots swap. For example, cur=A and temp=B become cur=B and
				// temp=a clone of A.
				model.setIsGrant(false);
				OperUser oprUser = (OperUser)model.getCurGrant().clone();
				model.setCurGrant(model.getCurTempGrant());
				model.setCurTempGrant(oprUser);
			}
			// Fills calcResult, errMsg and errCode before serialization, so the saved cart never
			// carries nulls for them.
			if(null == model.getCalcResult()){
				model.setCalcResult(0);
			}
			if (null == model.getErrMsg()){
				model.setErrMsg("");
			}
			if(null == model.getErrCode()){
				model.setErrCode("");
			}
			RedisModel redisModel = new RedisModel();
			// seqNum is raised before the compare below. For example, a cart loaded with 5 becomes
			// 6 and beats a stored 5. If another writer has already stored 6, then 6 <= 6 and the
			// write is skipped.
			model.setSeqNum(model.getSeqNum()+1);//缓存序列号加1
			redisModel.setCacheModel(model);
			redisModel.setFlowNo(model.getFlowNo());
			// In local route mode the JSON is first written to the power-loss file keyed by flowNo,
			// and the same string is reused below so it is serialized only once.
			if ("0".equals(routeMode)) {
				// 收银机本地保存时，先写入本地文件
				in = JSON.toJSONString(redisModel, filter1, SerializerFeature.DisableCircularReferenceDetect);
				ReadOrWriterUtil.write(in, redisModel.getFlowNo());
			}
			//先查询流水号存不存在，存在更新，不存在插入
			CacheModelBase cacheModelBase = checkCacheModelExistByFlowNo(model.getFlowNo());
			ServiceResponse resp = null;
			JSONObject jsonModel = null;
			long BeforToJsonTime = System.currentTimeMillis();
			// In route mode "0" the string already made for the file is reused. Otherwise the cart
			// is serialized here, with the same filter and flags.
			if(StringUtils.isNotBlank(in)){
				jsonModel = JSON.parseObject(in);
			}else{
				// 只序列化 非空的字段
				in = JSON.toJSONString(redisModel, filter1, SerializerFeature.DisableCircularReferenceDetect );
				//将json转为对象
				jsonModel = JSON.parseObject(in);
			}
			long AfterToJsonTime = System.currentTimeMillis();
			Long cacheId = null;
			// No stored record was found, so a new cacheId is drawn, and it goes into the stored
			// JSON only.
			if(null == cacheModelBase){
				cacheId = UniqueID.getUniqueID();
				jsonModel.put("cacheId", cacheId);
				logger.info("Insert cacheModel【{}】转换json耗时：【{}】毫秒",cacheId,AfterToJsonTime-BeforToJsonTime);
				if(savesLocally(model)){
					//保存到本地
					localCacheUtils.put(model.getFlowNo(),jsonModel);
				}else{
					//保存到缓存
					resp = onInsert(session,jsonModel);
				}
			}else{
				// A stale or repeated save returns the cart unchanged, and nothing is written to
				// Redis or to the local cache.
				if(model.getSeqNum() <= cacheModelBase.getSeqNum()){
					return model;
				}
				// The update keeps the cacheId that convertQueryDataToRedisModel copied into the
				// cart when it was loaded.
				cacheId = model.getCacheId();
				logger.info("Update cacheModel【{}】转换json耗时：【{}】毫秒",cacheId,AfterToJsonTime-BeforToJsonTime);
				jsonModel.put("cacheId", cacheId);
				if(savesLocally(model)){
					//如果是收银机本地保存 则不请求redis服务 直接保存在本地缓存
					localCacheUtils.put(model.getFlowNo(),jsonModel);
				}else{
					resp = onUpdate(session,jsonModel);
				}
			}
			long endTime = System.currentTimeMillis();
			logger.info("更新缓存cacheId:【{}】,耗时：【{}】毫秒",cacheId,endTime-AfterToJsonTime);
			// Local saves leave resp null, so only remote saves are checked here; any failure is
			// passed on to the caller below.
			if (!savesLocally(model) && !isHandleSuccess(resp)) {
				throw new RuntimeException("更新缓存失败！请重试！"+jsonModel.toJSONString());
			}
		} catch (Exception e) {
			// Every failure, including the validation errors above, reaches the caller as a
			// RuntimeException with the same message and the original cause.
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			throw new RuntimeException(e.getMessage(), e);
		}
		return model;
	}

	/**
	 * Whether a save of this model goes to the local cache: route mode "0", except "H1" orders,
	 * which always go to the remote cache. Such saves leave no response to check.
	 */
	private boolean savesLocally(CacheModel model) {
		// For example, route mode "0" with order type "H1" gives false, so the save goes to the
		// remote store, and any route mode other than "0" also gives false.
		return "0".equals(routeMode) && !"H1".equals(model.getOrder().getOrderType());
	}

	/**
	 * 保存或更新CacheModel
	 */
	@Override
	public CacheModel saveOrUpdateCacheModel(CacheModel model) {
		// Passes isGrant=false, so a plain save always reverses an active grant as described in
		// the two-argument overload.
		return saveOrUpdateCacheModel(model, false);
	}

	@Override
	public CacheModel saveOrUpdateCacheModel(RedisModel redisModel) {
		// Saves a RedisModel as it is given. Unlike the CacheModel overload, it makes no grant
		// swap, fills no defaults, does not raise seqNum, runs no stale check before updating, and
		// serializes without DisableCircularReferenceDetect.
		CacheModel model = null;
		try {
			if (redisModel == null) {
				throw new RuntimeException("缓存对象不能为空");
			}
			if (redisModel.getFlowNo() == null) {
				throw new RuntimeException("流水号不能为空");
			}
			if (redisModel.getCacheModel() == null) {
				throw new RuntimeException("cacheModel不能为空！");
			}
			if (redisModel.getCacheModel().getOrder() == null) {
				throw new RuntimeException("订单不能为空！");
			}
			String in = null;
			model = redisModel.getCacheModel();
			// In route mode "0" the file copy is written before the store is touched, as in the
			// other overload.
			if ("0".equals(routeMode)) {
				// 收银机本地保存时，先写入本地文件
				in = JSON.toJSONString(redisModel, filter1);
				ReadOrWriterUtil.write(in, redisModel.getFlowNo());
			}
			//先查询流水号存不存在，存在更新，不存在插入
			CacheModelBase modelBase = checkCacheModelExistByFlowNo(model.getFlowNo());
			ServiceResponse resp = null;
			JSONObject jsonModel = null;
			long BeforToJsonTime = System.currentTimeMillis();
			if (StringUtils.isNotBlank(in)) {
				jsonModel = JSON.parseObject(in);
			} else {
				// 只序列化 非空的字段
				in = JSON.toJSONString(redisModel, filter1);
				//将json转为对象
				jsonModel = JSON.parseObject(in);
			}
			long AfterToJsonTime = System.currentTimeMillis();
			Long cacheId = null;
			if (null == modelBase) {
				cacheId = UniqueID.getUniqueID();
				jsonModel.put("cacheId", cacheId);
				logger.info("Insert cacheModel【{}】转换json耗时：【{}】毫秒", cacheId, AfterToJsonTime - BeforToJsonTime);
				if (savesLocally(model)) {
					// 保存到本地
					localCacheUtils.put(model.getFlowNo(), jsonModel);
				} else {
					// 保存到缓存
					resp = onInsert(session, jsonModel);
				}
			} else {
				// There is no seqNum compare here, so an existing record is always overwritten.
				cacheId = model.getCacheId();
				logger.info("Update cacheModel【{}】转换json耗时：【{}】毫秒", cacheId, AfterToJsonTime - BeforToJsonTime);
				jsonModel.put("cacheId", cacheId);
				if (savesLocally(model)) {
					// 如果是收银机本地保存 则不请求redis服务 直接保存在本地缓存
					localCacheUtils.put(model.getFlowNo(), jsonModel);
				} else {
					resp = onUpdate(session, jsonModel);
				}
			}
			long endTime = System.currentTimeMillis();
			logger.info("更新缓存cacheId:【{}】,耗时：【{}】毫秒", cacheId, endTime - AfterToJsonTime);
			if (!savesLocally(model) && !isHandleSuccess(resp)) {
				throw new RuntimeException("更新缓存失败！请重试！" + jsonModel.toJSONString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			throw new RuntimeException(e.getMessage(), e);
		}
		return model;
	}

	/**
	 * Builds a Mongo-style query matching the key field to the value in paramsObject. Every other
	 * key becomes a set operation through onAssistMap, and doUpdate runs both. A count of zero or
	 * less yields failure code "10000" with "update error".
	 */
	public ServiceResponse onUpdateCallback(ServiceSession session,JSONObject paramsObject,BaseCallback callback) {
		//构造mongodb query
        Criteria criteria = Criteria.where(getKeyfieldName()).is(paramsObject.get(getKeyfieldName()));
        Query query = new Query(criteria);
        //构造mongodb update
        Map<String,Integer> keyMap =new HashMap<String, Integer>();
        keyMap.put(getKeyfieldName(), 1);
        Update update = new Update();
        Set<String> keySet = paramsObject.keySet();
        // The key field is only matched on and never set, so the record's identity cannot change
        // through this update.
        for(String keyName :keySet){//主键字段不更新
                if (!keyMap.containsKey(keyName)) {
                	onAssistMap(update,  paramsObject, keyName);
                }
		}
        int n = doUpdate(session,getTemplate(), query, update, callback);
        if (n <= 0) {
            return ServiceResponse.buildFailure(session, "10000", "update error");
        }
        return ServiceResponse.buildSuccess(new JSONObject());
	}
	
	/**
	 * Redis中删除CacheModel, and the till's local copy (route mode "0")
	 */
	@Override
	public void deleteCacheModel(String flowNo){
		// Deletes by a key object built from the flow number. It then drops the local copy
		// whatever the route mode is, so no stale local cart survives the delete.
		onDelete(session, getKey(flowNo));
		localCacheUtils.invalidate(flowNo);
	}
	
	/**
	 * 通过FlowNo查出CacheModel
	 */
	@Override
	public CacheModel getCacheModelByFlowNo(String flowNo) {
		// Reads the stored record into a one-entry response keyed by the collection name, from the
		// local cache or from Redis, and converts it back into a full CacheModel. When nothing is
		// found, the method ends up returning null, which checkAndGetCacheModel turns into an
		// exception.
		try {
			long startTime = System.currentTimeMillis();
			//根据flowNo查询操作缓存
			JSONObject response = new JSONObject();
			CacheModel model = null;
			Map<String,String> dataMap = null;
			try {
				// 根据流水号查询
				String redisQuery = String.format("%1$s:%2$s:%3$s", this.getCollectionName(), "flowNo", flowNo);
				List<String> otherKeys = new ArrayList<String>();
				// In route mode "0" a cart held in the local cache is read from it; others ("H1") from Redis.
				if("0".equals(routeMode) && null != localCacheUtils.getIfPresent(flowNo)){
					Object object =  localCacheUtils.getIfPresent(flowNo);
					if(null ==  object){
						response.put(getCollectionName(), new RowMap());
					}
					// Reshapes the cached JSONObject into the same string map the Redis branch
					// returns, so one converter handles both sources.
					JSONObject json = (JSONObject) JSONObject.toJSON(object);
					dataMap = JSONObject.parseObject(json.toJSONString(),
							  new TypeReference<Map<String, String>>(){});   
					response.put(getCollectionName(), dataMap);
				}else{
					// The index query returns record ids. The first id is then fetched as a field
					// map, and an empty result becomes an empty RowMap.
					List<String> dataList = redisClient.onQueryPageByCondition(RedisConstant.Sort.nosort, getCollectionName(),
							BeanConstant.QueryPage.DEFAULT_PAGENO, BeanConstant.QueryPage.DEFAULT_PAGESIZE, redisQuery, otherKeys);
					if(dataList.size() > 0){
						dataMap = redisClient.onQueryById(getCollectionName(),dataList.get(0));
						response.put(getCollectionName(), dataMap);
					}else{
						response.put(getCollectionName(), new RowMap());
					}
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				response.put(getCollectionName(), new RowMap());
			}
			RedisModel redisModel = convertQueryDataToRedisModel(response);
			model = redisModel.getCacheModel();
			long endTime = System.currentTimeMillis();
			logger.info("查找缓存耗时：【{}】毫秒",endTime-startTime);
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
		}
		return null;
	}
	
	/**
	 * 通过FlowNo查询缓存是否存在
	 */
	public CacheModelBase checkCacheModelExistByFlowNo(String flowNo) {
		// Same lookup as getCacheModelByFlowNo, but it parses only CacheModelBase fields. It
		// returns null straight away when Redis has no record, and the save methods read that as
		// "insert".
		try {
			long startTime = System.currentTimeMillis();
			//根据flowNo查询操作缓存
			JSONObject response = new JSONObject();
			CacheModelBase model = null;
			Map<String,String> dataMap = null;
			try {
				// 根据流水号查询
				String redisQuery = String.format("%1$s:%2$s:%3$s", this.getCollectionName(), "flowNo", flowNo);
				List<String> otherKeys = new ArrayList<String>();
				if("0".equals(routeMode) && null != localCacheUtils.getIfPresent(flowNo)){
					Object object =  localCacheUtils.getIfPresent(flowNo);
					if(null ==  object){
						response.put(getCollectionName(), new RowMap());
					}
					JSONObject json = (JSONObject) JSONObject.toJSON(object);
					dataMap = JSONObject.parseObject(json.toJSONString(),
							  new TypeReference<Map<String, String>>(){});  
					response.put(getCollectionName(), dataMap);
				}else{
					List<String> dataList = redisClient.onQueryPageByCondition(RedisConstant.Sort.nosort, getCollectionName(),
							BeanConstant.QueryPage.DEFAULT_PAGENO, BeanConstant.QueryPage.DEFAULT_PAGESIZE, redisQuery, otherKeys);
					if(dataList.size() > 0){
						dataMap = redisClient.onQueryById(getCollectionName(),dataList.get(0));
						response.put(getCollectionName(), dataMap);
					}else{
						return null;
					}
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				response.put(getCollectionName(), new RowMap());
			}
			RedisBaseModel redisModel = convertQueryDataToBaseModel(response);
			model = redisModel.getCacheModel();
			long endTime = System.currentTimeMillis();
			logger.info("查找缓存耗时：【{}】毫秒",endTime-startTime);
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
		}
		return null;
	}

	@Override
	public CacheModel saveOrUpdateOrder(String flowNo, Order order) {
		// Load, change and save. It throws when no cart exists for the flow number, and the save
		// raises seqNum like any other.
		CacheModel model = checkAndGetCacheModel(flowNo);
		model.setOrder(order);
		return saveOrUpdateCacheModel(model);
	}

	@Override
	public Order getOrderByFlowNo(String flowNo) {
		CacheModel model = checkAndGetCacheModel(flowNo);
		return model.getOrder();
	}

	@Override
	public CacheModel saveGoodsList(String flowNo, List<Goods> goodsList) {
		CacheModel model = checkAndGetCacheModel(flowNo);
		model.setGoodsList(goodsList);
		return saveOrUpdateCacheModel(model);
	}
	
	/**
	 * 从cacheModel List中删除一个商品対象
	 */
	@Override
	public CacheModel deleteOneGoods(String flowNo,String guid) {
		// Removes every goods entry with the given guid and renumbers the rest. For example,
		// flowIds 1,2,3 with 2 removed become 1,2.
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Goods> goodsList = model.getGoodsList();
		if(CollectionUtils.isNotEmpty(goodsList)){
			goodsList.removeIf(g->guid.equals(g.getGuid()));
			//重新排序
			sortGoodsList(goodsList);
			model.setGoodsList(goodsList);
		}
		return saveOrUpdateCacheModel(model);
	}
	
	@Override
	public CacheModel updateOneGoods(String flowNo, Goods goods) {
		// Replaces the entry that has the same guid, or adds it when none exists. After the sort,
		// its place in the list comes from the flowId the incoming goods carries, and all flowIds
		// are then renumbered 1..n.
		if(goods == null){
			throw new RuntimeException("商品对象不能为空！");
		}
		String guid = goods.getGuid();
		if(StringUtils.isEmpty(guid)){
			throw new RuntimeException("guid不能为空");
		}
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Goods> goodsList = model.getGoodsList();
		if(null == goodsList) 
			goodsList = new ArrayList<>();
		if(!goodsList.isEmpty())
			goodsList.removeIf(g->goods.getGuid().equals(g.getGuid()));
		goodsList.add(goods);
		//重新排序
		sortGoodsList(goodsList);
		model.setGoodsList(goodsList);
		return saveOrUpdateCacheModel(model);
	}

	@Override
	public CacheModel addOneGoods(String flowNo, Goods goods) {
		if(goods == null){
			throw new RuntimeException("商品对象不能为空！");
		}
		String guid = goods.getGuid();
		if(StringUtils.isEmpty(guid)){
			throw new RuntimeException("guid不能为空");
		}
		// The new goods gets the next flowId after the current count. For example, with 3 items it
		// gets 4.
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Goods> goodsList = model.getGoodsList();
		// A null goods list is replaced by a new one inside appendGoods, and the returned list is
		// kept here.
		goodsList = appendGoods(goodsList,Arrays.asList(goods));
		model.setGoodsList(goodsList);
		return saveOrUpdateCacheModel(model);
	}

	@Override
	public CacheModel addOneGoods(CacheModel cacheModel, Goods goods) {
		if(goods == null){
			throw new RuntimeException("商品对象不能为空！");
		}
		String guid = goods.getGuid();
		if(StringUtils.isEmpty(guid)){
			throw new RuntimeException("guid不能为空");
		}
		List<Goods> goodsList = cacheModel.getGoodsList();
		goodsList = appendGoods(goodsList,Arrays.asList(goods));
		cacheModel.setGoodsList(goodsList);
		return cacheModel;
	}
	
	
	@Override
	public CacheModel deleteOneGoods(CacheModel cacheModel, String guid) {
		List<Goods> goodsList = cacheModel.getGoodsList();
		if(CollectionUtils.isNotEmpty(goodsList)){
			goodsList.removeIf(g->guid.equals(g.getGuid()));
			//重新排序
			sortGoodsList(goodsList);
			cacheModel.setGoodsList(goodsList);
		}
		return cacheModel;
	}

	@Override
	public List<Goods> getGoodsListByFlowNo(String flowNo) {
		// Returns the list from a freshly loaded copy, so changing it does not change the stored
		// cart.
		CacheModel model = checkAndGetCacheModel(flowNo);
		return model.getGoodsList();
	}

	@Override
	public List<Payment> getPaymentsByFlowNo(String flowNo) {
		CacheModel model = checkAndGetCacheModel(flowNo);
		return model.getPayments();
	}

	@Override
	public CacheModel savePayments(String flowNo, List<Payment> payments) {
		// Replaces the whole payment list as given, with no rowno renumbering.
		CacheModel model = checkAndGetCacheModel(flowNo);
		model.setPayments(payments);
		return saveOrUpdateCacheModel(model);
	}

	@Override
	public CacheModel addOnePayment(String flowNo, Payment payment) {
		if(payment == null){
			throw new RuntimeException("付款对象不能为空！");
		}
		String puid = payment.getPuid();
		if(StringUtils.isEmpty(puid)){
			throw new RuntimeException("puid不能为空");
		}
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Payment> payments = model.getPayments();
		// A null payments list is replaced inside appendPayment and that replacement is kept
		// here.
		payments = appendPayment(payments,Arrays.asList(payment));
		model.setPayments(payments);
		return saveOrUpdateCacheModel(model);
	}

	@Override
	public CacheModel updateOnePayment(String flowNo, Payment payment) {
		if(payment == null){
			throw new RuntimeException("付款对象不能为空！");
		}
		String puid = payment.getPuid();
		if(StringUtils.isEmpty(puid)){
			throw new RuntimeException("puid不能为空");
		}
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Payment> payments = model.getPayments();
		if(null == payments)
			payments = new ArrayList<>();
		if(!payments.isEmpty())
			payments.removeIf(p->payment.getPuid().equals(p.getPuid()));
		payments.add(payment);
		//重新排序
		sortPayments(payments);
		model.setPayments(payments);
		return saveOrUpdateCacheModel(model);
	}

	@Override
	public CacheModel deleteOnePayment(String flowNo, String puid) {
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Payment> payments = model.getPayments();
		if(CollectionUtils.isNotEmpty(payments)){
			payments.removeIf(p->puid.equals(p.getPuid()));
			//重新排序
			sortPayments(payments);
			model.setPayments(payments);
		}
		return saveOrUpdateCacheModel(model);
	}
	
	@Override
	public CacheModel addGoods(String flowNo, List<Goods> goodsList) {
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Goods> originGoodsList = model.getGoodsList();
		originGoodsList = appendGoods(originGoodsList,goodsList);
		model.setGoodsList(originGoodsList);
		return saveOrUpdateCacheModel(model);
	}
	
	@Override
	public CacheModel addPayments(String flowNo, List<Payment> payments) {
		CacheModel model = checkAndGetCacheModel(flowNo);
		List<Payment> originPayments = model.getPayments();
		originPayments = appendPayment(originPayments,payments);
		model.setPayments(originPayments);
		return saveOrUpdateCacheModel(model);
	}

	public ServiceSession getSession() {
		return session;
	}

	public void setSession(ServiceSession session) {
		this.session = session;
	}
	
	/**
	 * 构造默认session
	 */
	private ServiceSession buildDefaultSession() {
		// Ent and user ids are 0, with a fixed admin user code and name.
		ServiceSession session = new ServiceSession();
        session.setEnt_id(0l);
        session.setUser_id(0l);
        session.setUser_code("posadmin");
        session.setUser_name("系统管理员");
		return session;
	}
	
	/**
	 * 根据flowNo 构造redis key
	 */
	private JSONObject getKey(String flowNo) {
		// Round-trips a CacheModel holding only the flow number through JSON. fastjson's default
		// drops null fields, so the key carries flowNo plus any non-null defaults of CacheModel.
		CacheModel keyModel = new CacheModel();
		keyModel.setFlowNo(flowNo);
		String jsonString = JSON.toJSONString(keyModel);
		return JSON.parseObject(jsonString);
	}
	
	/**
	 * 判断处理是否成功
	 */
	private boolean isHandleSuccess(ServiceResponse resp) {
		// A missing response counts as failure, and only return code "0" counts as success.
		if (resp == null) {
			return false;
		}
		return "0".equals(resp.getReturncode());
	}
	
	private CacheModel checkAndGetCacheModel(String flowNo) {
		// Every flow-number helper loads through here, so a missing cart always fails with the
		// flow number in the message.
		CacheModel model = getCacheModelByFlowNo(flowNo);
		if (model == null) {
			throw new RuntimeException("找不到缓存对象，流水号--》" + flowNo);
		}
		return model;
	}
	
	/**
	 * 转换成 RedisModel 对象
	 */
	private RedisModel convertQueryDataToRedisModel(Object queryData){
		// Expects the record map under the collection name with "cacheId", "flowNo" and
		// "cacheModel". An empty map gives null. The cacheId is copied into the CacheModel so that
		// a later save can update the same record.
		try {
			RedisModel model = null;
			JSONObject jsonObject = (JSONObject) queryData;
			JSONObject jObject = jsonObject.getJSONObject(this.getCollectionName());
			if (!jObject.isEmpty()) {
				String cacheId = jObject.getString("cacheId");
				model = new RedisModel();
				model.setCacheId(Long.parseLong((cacheId)));// 设置缓存id
				String flowNo = jObject.getString("flowNo");
				model.setFlowNo(flowNo);
				String cacheModelStr = jObject.getString("cacheModel");
				CacheModel cacheModel = JSON.parseObject(cacheModelStr, CacheModel.class);
				cacheModel.setCacheId(model.getCacheId());
				model.setCacheModel(cacheModel);
			}
			return model;
		}catch (Exception e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
		}
		return null;
	}
	
	/**
	 * 转换为  RedisBaseModel 
	 */
	private RedisBaseModel convertQueryDataToBaseModel(Object queryData){
		// Same conversion as convertQueryDataToRedisModel, but it parses only the CacheModelBase
		// fields.
		try{
			RedisBaseModel model = null;
			JSONObject jsonObject = (JSONObject) queryData;
			JSONObject jObject = jsonObject.getJSONObject(this.getCollectionName());
			if (!jObject.isEmpty()) {
				String cacheId = jObject.getString("cacheId");
				model = new RedisBaseModel();
				model.setCacheId(Long.parseLong((cacheId))); // 设置缓存id
				String flowNo = jObject.getString("flowNo");
				model.setFlowNo(flowNo);
				String cacheModelStr = jObject.getString("cacheModel");
				CacheModelBase cacheModel = JSON.parseObject(cacheModelStr, CacheModelBase.class);
				cacheModel.setCacheId(model.getCacheId());
				model.setCacheModel(cacheModel);
			}
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
		}
		return null;
	}
	
	/**
	 * 付款条目重新排序
	 */
	private static List<Payment> sortPayments(List<Payment> payments) {
		//重新排序
		payments.sort(new Comparator<Payment>() {
			@Override
			public int compare(Payment o1, Payment o2) {
				return Integer.compare(o1.getRowno(), o2.getRowno());
			}
		});
		//并把ROWNO重新赋值
		int size = payments.size();
		for(int i=0;i<size;i++){
			payments.get(i).setRowno(i+1);
		}
		return payments;
	}
	
	/**
	 * 商品条目重新排序
	 */
	public static List<Goods> sortGoodsList(List<Goods> goodsList) {
		//重新排序
		goodsList.sort(new Comparator<Goods>() {
			@Override
			public int compare(Goods o1, Goods o2) {
				return Integer.compare(o1.getFlowId(), o2.getFlowId());
			}
		});
		//并把FLOW_ID重新赋值
		int size = goodsList.size();
		for(int i=0;i<size;i++){
			goodsList.get(i).setFlowId(i+1);
		}
		return goodsList;
	}

	/**
	 * 添加商品列表
	 */
	private static List<Goods> appendGoods(List<Goods> originGoodsList, List<Goods> goodsList) {
		// A null list is replaced and returned, so callers must keep the returned list. The added
		// goods keep their order and get consecutive flowIds.
		if (originGoodsList == null){
			originGoodsList = new ArrayList<Goods>();
		}
		int sortStart = originGoodsList.size();
		for (Goods g : goodsList) {
			g.setFlowId(++sortStart);
		}
		originGoodsList.addAll(goodsList);
		return originGoodsList;
	}
	/**
	 * 添加付款列表
	 */
	private static List<Payment> appendPayment(List<Payment> originPayments, List<Payment> payments) {
		// Payment counterpart of appendGoods, numbering rowno from the current size.
		if (originPayments == null) {
			originPayments = new ArrayList<Payment>();
		}
		int sortStart = originPayments.size();
		for (Payment g : payments) {
			g.setRowno(++sortStart);
		}
		originPayments.addAll(payments);
		return originPayments;
	}
	
	/**
	 * 解析JSON到对象列表
	 */
	@SuppressWarnings("all")
	public static <T> List<T> parseJsonStr2Array(String source, Class<T> targetClazz) {
		// A parse failure is swallowed and gives null, the same as input that parses to nothing.
		List<T> arr = null;
		try {
			arr = JSON.parseArray(source, targetClazz);
		} catch (Exception e) {
		}
		return arr;
	}
	
	/**
	 * 解析JSON到对象
	 */
	public static <T> T parseJsonStr2Object(String source, Class<T> targetClazz) {
		// Swallows parse errors in the same way and returns null for them.
		T arr = null;
		try {
			arr = JSON.parseObject(source, targetClazz);
		} catch (Exception e) {
		}
		return arr;
	}

	/**
	 * 保存到redis中的一些前置处理
	 */
	public static CacheModel beforeSave(CacheModel model) {
		//1. 自动初始化字段
		model = autoInitFields(model);
		//2. 重置calcResult
		model = resetCalcResult(model);
		// autoInitFields runs first, so a null calcResult is already -2 when resetCalcResult looks
		// at it. Only an explicit -1 is reset to 0.
		return model;
	}

	/**
	 * 自动初始化字段
	 */
	@SuppressWarnings("all")
	private static CacheModel autoInitFields(CacheModel model) {
		// Walks the fields declared on the runtime class, not inherited ones. It finds each getter
		// by capitalising the name, so "flowNo" gives getFlowNo, and fills null values with type
		// defaults. A type without a public no-arg constructor fails for that field only: the
		// error is logged and the field stays null.
		Class<? extends CacheModel> clazz = model.getClass();
		Field[] fields = clazz.getDeclaredFields(); 
		for (Field f : fields) {
			String fieldName = f.getName();
			// serialVersionUID has no getter, and cacheId is left null here.
			if("serialVersionUID".equals(fieldName)||"cacheId".equals(fieldName)){
				continue;
			}
			fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			try {
				Method getMethod = clazz.getMethod("get" + fieldName, null);
				Object value = getMethod.invoke(model, null);
				if (null == value) {
					Object setValue = null;
					Class<?> returnType = getMethod.getReturnType();
					if (returnType == List.class) {
						setValue = new ArrayList();
					} else if (returnType == String.class) {
						setValue = "";
					} else if (returnType == Integer.class) {
						// calcResult alone defaults to -2. Every other Integer defaults to 0.
						if ("calcResult".equals(f.getName())){
							setValue = -2;
						}else{
							setValue = 0;
						}
					} else if (returnType == Double.class) {
						setValue = 0d;
					} else if (returnType == Long.class) {
						setValue = 0l;
					} else {
						Constructor<?> constructor = returnType.getConstructor(null);
						setValue = constructor.newInstance(null);
					}
					clazz.getMethod("set" + fieldName, returnType).invoke(model, new Object[] { setValue });
				}
			} catch (Exception e) {
				logger.error("保存redis前置处理出错！",e);
			}
		}
		return model;
	}
	
	/**
	 * 重置calcResult
	 */
	private static CacheModel resetCalcResult(CacheModel model) {
		// A null or -1 result clears the error text and code and sets the result to 0. Other
		// values, including -2, are kept.
		Integer calcResult = model.getCalcResult();
		if (null == calcResult || model.getCalcResult() == -1){
			model.setErrMsg("");
			model.setCalcResult(0);
			model.setErrCode("");
		}
		return model;
	}

	public static void main(String[] args) {
		CacheModel m = new CacheModel();
		String s= "j";
		Object parse = JSON.parse(s);
		System.out.println(parse);
		
	}

	@Override
	public ServiceResponse test(ServiceSession s, JSONObject p) {
		CacheModel model = new CacheModel();
		model.setFlowNo("12345900072");
		Order order = new Order();
		order.setCalcMarketingMode("993000000");
		order.setChangeValue(90.0);
		List<Goods> goods  = new ArrayList<>();
		Goods g = new Goods();
		g.setAdjustDiscountValue(0.0);
		g.setBarNo("099999915555");
		Goods g2 = new Goods();
		g2.setAdjustDiscountValue(9.0);
		g2.setBarNo("888888882525");
		goods.add(g2);
		goods.add(g);
		model.setGoodsList(goods);
		model.setOrder(order);
		saveOrUpdateCacheModel(model);
		return ServiceResponse.buildSuccess(model);
	}

	@Override
	protected int onUpsertd(ServiceSession session, RedisClient template, Query query, Update update, String collectionName) {
		onUpsert(session, template, query, update, collectionName);
		return 1;
	}

	@Override
	protected int onRemoved(ServiceSession session, RedisClient template, Query query, String collectionName) {
		return 0;
	}

	@Override
	protected int onUpdate(ServiceSession session, RedisClient template, Query query, Update update,
			String collectionName) {
		return 0;
	}

	@Override
	public Map<String, String> writeToLocalFile(String flowNo) {
		// Writes the loaded cart as JSON to <pos.config.path>flowno/<flowNo>.txt. For example,
		// "/data/pos/" gives "/data/pos/flowno/F1.txt". The result map has "success" set to "1" or
		// "0", plus "msg" on failure.
		Map<String,String> resultMap = new HashMap<>();
		resultMap.put("success", "1");
		String path = environment.getProperty("pos.config.path")+"flowno/";
		try {
			CacheModel model = checkAndGetCacheModel(flowNo);
			String jsonStr = JSONObject.toJSONString(model);

			File folder = new File(path);
			if(!folder.exists()) {
				try {
					folder.mkdirs();
				}catch(Exception e) {
					LOGGER.error("本地无法创建目录"+folder.getAbsolutePath()+"，请检查！");
					resultMap.put("success", "0");
					resultMap.put("msg", "本地无法创建目录"+folder.getAbsolutePath()+"，请检查！");
					return resultMap;
				}
			}
			File file = new File(path+flowNo+".txt");
			// A flow number such as "../x" resolves outside the folder and is refused, so only
			// files directly inside flowno/ are written.
			if(!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
				LOGGER.error("流水号不合法："+flowNo);
				resultMap.put("success", "0");
				resultMap.put("msg", "流水号不合法："+flowNo);
				return resultMap;
			}
			// An existing file is truncated by the stream below and so is overwritten, not
			// appended to.
			if(!file.exists()) {
				file.createNewFile();
			}
			OutputStream os;
			try {
				os = new FileOutputStream(file);
				// Uses the platform default charset, the same one FileReader uses in readFile when
				// the file is read back.
				byte[] buffer = jsonStr.getBytes();
				os.write(buffer);
				os.flush();
				os.close();
			} catch (IOException e) {
				resultMap.put("success", "0");
				resultMap.put("msg", e.getMessage());
				LOGGER.error(e.getMessage(),e);
			}
			
		}catch(Exception e) {
			resultMap.put("success", "0");
			resultMap.put("msg", e.getMessage());
			LOGGER.error(e.getMessage(),e);
		}
		return resultMap;
	}

	@Override
	public int flushOrderToRedis() {
		int flag = 1;
		String path = environment.getProperty("pos.config.path")+"flowno/";
		try {
			File folder = new File(path);
			if(folder.exists()) {
				File[] files = folder.listFiles();
				for(File file : files) {
					String jsonStr=readFile(file);
					// readFile starts the text with a line separator, and that leading whitespace
					// does not affect JSON parsing.
					JSONObject json = JSON.parseObject(jsonStr);
					CacheModel model = JSON.toJavaObject(json, CacheModel.class);
					try {
						// saveOrUpdateCacheModel throws when the save fails, so the file is kept
						// and deleted only after a successful save.
						model = saveOrUpdateCacheModel(model);
						if(model != null) {
							file.delete();
						}
					}catch(Exception e) {flag=0;LOGGER.error(e.getMessage(),e);}
				}
			}
			
		}catch(Exception e) {flag=0;LOGGER.error(e.getMessage(),e);}
		
		return flag;
	}
	 /**
     * 读取文件内容
     */
    public static String readFile(File file) {
        // Each line is prefixed with the line separator, so the result starts with one. A read
        // error is printed and returns what was read so far.
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String s = null;
            while ((s = br.readLine()) != null) {
                result.append(System.lineSeparator() + s);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
