/*
 * A plain serializable bean with two string fields and their accessors; it has no JSONField names,
 * so fastjson maps the fields under lid and lname.
 */
package com.calnotor.pos.model.promotionCentre;

import java.io.Serializable;

/**
 * 赠送规则的档位（规则查询 ladder 列表的元素）
 */
public class LadderDef implements Serializable {

    private static final long serialVersionUID = 1L;

    private String lid;
    private String lname;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }
}
