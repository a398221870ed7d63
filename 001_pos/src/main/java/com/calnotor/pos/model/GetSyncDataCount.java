/*
 * Serializable holder for one retflag string, with serialVersionUID fixed at 1.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

public class GetSyncDataCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retflag;

    public String getRetflag() {
        return retflag;
    }

    public void setRetflag(String retflag) {
        this.retflag = retflag;
    }
}
