/*
 * Response holder pairing a list of region name entries with a result count; it shares its simple
 * name with a class in the orderCentre package that holds a different element type.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.RegionNameInfoDef;

import java.util.List;

public class GetRegionRuleNameOut {

    /**
     * 返回区域名和区域规则实例
     */
    private List<RegionNameInfoDef> regionRule;

    /**
     * 返回区域对象数量
     */
    private long total_results;

    public List<RegionNameInfoDef> getRegionRule() {
        return regionRule;
    }

    public void setRegionRule(List<RegionNameInfoDef> regionRule) {
        this.regionRule = regionRule;
    }

    public long getTotal_results() {
        return total_results;
    }

    public void setTotal_results(long total_results) {
        this.total_results = total_results;
    }
}
