/*
 * Reply for a newly opened order, holding its flow number, receipt number and time stamp as three
 * independent Strings.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;

/**
 * A new order: its flow number, receipt number and time stamp.
 */
public class GetFlowNoOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flowNo;
    private String terminalSno;
    /**
     * Kept as text; this class neither parses it nor fixes its format, so readers must know the
     * producer's format.
     */
    private String timestamp;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
