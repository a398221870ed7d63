/*
 * Passes the collection name, key field and keep seconds straight to CacheModelServiceImpl for
 * subclassing.
 */
package com.calnotor.pos.component.common;

/**
 * 继承该类，以拓展一个service类以使用缓存。
 */
public class CacheModelSerciceImplExtend extends CacheModelServiceImpl {

    public CacheModelSerciceImplExtend(String collectionName, String keyfieldName, Integer keepSeconds) {
        super(collectionName, keyfieldName, keepSeconds);
    }

}
