/*
 * Request model for a paged order list, holding the page position and size, filters by state,
 * user, company and date, a sort field and direction, a duplicate-request flag and a terminal
 * serial number, all as unchecked bean properties.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class GetOrdersIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;
    /**
     * 当前页码
     */
    private long pageNo;
    /**
     * 每页条数
     */
    private String pageSize;
    /**
     * 订单状态
     */
    private String orderState;
    /**
     * 外卖小程序用户id
     */
    private String assistantId;
    /**
     * 公司id
     */
    private long entId;
    /**
     * 日期
     */
    private String createDate;

    /**
     * 排序字段
     */
    private String order_field;

    /**
     * 排序顺序
     */
    private String order_direction;

    /** 判断是否需要重复请求的重要标识 */
    Boolean hasDuplFlag;

    /** 交易流水号 */
    String terminalSno;

    public String getTerminalSno() {
	return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
	this.terminalSno = terminalSno;
    }

    /**
     * The underscore names carry into the accessors, so the bean properties are order_field and
     * order_direction, and JSON mapping by accessor name uses those exact keys.
     */
    public String getOrder_field() {
	return order_field;
    }

    public void setOrder_field(String order_field) {
	this.order_field = order_field;
    }

    public String getOrder_direction() {
	return order_direction;
    }

    public void setOrder_direction(String order_direction) {
	this.order_direction = order_direction;
    }

    public long getEntId() {
	return entId;
    }

    /**
     * hasDuplFlag is a Boolean, so it has three states: null when never set, true or false.
     */
    public Boolean getHasDuplFlag() {
	return hasDuplFlag;
    }

    public void setHasDuplFlag(Boolean hasDuplFlag) {
	this.hasDuplFlag = hasDuplFlag;
    }

    public void setEntId(long entId) {
	this.entId = entId;
    }

    /**
     * pageNo is a long that starts at 0 when unset, while pageSize is a string, so any numeric use
     * of the page size needs parsing by the caller.
     */
    public long getPageNo() {
	return pageNo;
    }

    public void setPageNo(long pageNo) {
	this.pageNo = pageNo;
    }

    public String getPageSize() {
	return pageSize;
    }

    public void setPageSize(String pageSize) {
	this.pageSize = pageSize;
    }

    public String getOrderState() {
	return orderState;
    }

    public void setOrderState(String orderState) {
	this.orderState = orderState;
    }

    public String getAssistantId() {
	return assistantId;
    }

    public void setAssistantId(String assistantId) {
	this.assistantId = assistantId;
    }

    public String getCreateDate() {
	return createDate;
    }

    public void setCreateDate(String createDate) {
	this.createDate = createDate;
    }

    @Override
    public GetOrdersIn transfer(JSONObject jsonParams) {
	return null;
    }
}
