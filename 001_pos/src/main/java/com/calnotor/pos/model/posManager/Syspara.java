/*
 * Holds one operating parameter as a code and a value, both strings.
 */
package com.calnotor.pos.model.posManager;

import java.io.Serializable;

/**
 * 营运参数
 */
public class Syspara implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code; // 参数编码
    /**
     * The value is always a string, so a reader must parse any numeric or flag value itself.
     */
    private String paraValue; // 参数值

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParaValue() {
        return paraValue;
    }

    public void setParaValue(String paraValue) {
        this.paraValue = paraValue;
    }
}
