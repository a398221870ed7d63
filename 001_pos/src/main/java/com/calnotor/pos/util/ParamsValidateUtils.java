/*
 * Checks the common request fields of a service call and records why a check failed. A caller
 * builds an instance from the session and the JSON params, runs one validate method, and on false
 * reads getServiceResponse for the failure to return. Each validate method checks in a fixed order
 * and stops at the first failure. The static getNullField separately finds the first empty
 * required field of any object by reflection.
 */
package com.calnotor.pos.util;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.PosField;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.lang.reflect.Field;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParamsValidateUtils {


    /**
     * Passed into every failure built here; a null session makes each validate method fail with
     * code "50001" before the params are looked at.
     */
    private ServiceSession session;

    private JSONObject paramsObject;

    /**
     * Set only when a check fails and never cleared by a later success, so a reused instance still
     * reports the last failure.
     */
    private ServiceResponse serviceResponse;

    private static final Logger LOGGER = LoggerFactory.getLogger(ParamsValidateUtils.class);

    public ParamsValidateUtils(ServiceSession session, JSONObject paramsObject) {
        this.session = session;
        this.paramsObject = paramsObject;
    }

    /**
     * 校验参数是否合法
     * @return
     */
    public boolean validate() {
        // Order is session, params, shopCode, terminalNo, terminalOperator, flowNo; a request
        // missing both shopCode and flowNo reports only 门店号.
        if (session == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50001");
            return false;
        }

        if (paramsObject == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50003");
            return false;
        }

        // isBlank treats null, "" and whitespace such as "  " as missing, and getString yields
        // null when the key is absent.
        if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
            // The {0} in the template receives the Chinese field label from the args array.
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"门店号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalNo"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"终端号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalOperator"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"操作员号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("flowNo"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"流水号"});
            return false;
        }

        return true;
    }

    /**
     *
     * @param isNeedFlowNo 是否需要流水号参数
     * @return
     */
    public boolean mallValidate(boolean isNeedFlowNo) {
        if (session == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50001");
            return false;
        }

        if (paramsObject == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50003");
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"门店号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalNo"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"终端号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalOperator"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"操作员号"});
            return false;
        }

        // flowNo is checked only when isNeedFlowNo is true, so mallValidate(true) checks the same
        // fields as validate() and mallValidate(false) the same as validateWithOutFlowNo().
        if (isNeedFlowNo && StringUtils.isBlank(paramsObject.getString("flowNo"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"流水号"});
            return false;
        }

        return true;
    }

    /**
     * 校验参数是否合法
     * @return
     */
    public boolean validateWithOutFlowNo() {
        // Same chain as validate() with the flowNo step left out.
        if (session == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50001");
            return false;
        }

        if (paramsObject == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50003");
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"门店号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalNo"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"终端号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalOperator"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"操作员号"});
            return false;
        }

        return true;
    }

    /**
     * 仅校验门店号、终端号
     * @return
     */
    public boolean validateWithOutFlowNoAndOperator() {
        if (session == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50001");
            return false;
        }

        if (paramsObject == null) {
            serviceResponse = ServiceResponse.buildFailure(session, "50003");
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"门店号"});
            return false;
        }

        if (StringUtils.isBlank(paramsObject.getString("terminalNo"))) {
            serviceResponse = ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]", new Object[]{"终端号"});
            return false;
        }

        return true;
    }


    /**
     * Returns the failure from the latest failing validate call, or null if none has failed.
     */
    public ServiceResponse getServiceResponse() {
        return serviceResponse;
    }


    /**
     * Returns the describe text, or else the name, of the first empty required field in
     * declaration order, or null when all are filled. Only fields declared in the object's own
     * class are examined, not inherited ones. A field without PosField always counts as required,
     * and an annotated one only when allowNull is false. An IllegalAccessException also gives
     * null, which looks the same as "all filled". A null obj throws NullPointerException at
     * getClass.
     */
    public static String getNullField(Object obj) {
        try {
            Class<?> clazz = obj.getClass();
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field f : fields) {
                    // Lets private fields be read.
                    f.setAccessible(true);
                    PosField posField = f.getAnnotation(PosField.class);
                    if (posField != null) {
                        // "".equals matches only String values, so a numeric 0 or an empty
                        // collection counts as filled.
                        if (!posField.allowNull() && (f.get(obj) == null || "".equals(f.get(obj)))) {
                            if (!StringUtils.isEmpty(posField.describe())) {
                                return posField.describe();
                            } else {
                                return f.getName();
                            }
                        }
                    } else {
                        if (f.get(obj) == null || "".equals(f.get(obj))) {
                            return f.getName();
                        }
                    }
                }
            }
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }


}
