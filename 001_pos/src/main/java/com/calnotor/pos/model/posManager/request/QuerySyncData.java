package com.calnotor.pos.model.posManager.request;

/**
 * 一键平账接口
 */
public class QuerySyncData {
}
