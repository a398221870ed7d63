/*
 * Carries one dish line of a kitchen print job: its name, quantity, dine-in or takeaway flag and
 * option lines. StallBackPrintIn holds a list of these.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;
import java.util.List;

/**
 * 后厨打印 - 商品行（订单中心/打印服务格式，属性已展开为文本行）
 */
public class BackPrintItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name; // 商品名称
    /**
     * This is a double, so fractional quantities pass through unchanged.
     */
    private double qty; // 数量
    private int eatWay; // 就餐方式(1 堂吃；0 外卖)
    /**
     * Each string is one finished attribute line. The field stays null until the setter is called.
     */
    private List<String> extParams; // 属性行

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getEatWay() {
        return eatWay;
    }

    public void setEatWay(int eatWay) {
        this.eatWay = eatWay;
    }

    public List<String> getExtParams() {
        return extParams;
    }

    public void setExtParams(List<String> extParams) {
        this.extParams = extParams;
    }
}
