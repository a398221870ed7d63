// Stand-in for the in-house framework's common ServiceResponse (not available here); same as com.product's.
package com.calnotor.common.entity;

public class ServiceResponse extends com.product.model.ServiceResponse {

    private static final long serialVersionUID = 1L;

    public static ServiceResponse buildSuccess(Object data) {
        ServiceResponse resp = new ServiceResponse();
        resp.setReturncode("0");
        resp.setData(data);
        return resp;
    }

    public static ServiceResponse buildFailure(ServiceSession session, String returncode, String message, Object... args) {
        ServiceResponse resp = new ServiceResponse();
        resp.setReturncode(returncode);
        resp.setMessage(com.product.model.ServiceResponse.buildFailure(session, returncode, message, args).getMessage());
        return resp;
    }
}
