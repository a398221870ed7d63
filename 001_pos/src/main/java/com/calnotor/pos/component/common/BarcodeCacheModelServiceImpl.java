/*
 * Stores BarcodeCacheModel entries keyed by tradeno through the Redis-backed base class, using one
 * default session built at construction. A save first queries by tradeno, then updates an existing
 * entry or inserts a new one, and throws if the result is not a success. A read takes the first
 * element of the query result array and rebuilds a model from it. It does so by reading each
 * declared field from JSON and calling the matching setter by reflection. write and read run a
 * fixed sample round trip.
 */
package com.calnotor.pos.component.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.BarcodeCacheModel;
import com.calnotor.pos.model.GoodsBarcode;
import com.calnotor.pos.service.common.BarcodeCacheModelService;
import com.calnotor.redis.component.RedisClient;
import com.product.component.RedisCompomentServiceImpl;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * 条码销售缓存serviceImpl
 * 
 */
public class BarcodeCacheModelServiceImpl extends RedisCompomentServiceImpl<BarcodeCacheModel> implements BarcodeCacheModelService {

    /**
     * Used when the constructor receives null for keepSeconds, giving 900 seconds.
     */
    static final int DEFAULT_KEEPSECONDS = 15 * 60;// 默认过期时间15分钟

    /**
     * Filled by injection after construction, so it cannot be used inside the constructors.
     * getTemplate hands it to the base class.
     */
    @Autowired
    private RedisClient redisClient;

    /**
     * Shared by every cache call on this instance. It is built once in the constructor and can be
     * replaced through setSession.
     */
    private ServiceSession session;// 保存session对象以复用；

    private static final Logger logger = LoggerFactory.getLogger(BarcodeCacheModelServiceImpl.class);

    public BarcodeCacheModelServiceImpl(String collectionName, String keyfieldName) {
        this(collectionName, keyfieldName, null);
    }

    public BarcodeCacheModelServiceImpl(String collectionName, String keyfieldName, Integer keepSeconds) {
        super(collectionName, keyfieldName);
        setKeepSeconds(keepSeconds == null ? DEFAULT_KEEPSECONDS : keepSeconds.intValue());
        setSession(buildDefaultSession());
    }

    @Override
    public ServiceResponse saveOrUpdateBarcodeCacheModel(BarcodeCacheModel model) {

        // 传入参数验证
        if (model == null) {
            throw new RuntimeException("缓存对象不能为空");
        }
        if (model.getTradeno() == null) {
            throw new RuntimeException("tradeno不能为空");
        }

        // Every save pays for a full query and reflective conversion just to decide between insert
        // and update.
        BarcodeCacheModel barcodecacheModel = getBarcodeCacheModel(model.getTradeno()); // 查询最新数据.返回null，应新增inset数据到缓存；返回不为null,应更新update数据
        ServiceResponse resp = null;
        // These two timestamps measure only the model-to-JSON conversion.
        long BeforToJsonTime = System.currentTimeMillis();
        JSONObject jsonModel = (JSONObject) JSONObject.toJSON(model);
        long AfterToJsonTime = System.currentTimeMillis();
        String tradeno = model.getTradeno();

        // An entry counts as existing only when the query returned a model whose tradeno is
        // non-null.
        if (barcodecacheModel != null && null != barcodecacheModel.getTradeno()) {
            logger.info("barcodecacheModel【{}】转换json耗时：【{}】毫秒", tradeno, (AfterToJsonTime - BeforToJsonTime));
            jsonModel.put("tradeno", tradeno);
            // 更新
            resp = onUpdate(session, jsonModel);
        } else {

            logger.info("barcodecacheModel转换json耗时：【{}】毫秒", (AfterToJsonTime - BeforToJsonTime));
            jsonModel.put("tradeno", tradeno);
            // 新增
            int n = onInsertd(session, getTemplate(), jsonModel, getCollectionName());
            // An insert count of zero or less becomes failure code 10011.
            if (n <= 0) {
                resp = ServiceResponse.buildFailure(session, "10011", "更新失败!");
            } else {
                // The success payload contains only the tradeno.
                JSONObject result = new JSONObject();
                result.put("tradeno", tradeno);
                resp = ServiceResponse.buildSuccess(result);
            }
        }
        long endTime = System.currentTimeMillis();
        // Measures only the update or insert step; the earlier query and the JSON conversion are
        // not included.
        logger.info("更新缓存tradeno:【{}】,耗时：【{}】毫秒", tradeno, (endTime - AfterToJsonTime));
        // Both the update and insert paths throw if the response is not a success, and the message
        // includes the full JSON.
        if (!isHandleSuccess(resp)) {
            throw new RuntimeException("更新缓存失败！请重试！" + jsonModel.toJSONString());
        }
        return resp;

    }

    @Override
    public void deleteBarcodeCacheModel(String tradeno) {
        // The key is built from tradeno alone, the same way as in queries.
        onDelete(session, getKey(tradeno));

    }

    @Override
    public BarcodeCacheModel getBarcodeCacheModel(String tradeno) {
        logger.info("tradeno:------------" + tradeno);
        ServiceResponse resp = onQuery(session, getKey(tradeno));
        logger.info("getBarcodeCacheModel:" + JSON.toJSONString(resp.getData()));
        BarcodeCacheModel model = null;
        // A response counts as found only when it is non-null, its return code is "0" and its data
        // is non-null.
        if (null != resp && isHandleSuccess(resp)) {
            Object data = resp.getData();
            if (null != data) {
                model = convertQueryDataToBarcodeCacheModel(data);
            }
        }

        return model;
    }

    @Override
    protected RedisClient getTemplate() {

        return redisClient;
    }

    /**
     * Reports one affected record no matter what onUpsert did.
     */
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
    protected int onUpdate(ServiceSession session, RedisClient template, Query query, Update update, String collectionName) {
        return 0;
    }

    public RedisClient getRedisClient() {
        return redisClient;
    }

    public void setRedisClient(RedisClient redisClient) {
        this.redisClient = redisClient;
    }

    public ServiceSession getSession() {
        return session;
    }

    public void setSession(ServiceSession session) {
        this.session = session;
    }

    /**
     * 创建默认的ServiceSession;
     */
    private ServiceSession buildDefaultSession() {
        // Every cache call carries these fixed ids and system user values rather than a real
        // caller's session.
        ServiceSession session = new ServiceSession();
        session.setEnt_id(0L);
        session.setUser_id(0L);
        session.setUser_code("calnotor");
        session.setUser_name("系统管理员");

        return session;

    }

    /**
     * fastjson skips null fields by default, so the key holds tradeno plus any non-null defaults
     * of a new model.
     */
    private JSONObject getKey(String tradeno) {
        BarcodeCacheModel keyModel = new BarcodeCacheModel();
        keyModel.setTradeno(tradeno);
        String jsonString = JSON.toJSONString(keyModel);
        return JSON.parseObject(jsonString);
    }

    /**
     * A null response or any return code other than "0" is treated as failure.
     */
    private boolean isHandleSuccess(ServiceResponse resp) {
        if (resp == null) {
            return false;
        }
        return "0".equals((resp.getReturncode()));
    }

    /**
     * Expects the query data to be a JSONObject holding an array under the collection name. Only
     * the first element is used.
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    private BarcodeCacheModel convertQueryDataToBarcodeCacheModel(Object queryData) {
        BarcodeCacheModel model = null;

        JSONObject jsonObject = (JSONObject) queryData;

        JSONArray array = jsonObject.getJSONArray(this.getCollectionName());

        // An empty result array returns null, which callers treat as not cached.
        if (!array.isEmpty()) {

            JSONObject jObject = array.getJSONObject(0);
            try {
                String tradeno = jObject.getString("tradeno");
                model = new BarcodeCacheModel();
                model.setTradeno(tradeno);
            } catch (Exception e1) {
                // If tradeno cannot be read, the whole conversion returns null.
                return null;
            }

            // 往model里面填充其他字段值
            Class<? extends BarcodeCacheModel> clazz = model.getClass();

            // Only fields declared on this class are filled, not inherited ones.
            Field[] fields = clazz.getDeclaredFields();

            for (Field f : fields) {
                String fieldName = f.getName();
                if (fieldName.equals("tradeno")) {// 跳过tradeno字段
                    continue;
                }
                if (fieldName.equals("serialVersionUID")) {// 跳过序列化id
                    continue;
                }

                // Every field is read back as a string and then parsed again into its declared
                // type.
                String fieldValue = jObject.getString(f.getName());
                Class<?> type = f.getType();
                Object value = null;
                // Only fields declared exactly as List take this branch. An ArrayList-typed field
                // goes through parseObject instead.
                if (type == List.class) {
                    JSONArray arr = (JSONArray) JSON.parse(fieldValue);
                    // A null or empty array, such as "[]", becomes a new empty list.
                    if (null != arr && arr.size() > 0) {
                        // The element type comes from the field's generic declaration, for example
                        // GoodsBarcode for List<GoodsBarcode>.
                        ParameterizedType pt = (ParameterizedType) f.getGenericType(); // 獲取泛型邏輯
                        Class genericClazz = (Class) pt.getActualTypeArguments()[0]; // 獲取元素類型
                        value = JSON.parseArray(fieldValue, genericClazz); // 獲取集合
                    } else {// 为空时直接使用空列表
                        value = new ArrayList<>();
                    }

                } else {
                    value = JSON.parseObject(fieldValue, type);
                }

                // Builds the setter name by capitalizing the field name; for example, barcodeList
                // becomes setBarcodeList. The setter's parameter must be exactly the field's type.
                fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                try {
                    clazz.getMethod("set" + fieldName, type).invoke(model, value);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
                    // A failed setter is logged and that field keeps its default value, while
                    // conversion continues with the other fields.
                    logger.error("从缓存里取出的数据转换为BarcodeCacheModel出错！", e);
                }

            }
        }
        return model;
    }

    /**
     * Saves a fixed sample model with two barcode entries through the normal save path.
     */
    @Override
    public ServiceResponse write() {
        BarcodeCacheModel barcodeCacheModel = new BarcodeCacheModel();
        barcodeCacheModel.setTradeno("111111");

        GoodsBarcode gb = new GoodsBarcode("01", "1");
        GoodsBarcode gb1 = new GoodsBarcode("02", "2");
        List<GoodsBarcode> list = new ArrayList<GoodsBarcode>();
        list.add(gb1);
        list.add(gb);
        barcodeCacheModel.setBarcodeList(list);
        return saveOrUpdateBarcodeCacheModel(barcodeCacheModel);
    }

    /**
     * Returns the cached barcode list. Failure code 10000 is returned both for a null tradeno and
     * for an entry that is not found.
     */
    @Override
    public ServiceResponse read(String tradeno) {
        if (null != tradeno) {
            BarcodeCacheModel barcodeCacheModel = getBarcodeCacheModel(tradeno);
            if (null != barcodeCacheModel) {
                List<GoodsBarcode> list = barcodeCacheModel.getBarcodeList();
                return ServiceResponse.buildSuccess(list);
            }
            return ServiceResponse.buildFailure(session, "10000", "未查到缓存对象");
        }
        return ServiceResponse.buildFailure(session, "10000", "tradeno为空");
    }

}
