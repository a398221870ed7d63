package com.calnotor.pos.entity;

/**
 * Status reply of the invoice service: status 0 is a failure described by message; a missing status is an unreadable reply.
 */
public class EntPosStatusBean {

    /**
     * Integer rather than int, so a missing status stays null and can be told apart from 0.
     */
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
