/*
 * Response holder with a list of region entries and a separate count; its element type matches
 * GetRegionInfoOut, while the same-named class in mainDataCentre holds region name entries.
 */
package com.calnotor.pos.model.orderCentre;

import com.calnotor.pos.model.mainDataCentre.RegionInfoDef;

import java.util.List;

public class GetRegionRuleNameOut {

    /**
     * 返回区域对象信息
     */
    private List<RegionInfoDef> regionInfo;

    /**
     * 返回区域对象数量
     */
    private long total_results;

    public List<RegionInfoDef> getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(List<RegionInfoDef> regionInfo) {
        this.regionInfo = regionInfo;
    }

    public long getTotal_results() {
        return total_results;
    }

    public void setTotal_results(long total_results) {
        this.total_results = total_results;
    }
}
