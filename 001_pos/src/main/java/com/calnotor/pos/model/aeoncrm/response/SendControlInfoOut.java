/*
 * Empty serializable response class with no fields beyond the version id.
 */
package com.calnotor.pos.model.aeoncrm.response;

import java.io.Serializable;

/**
 * 上传四电一脑信息返回，调用方不读取内容
 */
public class SendControlInfoOut implements Serializable {

    private static final long serialVersionUID = 1L;
}
