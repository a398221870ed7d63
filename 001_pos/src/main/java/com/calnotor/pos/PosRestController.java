/*
 * Dispatches every POST /rest call to a service bean chosen by name. The method parameter
 * possv.<service>.<action> picks a bean through a lazily built map from service name to bean name,
 * and the action picks a public method that takes (ServiceSession, JSONObject) and returns
 * ServiceResponse. The session comes from the session JSON or, failing that, is built from ent_id
 * and shop_code. The flow number sits in HttpUtils.postThreadLocal for the duration of the call,
 * so code further down can read it on the same thread. Lookup failures and service exceptions
 * become failure responses with code 50000 rather than HTTP errors.
 */
package com.calnotor.pos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务入口：POST /rest?method=possv.&lt;service&gt;.&lt;action&gt;&amp;session=&lt;ServiceSession JSON&gt;，
 * 请求体为 JSON，调用 &lt;Service&gt;ServiceImpl.&lt;action&gt;(ServiceSession, JSONObject)，返回 ServiceResponse JSON。
 * &lt;service&gt; 为实现类名去掉 ServiceImpl（或 ServiceImp）后首字母小写，如 cart、goods、order、mzk。
 */
@RestController
public class PosRestController {

    private static final Logger LOGGER = LoggerFactory.getLogger(PosRestController.class);

    private static final String PREFIX = "possv.";

    @Autowired
    private ApplicationContext context;

    /**
     * 服务名 -> bean 名
     */
    private Map<String, String> services;

    @PostMapping(value = "/rest", produces = "application/json;charset=UTF-8")
    public String rest(@RequestParam(value = "method", required = false) String method,
                       @RequestParam(value = "session", required = false) String sessionJson,
                       @RequestParam(value = "ent_id", required = false) Long entId,
                       @RequestParam(value = "shop_code", required = false) String shopCode,
                       @RequestParam(value = "flowNo", required = false) String flowNo,
                       @RequestBody(required = false) String body) {
        // A blank or absent session parameter falls back to a fresh session; a missing ent_id
        // becomes 0.
        ServiceSession session = StringUtils.isBlank(sessionJson) ? null : JSON.parseObject(sessionJson, ServiceSession.class);
        if (null == session) {
            session = new ServiceSession();
            session.setEnt_id(null == entId ? 0 : entId);
            session.setShop_code(shopCode);
        }
        JSONObject params = StringUtils.isBlank(body) ? null : JSON.parseObject(body);
        // The query parameter takes priority, and flowNo inside the body is only a fallback. With
        // no body, the flow number stays as passed, possibly blank.
        if (StringUtils.isBlank(flowNo) && null != params) {
            flowNo = params.getString("flowNo");
        }
        ServiceResponse resp;
        // Removed in finally because request threads are reused; a value left behind would be seen
        // by the next request on the same thread.
        HttpUtils.postThreadLocal.set(flowNo);
        try {
            resp = invoke(method, session, params);
        } finally {
            HttpUtils.postThreadLocal.remove();
        }
        // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
        // as $ref references.
        return JSON.toJSONString(resp, SerializerFeature.DisableCircularReferenceDetect);
    }

    private ServiceResponse invoke(String method, ServiceSession session, JSONObject params) {
        int dot = null == method ? -1 : method.lastIndexOf('.');
        String beanName = null;
        // The last dot must lie past the prefix so that the service part is non-empty. For
        // possv.cart.add the service is cart and the action is add. For possv.add the dot is at 5,
        // which is not greater than 6, so the call is rejected. With more dots, as in possv.a.b.c,
        // the service is a.b.
        if (null != method && method.startsWith(PREFIX) && dot > PREFIX.length()) {
            beanName = getServices().get(method.substring(PREFIX.length(), dot));
        }
        Object bean = null == beanName ? null : context.getBean(beanName);
        // The method is looked up on the class behind any AOP proxy, and then invoked on the bean
        // object returned by the context.
        Method target = null == bean ? null : ReflectionUtils.findMethod(AopUtils.getTargetClass(bean),
                method.substring(dot + 1), ServiceSession.class, JSONObject.class);
        // Anything not public, or not returning exactly ServiceResponse, is reported as an unknown
        // method, so same-signature helpers cannot be reached this way.
        if (null == target || !Modifier.isPublic(target.getModifiers()) || target.getReturnType() != ServiceResponse.class) {
            return ServiceResponse.buildFailure(session, "50000", "未知的服务方法[{0}]", method);
        }
        try {
            return (ServiceResponse) target.invoke(bean, session, params);
        } catch (InvocationTargetException e) {
            LOGGER.error("调用[{}]异常", method, e.getTargetException());
            return ServiceResponse.buildFailure(session, "50000", "服务异常[{0}]", String.valueOf(e.getTargetException()));
        } catch (IllegalAccessException e) {
            return ServiceResponse.buildFailure(session, "50000", "服务异常[{0}]", e.getMessage());
        }
    }

    /**
     * Built on the first call and cached from then on. It is synchronized so concurrent first
     * requests do not build it at the same time. Beans registered after that first call are not in
     * the map.
     */
    private synchronized Map<String, String> getServices() {
        if (null == services) {
            services = new HashMap<>();
            for (String name : context.getBeanDefinitionNames()) {
                Class<?> type = context.getType(name);
                if (null == type) {
                    continue;
                }
                // getUserClass strips a CGLIB subclass, so proxied beans are keyed by their own
                // class name.
                String simple = ClassUtils.getUserClass(type).getSimpleName();
                // CartServiceImpl loses 11 characters to give Cart and then cart; a name ending in
                // ServiceImp loses 10. A class named exactly ServiceImpl yields an empty key and
                // is skipped. Two beans with the same simple class name share a key, and the later
                // one overwrites the earlier.
                String key = simple.endsWith("ServiceImpl") ? simple.substring(0, simple.length() - 11)
                        : simple.endsWith("ServiceImp") ? simple.substring(0, simple.length() - 10) : null;
                if (StringUtils.isNotEmpty(key)) {
                    services.put(Character.toLowerCase(key.charAt(0)) + key.substring(1), name);
                }
            }
        }
        return services;
    }
}
