/*
 * Empty serializable request class with no fields beyond the version id.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

/**
 * 查询管控商品 - 入参
 */
public class SearchControlledGoodsInfoIn implements Serializable {

    private static final long serialVersionUID = 1L;
}
