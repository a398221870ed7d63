/*
 * Carries the consRak and consGrp values taken from a ConsDef. transferConsDef creates a new
 * object and copies both values through their getters.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.ConsDef;

public class ConsDefOut {


    private String consRak;
    private String consGrp;

    public String getConsRak() {
        return consRak;
    }

    public void setConsRak(String consRak) {
        this.consRak = consRak;
    }

    public String getConsGrp() {
        return consGrp;
    }

    public void setConsGrp(String consGrp) {
        this.consGrp = consGrp;
    }



    /**
     * A null consDef throws NullPointerException at the first getter call. No other ConsDef field
     * is carried over.
     */
    public static ConsDefOut transferConsDef(ConsDef consDef) {
        ConsDefOut consDefOut = new ConsDefOut();

        consDefOut.setConsGrp(consDef.getConsGrp());
        consDefOut.setConsRak(consDef.getConsRak());

        return consDefOut;
    }
}
