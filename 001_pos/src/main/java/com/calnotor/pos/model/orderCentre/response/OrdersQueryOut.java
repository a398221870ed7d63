package com.calnotor.pos.model.orderCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.orderCentre.OrdersModel4Pos;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.request.GetOrdersIn;
import com.calnotor.pos.model.response.GetOrdersOut;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表查询 - 出参
 */
public class OrdersQueryOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SaleOrders> orders; // 订单列表（订单头及明细）
    /**
     * Maps the JSON key total_results onto this field when fastjson reads or writes the object.
     */
    @JSONField(name = "total_results")
    private int totalResults; // 订单数量

    public List<SaleOrders> getOrders() {
        return orders;
    }

    public void setOrders(List<SaleOrders> orders) {
        this.orders = orders;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    /**
     * 按 POS 要求的格式返回订单列表；导购编号取查询条件里的外卖小程序用户id
     */
    public GetOrdersOut transferOrderToGetOrdersOut(GetOrdersIn getOrdersIn) {
        GetOrdersOut out = new GetOrdersOut();
        out.setOrders(new ArrayList<GetOrdersOut.GetOrdersInfo>());
        // The total is copied before the null check, so a response with no orders still reports
        // the server's count alongside an empty list.
        out.setTotalResults(totalResults);
        if (null == orders) {
            return out;
        }
        // SimpleDateFormat is not thread-safe, so a fresh formatter is made on each call instead
        // of being kept in a shared field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (SaleOrders saleOrders : orders) {
            // The header is read without a null check, so every SaleOrders must carry one.
            OrdersModel4Pos order = saleOrders.getOrders();
            GetOrdersOut.GetOrdersInfo info = new GetOrdersOut.GetOrdersInfo();
            info.setOrderType(order.getOrderType());
            info.setIdSheetNo(order.getSheetNo());
            info.setTerminalSno(order.getTerminalSno());
            info.setShopCode(order.getBusiTakeMarketCode());
            info.setTerminalNo(order.getTerminalNo());
            // Every row gets the same assistant id, taken from the request rather than from the
            // order.
            info.setAssistantId(getOrdersIn.getAssistantId());
            if (null != order.getSaleDate()) {
                info.setSaleDate(df.format(order.getSaleDate()));
            }
            info.setOughtPay(toDouble(order.getOughtPay()));
            info.setExistPay(toDouble(order.getFactPay()));
            info.setTotalDiscountValue(toDouble(order.getTotalDiscountValue()));
            info.setOverageValue(toDouble(order.getOverageValue()));
            info.setQty(order.getQty());
            // A null detail list counts as 0 lines, and an order with three details gives a count
            // of 3.
            info.setCount(null == saleOrders.getOrdersDetail() ? 0 : saleOrders.getOrdersDetail().size());
            out.getOrders().add(info);
        }
        return out;
    }

    /**
     * Maps null to 0 and otherwise returns the nearest double; for example, 12.50 becomes 12.5.
     */
    private static double toDouble(BigDecimal value) {
        return null == value ? 0 : value.doubleValue();
    }
}
