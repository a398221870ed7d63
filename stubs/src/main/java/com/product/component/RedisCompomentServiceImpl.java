// Stand-in for the in-house framework's RedisCompomentServiceImpl (not available here).
package com.product.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.redis.component.RedisClient;
import com.calnotor.redis.constant.RedisConstant;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import com.product.util.UniqueID;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Redis 上的 "集合": 每条记录是 hash "<collection>:<id>" (id 为主键字段的值, 没有时生成), 值为文本
 * (字符串原样, 其它为 JSON). 主键字段和 flowNo 各有索引 set "<collection>:<field>:<value>". keepSeconds
 * 为记录和索引的过期时间. 按条件查找记录时依次用主键字段、flowNo 的值, 其它字段不参与匹配.
 */
public abstract class RedisCompomentServiceImpl<T> {

    private static final String FLOWNO = "flowNo";

    private final String collectionName;

    private final String keyfieldName;

    private final Set<String> indexFields = new LinkedHashSet<String>();

    private int keepSeconds;

    protected RedisCompomentServiceImpl(String collectionName, String keyfieldName) {
        this.collectionName = collectionName;
        this.keyfieldName = keyfieldName;
        indexFields.add(keyfieldName);
        indexFields.add(FLOWNO);
    }

    protected abstract RedisClient getTemplate();

    // Hooks of the framework's generic upsert/remove/update entry points; the write paths below
    // do not call them.
    protected abstract int onUpsertd(ServiceSession session, RedisClient template, Query query, Update update, String collectionName);

    protected abstract int onRemoved(ServiceSession session, RedisClient template, Query query, String collectionName);

    protected abstract int onUpdate(ServiceSession session, RedisClient template, Query query, Update update, String collectionName);

    protected void setKeepSeconds(int keepSeconds) {
        this.keepSeconds = keepSeconds;
    }

    protected String getCollectionName() {
        return collectionName;
    }

    protected String getKeyfieldName() {
        return keyfieldName;
    }

    protected ServiceResponse onInsert(ServiceSession session, JSONObject record) {
        String id = insert(getTemplate(), record, collectionName);
        JSONObject result = new JSONObject();
        result.put(keyfieldName, id);
        return ServiceResponse.buildSuccess(result);
    }

    protected int onInsertd(ServiceSession session, RedisClient template, JSONObject record, String collectionName) {
        insert(template, record, collectionName);
        return 1;
    }

    /**
     * Writes the record's fields over the stored record(s) it identifies.
     */
    protected ServiceResponse onUpdate(ServiceSession session, JSONObject record) {
        RedisClient template = getTemplate();
        List<String> ids = findIds(template, collectionName, record);
        if (ids.isEmpty()) {
            return ServiceResponse.buildFailure(session, "10000", "记录不存在");
        }
        for (String id : ids) {
            template.onSave(collectionName, id, toText(record), indexFields, keepSeconds);
        }
        return ServiceResponse.buildSuccess(new JSONObject());
    }

    /**
     * data = {collectionName: [record, ...]}, each record as field -> text.
     */
    protected ServiceResponse onQuery(ServiceSession session, JSONObject keyJson) {
        RedisClient template = getTemplate();
        JSONArray rows = new JSONArray();
        for (String id : findIds(template, collectionName, keyJson)) {
            rows.add(new JSONObject(new HashMap<String, Object>(template.onQueryById(collectionName, id))));
        }
        JSONObject data = new JSONObject();
        data.put(collectionName, rows);
        return ServiceResponse.buildSuccess(data);
    }

    protected ServiceResponse onDelete(ServiceSession session, JSONObject keyJson) {
        return ServiceResponse.buildSuccess(remove(getTemplate(), keyJson, collectionName));
    }

    /**
     * Applies the update's $set fields to the records matching the query; returns their count.
     */
    protected int doUpdate(ServiceSession session, RedisClient template, Query query, Update update, BaseCallback callback) {
        return update(template, query, update, collectionName);
    }

    /**
     * Upsert: updates the matching records, or inserts one made of the query and $set fields.
     */
    protected int onUpsert(ServiceSession session, RedisClient template, Query query, Update update, String collectionName) {
        int n = update(template, query, update, collectionName);
        if (n > 0) {
            return n;
        }
        JSONObject record = new JSONObject(new HashMap<String, Object>(query.getQueryObject()));
        record.putAll(setFields(update));
        insert(template, record, collectionName);
        return 1;
    }

    protected int onRemove(ServiceSession session, RedisClient template, Query query, String collectionName) {
        return remove(template, query.getQueryObject(), collectionName);
    }

    protected void onAssistMap(Update update, JSONObject params, String keyName) {
        update.set(keyName, params.get(keyName));
    }

    private String insert(RedisClient template, JSONObject record, String collectionName) {
        Object key = record.get(keyfieldName);
        String id = key == null ? String.valueOf(UniqueID.getUniqueID()) : text(key);
        template.onSave(collectionName, id, toText(record), indexFields, keepSeconds);
        return id;
    }

    private int remove(RedisClient template, Map<String, Object> key, String collectionName) {
        List<String> ids = findIds(template, collectionName, key);
        for (String id : ids) {
            template.onDelete(collectionName, id, indexFields);
        }
        return ids.size();
    }

    private int update(RedisClient template, Query query, Update update, String collectionName) {
        List<String> ids = findIds(template, collectionName, query.getQueryObject());
        Map<String, String> fields = toText(setFields(update));
        for (String id : ids) {
            template.onSave(collectionName, id, fields, indexFields, keepSeconds);
        }
        return ids.size();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> setFields(Update update) {
        Object set = update.getUpdateObject().get("$set");
        return set == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) set;
    }

    /**
     * Ids of the records whose key field, else flowNo, has the value given in {@code key}.
     */
    private List<String> findIds(RedisClient template, String collectionName, Map<String, Object> key) {
        for (String field : indexFields) {
            Object value = key.get(field);
            if (value != null) {
                List<String> ids = template.onQueryPageByCondition(RedisConstant.Sort.nosort, collectionName, 1,
                        Integer.MAX_VALUE, collectionName + ":" + field + ":" + text(value), null);
                if (!ids.isEmpty()) {
                    return ids;
                }
            }
        }
        return Collections.emptyList();
    }

    private static Map<String, String> toText(Map<String, Object> record) {
        Map<String, String> fields = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (e.getValue() != null) {
                fields.put(e.getKey(), text(e.getValue()));
            }
        }
        return fields;
    }

    private static String text(Object value) {
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}
