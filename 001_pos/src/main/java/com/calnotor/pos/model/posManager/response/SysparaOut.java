/*
 * Response holder for the parameter query, pairing a Syspara list with a count that fastjson maps
 * from total_results.
 */
package com.calnotor.pos.model.posManager.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.posManager.Syspara;

import java.util.List;

/**
 * 查询营运参数 - 出参
 */
public class SysparaOut {

    private static final long serialVersionUID = 1L;

    private List<Syspara> syspara; // *
    /**
     * The count is stored separately, not taken from the list size, so a null list can sit beside
     * a nonzero count.
     */
    @JSONField(name = "total_results")
    private int totalResults;

    public List<Syspara> getSyspara() {
        return syspara;
    }

    public void setSyspara(List<Syspara> syspara) {
        this.syspara = syspara;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
