/*
 * Serializable response holder that wraps a single list of stall entries behind a getter and
 * setter.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.StallInfoDef;

import java.io.Serializable;
import java.util.List;

public class GetStallPrintInfoOut implements Serializable {

    private static final long serialVersionUID = 1L;

    //返回参数
    private List<StallInfoDef> stallinfo;

    public List<StallInfoDef> getStallinfo() {
        return stallinfo;
    }

    /**
     * The list reference is kept as given, not copied.
     */
    public void setStallinfo(List<StallInfoDef> stallinfo) {
        this.stallinfo = stallinfo;
    }
}
