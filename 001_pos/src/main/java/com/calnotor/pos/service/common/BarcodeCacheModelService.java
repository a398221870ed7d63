package com.calnotor.pos.service.common;

import com.calnotor.pos.model.BarcodeCacheModel;
import com.product.model.ServiceResponse;

/**
 *  保存商品批量操作使用
 *      BarcodeCacheModel 只保存 barcode 和各个barcode对应商品信息
 *      写入Redis(key & values)
 */
public interface BarcodeCacheModelService {
    /**
     * 保存 或 更新 BarcodeCacheModel
     * @param cacheModel
     * @return
     */
    ServiceResponse saveOrUpdateBarcodeCacheModel(BarcodeCacheModel cacheModel);

    /**
     * 删除
     */
    void deleteBarcodeCacheModel(String barcode);

    /**
     * 获取 BarcodeCacheModel by  Barcode
     * @param barcode
     * @return
     */
    BarcodeCacheModel getBarcodeCacheModel(String barcode);

    /**
     *  通过key 获取redis中信息
     * @param key
     * @return
     */
    ServiceResponse read(String key);
    /**
     *  缓存内容写入Redis
     * @return
     */
    ServiceResponse write();
}
