/*
 * Response holder carrying a list of region entries together with a separate count; the two are
 * set independently, so nothing here keeps the count equal to the list size.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.RegionInfoDef;

import java.util.List;

public class GetRegionInfoOut {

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
