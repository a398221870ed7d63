// Stand-in for the in-house framework's ServiceResponse (not available here).
package com.product.model;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * 服务返回对象: returncode "0" 表示成功, data 为返回数据, message 为失败说明.
 */
public class ServiceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String returncode;

    private Object data;

    private String message;

    public ServiceResponse() {
    }

    public static ServiceResponse buildSuccess(Object data) {
        ServiceResponse resp = new ServiceResponse();
        resp.setReturncode("0");
        resp.setData(data);
        return resp;
    }

    /**
     * Only a code: the known codes get their default message, any other text is kept as the
     * message too (callers sometimes pass a message in the code slot).
     */
    public static ServiceResponse buildFailure(ServiceSession session, String returncode) {
        String message;
        if ("50001".equals(returncode)) {
            message = "session不能为空";
        } else if ("50003".equals(returncode)) {
            message = "请求参数不能为空";
        } else {
            message = returncode;
        }
        return buildFailure(session, returncode, message);
    }

    /**
     * The message is a MessageFormat pattern when args are given; it is kept as raw text when
     * there are no args or when it cannot be formatted (messages often hold JSON braces).
     */
    public static ServiceResponse buildFailure(ServiceSession session, String returncode, String message, Object... args) {
        ServiceResponse resp = new ServiceResponse();
        resp.setReturncode(returncode);
        resp.setMessage(format(message, args));
        return resp;
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return MessageFormat.format(message, args);
        } catch (Exception e) {
            return message;
        }
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ServiceResponse [returncode=" + returncode + ", message=" + message + ", data=" + data + "]";
    }
}
