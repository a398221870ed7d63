// Stand-in for the in-house framework's ServiceSession (not available here).
package com.product.model;

import java.io.Serializable;

/**
 * 调用方身份: 企业、门店、ERP编码、操作员. fastjson 名取自 getter: ent_id, shop_code, erpCode, user_id, user_code, user_name.
 */
public class ServiceSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private long ent_id;

    private String shop_code;

    private String erpCode;

    private long user_id;

    private String user_code;

    private String user_name;

    public long getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(long ent_id) {
        this.ent_id = ent_id;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
