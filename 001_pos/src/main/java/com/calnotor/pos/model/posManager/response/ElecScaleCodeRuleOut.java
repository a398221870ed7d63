/*
 * Response holder with a codeRule string, a list of ElecScaleCodeRule entries and a result count,
 * filled by fastjson or by the setters.
 */
package com.calnotor.pos.model.posManager.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;

import java.util.List;

public class ElecScaleCodeRuleOut{
    private static final long serialVersionUID = 1L;
    private String codeRule;
    private List<ElecScaleCodeRule> elecscalecoderule;
    /**
     * fastjson reads and writes this field under the JSON key total_results. The count is stored
     * as given and never compared with the size of elecscalecoderule, so the two can disagree.
     */
    @JSONField(name = "total_results")
    private int totalResults;

    public String getCodeRule() {
        return codeRule;
    }

    public void setCodeRule(String codeRule) {
        this.codeRule = codeRule;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public List<ElecScaleCodeRule> getElecscalecoderule() {
        return elecscalecoderule;
    }

    public void setElecscalecoderule(List<ElecScaleCodeRule> elecscalecoderule) {
        this.elecscalecoderule = elecscalecoderule;
    }
}
