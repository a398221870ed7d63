/*
 * Stores and reads trade-sync records through MyBatis statements in the SyncTradeModelMapper
 * namespace, using the SQL session from the inherited template. Records are added one at a time by
 * trade number, type and bill date, listed all together, and deleted by a list of trade numbers.
 */
package com.calnotor.pos.component.sync;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.SyncTradeModel;
import com.calnotor.pos.service.sync.SyncTradeService;
import com.mongodb.DBObject;
import com.product.component.JDBCCompomentServiceImpl;
import com.product.storage.template.FMybatisTemplate;

import java.util.List;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class SyncTradeServiceImpl extends JDBCCompomentServiceImpl<SyncTradeModel> implements SyncTradeService{

    public SyncTradeServiceImpl(FMybatisTemplate mybatisTemplate, String collectionName, String keyfieldName) {
        super(mybatisTemplate, collectionName, keyfieldName);

    }
    @Override
    public List<SyncTradeModel> getSyncTradeList(){
        
        // Runs the list query with an empty JSON object as its parameter.
        List<SyncTradeModel> models = getTemplate().getSqlSessionTemplate().selectList("beanmapper.SyncTradeModelMapper"
                + ".querySyncTrade", new JSONObject());
        return models;
    }

    @Override
    public boolean addSyncTrade(String tradeNo, String type,String billDate){

        JSONObject obj = new JSONObject();
        obj.put("tradeNo", tradeNo);
        obj.put("type", type);
        obj.put("billDate", billDate);
        int insertNum = getTemplate().getSqlSessionTemplate().insert("beanmapper.SyncTradeModelMapper.insertSyncTrade",
                obj);
        // Reports success only when at least one row was inserted.
        return insertNum > 0;
    }
    
    @Override
    public boolean deleteSyncTrade(List<String> tradeNoList)  {
        JSONObject obj = new JSONObject();
        obj.put("tradeNoList", tradeNoList);
        int deleteNum = getTemplate().getSqlSessionTemplate().delete("beanmapper.SyncTradeModelMapper.deleteSyncTrade",
                obj);
        // Any non-negative count returns true, so deleting trade numbers that match no rows still
        // reports success.
        return deleteNum >= 0;
    }

    /**
     * The insert hook delegates to the inherited default row handling.
     */
    protected DBObject onBeforeRowInsert(Query query, Update update) {
        return onDefaultRowInsert(query, update);
    }
}
