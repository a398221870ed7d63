/*
 * Checks that every field marked with javax NotNull, in the object's class and all its
 * superclasses, has a getter value that is neither null nor "". checkFieldNotNull throws on the
 * first empty field. checkFieldNotNullResp turns any exception into a failure ServiceResponse and
 * returns a success with null data when all fields are filled.
 */
package com.calnotor.pos.util;

import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 校验字段工具类(只做非空校验)
 */
public final class ValidateUtils {

    private static Logger logger = LoggerFactory.getLogger(ValidateUtils.class);

    /**
     * 原生字段级非空检验
     * @param source
     * @throws Exception
     */
    public static void checkFieldNotNull(Object source) throws Exception {

        Class<?> clazz = source.getClass();
        while (clazz != Object.class) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                // Only annotations placed on the field itself are seen.
                NotNull notNull = f.getDeclaredAnnotation(NotNull.class);
                if (notNull != null) {
                    String fieldName = f.getName();
                    // The getter name is built from the field name, e.g. "shopCode" gives
                    // "getShopCode". The getter must be public and take no arguments; otherwise
                    // getMethod throws NoSuchMethodException, which propagates.
                    String methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                    Method getMethod = clazz.getMethod(methodName, (Class[]) null);
                    Object value = getMethod.invoke(source, (Object[]) null);
                    if (null == value || "".equals(value)) {
                        String msg = notNull.message();
                        // The thrown text always names the field, e.g. 字段[shopCode]不能为空！.
                        msg = "字段[" + fieldName + "]不能为空！";
                        logger.error(msg);
                        throw new RuntimeException(msg);
                    }
                }
            }

            // Moves up to each superclass until Object, so subclass fields are checked before
            // inherited ones.
            clazz = clazz.getSuperclass();
        }


    }

    public static ServiceResponse checkFieldNotNullResp(Object source, ServiceSession session) {
        try {
            checkFieldNotNull(source);
        } catch (Exception e) {
            // Reflection errors are also reported as code "100000" together with the exception
            // message.
            return ServiceResponse.buildFailure(session, "100000", e.getMessage());
        }
        return ServiceResponse.buildSuccess(null);
    }


}
