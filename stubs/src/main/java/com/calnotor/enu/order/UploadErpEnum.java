// Stand-in for the order centre's UploadErpEnum (上传ERP状态; the codes are chosen here, the real ones are not available).
package com.calnotor.enu.order;

public enum UploadErpEnum {

    DSC(0);      // 待上传

    private final int code;

    UploadErpEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
