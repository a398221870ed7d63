package com.calnotor.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * One POS system parameter: its code and value.
 */
public class SysPara implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Value of the first parameter with this code, or null when the list has none.
     */
    public static String getSysParaInfo(List<SysPara> sysParaList, String code) {
        // A null list or a null code gives null, the same result as no match.
        if (null == sysParaList || null == code) {
            return null;
        }
        // The first match wins, and later entries with the same code are ignored. The list must
        // not contain null elements.
        for (SysPara para : sysParaList) {
            // An entry whose code is null never matches, because equals(null) is false.
            if (code.equals(para.getCode())) {
                return para.getValue();
            }
        }
        return null;
    }

}
