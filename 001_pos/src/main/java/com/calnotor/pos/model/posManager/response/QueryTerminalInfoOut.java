/*
 * Response holder pairing one SyjGroupDef with one SyjMainDef. The two are set separately, nothing
 * links them, and either stays null when never set.
 */
package com.calnotor.pos.model.posManager.response;

import com.calnotor.pos.model.posManager.SyjGroupDef;
import com.calnotor.pos.model.posManager.SyjMainDef;

/**
 * query terminal info - 出参
 */
public class QueryTerminalInfoOut {

    private SyjGroupDef syjgroup; // * - 收银机分组
    private SyjMainDef syjmain; // * - 收银机

    public SyjGroupDef getSyjgroup() {
        return syjgroup;
    }

    public void setSyjgroup(SyjGroupDef syjgroup) {
        this.syjgroup = syjgroup;
    }

    public SyjMainDef getSyjmain() {
        return syjmain;
    }

    public void setSyjmain(SyjMainDef syjmain) {
        this.syjmain = syjmain;
    }
}
