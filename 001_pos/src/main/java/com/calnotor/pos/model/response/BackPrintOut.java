package com.calnotor.pos.model.response;

import java.io.Serializable;

/**
 * Empty reply of a successful kitchen print.
 */
public class BackPrintOut implements Serializable {

    /**
     * No fields: success is carried by the reply itself, not by any data.
     */
    private static final long serialVersionUID = 1L;
}
