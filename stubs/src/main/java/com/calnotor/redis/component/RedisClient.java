// Stand-in for the in-house framework's RedisClient (not available here).
package com.calnotor.redis.component;

import com.calnotor.redis.constant.RedisConstant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 集合存储: 记录为 hash "<collection>:<id>", 索引为 set "<collection>:<field>:<value>" (成员为记录 id).
 */
@Component
public class RedisClient {

    private final StringRedisTemplate template;

    public RedisClient(StringRedisTemplate template) {
        this.template = template;
    }

    /**
     * Ids in the index set {@code query}, intersected with the {@code otherKeys} sets, without the
     * ids whose record has expired; one page of them (pageNo from 1).
     */
    public List<String> onQueryPageByCondition(RedisConstant.Sort sort, String collectionName, int pageNo, int pageSize,
            String query, List<String> otherKeys) {
        Set<String> ids = otherKeys == null || otherKeys.isEmpty() ? template.opsForSet().members(query)
                : template.opsForSet().intersect(query, otherKeys);
        if (ids == null) {
            return new ArrayList<String>();
        }
        long skip = (long) (Math.max(pageNo, 1) - 1) * pageSize;
        return ids.stream().filter(id -> Boolean.TRUE.equals(template.hasKey(collectionName + ":" + id)))
                .skip(skip).limit(pageSize).collect(Collectors.toList());
    }

    /**
     * The record as field -> text; empty when there is none.
     */
    public Map<String, String> onQueryById(String collectionName, String id) {
        return template.<String, String>opsForHash().entries(collectionName + ":" + id);
    }

    /**
     * Writes the fields into the record (other fields are kept) and moves the record's id to the
     * index sets of its new values of {@code indexFields}. keepSeconds > 0 is the TTL of the
     * record and of its index sets.
     */
    public void onSave(String collectionName, String id, Map<String, String> fields, Collection<String> indexFields,
            int keepSeconds) {
        String key = collectionName + ":" + id;
        Map<String, String> old = onQueryById(collectionName, id);
        if (!fields.isEmpty()) {
            template.opsForHash().putAll(key, fields);
        }
        expire(key, keepSeconds);
        for (String field : indexFields) {
            String oldValue = old.get(field);
            String value = fields.containsKey(field) ? fields.get(field) : oldValue;
            if (oldValue != null && !oldValue.equals(value)) {
                template.opsForSet().remove(indexKey(collectionName, field, oldValue), id);
            }
            if (value != null) {
                String index = indexKey(collectionName, field, value);
                template.opsForSet().add(index, id);
                expire(index, keepSeconds);
            }
        }
    }

    /**
     * Deletes the record and takes its id out of its index sets.
     */
    public void onDelete(String collectionName, String id, Collection<String> indexFields) {
        Map<String, String> old = onQueryById(collectionName, id);
        for (String field : indexFields) {
            if (old.get(field) != null) {
                template.opsForSet().remove(indexKey(collectionName, field, old.get(field)), id);
            }
        }
        template.delete(collectionName + ":" + id);
    }

    private static String indexKey(String collectionName, String field, String value) {
        return collectionName + ":" + field + ":" + value;
    }

    private void expire(String key, int keepSeconds) {
        if (keepSeconds > 0) {
            template.expire(key, keepSeconds, TimeUnit.SECONDS);
        }
    }
}
