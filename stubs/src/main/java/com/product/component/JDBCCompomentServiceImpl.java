// Stand-in for the in-house framework's JDBCCompomentServiceImpl (not available here).
package com.product.component;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.product.storage.template.FMybatisTemplate;

import java.util.Map;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * 基于 MyBatis 的组件基类. 集合名与主键字段名由子类的 mapper 语句自行使用, 这里不保存.
 */
public class JDBCCompomentServiceImpl<T> {

    private final FMybatisTemplate template;

    public JDBCCompomentServiceImpl(FMybatisTemplate template, String collectionName, String keyfieldName) {
        this.template = template;
    }

    protected FMybatisTemplate getTemplate() {
        return template;
    }

    /**
     * The row to insert for an upsert: the query's fields plus the update's $set fields.
     */
    @SuppressWarnings("unchecked")
    protected DBObject onDefaultRowInsert(Query query, Update update) {
        BasicDBObject row = new BasicDBObject(query.getQueryObject());
        Object set = update.getUpdateObject().get("$set");
        if (set != null) {
            row.putAll((Map<String, Object>) set);
        }
        return row;
    }
}
