/*
 * Holds the query conditions sent to the order centre for order searches. They are either filled
 * field by field or built from the POS list query by transferGetOrdersInToOrderQueryIn. That
 * static converter copies the POS conditions into a fresh instance and renames shopCode to
 * busiTakeMarketCode. It leaves erpCode and searchType at null and 0, so a caller that needs them
 * must set them afterwards.
 */
package com.calnotor.pos.model.orderCentre.request;

import com.calnotor.pos.model.request.GetOrdersIn;
import java.io.Serializable;

/**
 * 订单查询 - 入参
 * searchType: 1 作废, 2 退货, 3 重打小票, 4 刚保存退货单的原单
 */
public class OrderQueryIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String erpCode; // 集团号
    private String busiTakeMarketCode; // 门店号
    private String terminalNo; // 机台号
    private String terminalSno; // 小票号
    private String createDate; // 单据日期
    /**
     * This int defaults to 0 when unset, which matches none of the documented search types.
     */
    private int searchType; // 查询类型
    private long entId; // 公司id
    /**
     * pageNo is a long while pageSize is a String, so fastjson writes the first as a number and
     * the second as a quoted string.
     */
    private long pageNo; // 当前页码
    private String pageSize; // 每页条数
    private String orderState; // 订单状态
    private String assistantId; // 外卖小程序用户id
    /**
     * The underscored names give the bean properties order_field and order_direction, so these
     * exact keys are used when the object is serialized.
     */
    private String order_field; // 排序字段
    private String order_direction; // 排序顺序

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getBusiTakeMarketCode() {
        return busiTakeMarketCode;
    }

    public void setBusiTakeMarketCode(String busiTakeMarketCode) {
        this.busiTakeMarketCode = busiTakeMarketCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public long getEntId() {
        return entId;
    }

    public void setEntId(long entId) {
        this.entId = entId;
    }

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

    /**
     * 订单列表查询：把 POS 的列表查询条件转换成订单中心入参
     */
    public static OrderQueryIn transferGetOrdersInToOrderQueryIn(GetOrdersIn getOrdersIn) {
        // The converter builds a new instance on each call, so the caller's GetOrdersIn is only
        // read, never changed. A null argument throws NullPointerException at the first getter.
        OrderQueryIn in = new OrderQueryIn();
        in.setEntId(getOrdersIn.getEntId());
        // The POS shop code becomes the order centre's business store code.
        in.setBusiTakeMarketCode(getOrdersIn.getShopCode());
        in.setTerminalNo(getOrdersIn.getTerminalNo());
        in.setTerminalSno(getOrdersIn.getTerminalSno());
        in.setCreateDate(getOrdersIn.getCreateDate());
        in.setPageNo(getOrdersIn.getPageNo());
        // pageSize is passed on as the string it arrives as, with no parsing and no default.
        in.setPageSize(getOrdersIn.getPageSize());
        in.setOrderState(getOrdersIn.getOrderState());
        in.setAssistantId(getOrdersIn.getAssistantId());
        in.setOrder_field(getOrdersIn.getOrder_field());
        in.setOrder_direction(getOrdersIn.getOrder_direction());
        // erpCode and searchType are not copied, so the returned object still has them at null and
        // 0.
        return in;
    }
}
