/*
 * Adds no fields of its own; fastjson fills the inherited calcBillid, calcResult and billDetail.
 */
package com.calnotor.pos.model.promotionCentre.response;

/**
 * 整单促销计算（calc）返回，结构同单品计算返回
 */
public class CalcOut extends CalcsingleOut {

    private static final long serialVersionUID = 1L;
}
