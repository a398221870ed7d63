/*
 * Plain bean for one fund line in a platform reply: a payment code and name, a payment number, a
 * batch and the amount je. It performs no unit conversion itself; the code that reads je decides
 * how to scale it.
 */
package com.calnotor.pos.model.zhongbai.response;

import java.io.Serializable;

/**
 * 资金明细（ZhongbaiData.funds 的元素）：退款按分换算，销售按原值使用
 */
public class ZhongbaiFund implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String payno;
    private String batch;
    /**
     * A double with no unit attached; a never-set value reads 0.0.
     */
    private double je;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayno() {
        return payno;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }
}
