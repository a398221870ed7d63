/*
 * Sends JSON POST requests to remote services and wraps each reply in a ServiceResponse; the base
 * URLs come from the possvHttp properties source. Many public post methods follow one path: build
 * a URL, send it through a static executor such as executePost, call retryPost while the reply
 * code is 100, convert the data of code 0 or 1 replies to the caller's targetClass, and write the
 * raw and converted replies to HttpLog with the elapsed time. Each base URL is found by its
 * RemoteService alias and any ${...} placeholders in it are expanded by getEnvValue. The static
 * executors read connect and read timeouts from static fields that initHttpConfig fills from
 * injected configuration after construction. Most methods read the flow number, used as both trace
 * ID and flowNo parameter, from the per-thread postThreadLocal; noFlowNoPost, eSystemPost and
 * zhongbaiDataCenterPost make a fresh GUID instead, and doPostSync takes it as an argument.
 */
package com.calnotor.pos.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.common.utils.DiscoveryRestUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import com.product.util.StatisticUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/***
 * http Utils
 *
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes",matchIfMissing = true)
@Component("possvHttpUtils")
@Configuration
@PropertySource(name = "possvHttp", value = "classpath:http-${spring.profiles.active}.properties")
public class HttpUtils {
    private final static Logger logger = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * 请求重试熔断编码
     */
    private final static String FUSE_CODE = "100";

    /**
     * 远程服务离线编码
     */
    private final static String OFFLINE_CODE = "404";

    /**
     * 重试次数
     */
    private final static int FUSE_RETRY_COUNT = 3;

    /**
     * 流水号参数
     */
    public static ThreadLocal<String> postThreadLocal = new ThreadLocal<String>();

    /**
     * Connect timeout from http.possv.connectTimeout; initHttpConfig copies it into the static
     * staitcConnectTimeout so the static request helpers can use it.
     */
    @Value("${http.possv.connectTimeout}")
    private int connectTimeout;

    /**
     * Read timeout from http.possv.readTimeout; initHttpConfig copies it into staticReadTimeout,
     * which only externalPost passes on, while executePost uses a fixed 40000 ms read timeout.
     */
    @Value("${http.possv.readTimeout}")
    private int readTimeout;
    
    @Value("${service.timeoutlog}")
    private int timeoutlog;

    /**
     * Static copy of timeoutlog that stays 0 until initHttpConfig runs; it is public and mutable,
     * so other classes can read or change it directly.
     */
    public static int statictimeoutlog = 0;

    /**
     * 以下两个静态参数，在initHttpConfig中由注入的配置赋值，供静态方法使用
     */
    private static int staitcConnectTimeout = 3000;

    /**
     * The default of 600000 ms holds only until initHttpConfig replaces it with the injected
     * readTimeout.
     */
    private static int staticReadTimeout = 600000;

    /**
     * propertySource uses this to find the source named possvHttp, and getEnvValue uses it to
     * resolve ${...} placeholders in URLs.
     */
    @Resource
    ConfigurableEnvironment environment;

    /**
     * doPostZuul takes the forwarding URL only when this equals "0" and a marketURL is stored in
     * Redis.
     */
    @Value("${server.route.mode}")
    private String routeMode;

    /**
     * Redis hash access; doPostZuul reads the field marketURL of the hash posroute:log:posserver
     * through it.
     */
    @Resource(name = "stringRedisTemplate")
    private HashOperations<String, String, String> opsForHash;


    @Bean("possvHttpProperties")
    public PropertiesPropertySource propertySource() {
        // The cast expects the source registered as possvHttp to be a PropertiesPropertySource; if
        // no source has that name, get returns null.
        return (PropertiesPropertySource) environment.getPropertySources().get("possvHttp");
    }

    /**
     * 在初始化后执行操作
     */
    @PostConstruct
    public void initHttpConfig() {
        //静态化参数
        staticReadTimeout = getReadTimeout();
        // This runs after injection, so from then on the static helpers see the configured
        // timeouts; any static call made earlier uses the field defaults of 3000 and 600000 ms.
        staitcConnectTimeout = getConnectTimeout();

        //静态化超时时间
        statictimeoutlog = this.getTimeoutlog();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }


    /**
     * Returns true for every service, so buildRequestUrl appends shop_code to each URL it builds.
     */
    private static boolean isNeedShopCode(RemoteService service) {
        return true;
    }

    public int getTimeoutlog() {
        return timeoutlog;
    }

    public void setTimeoutlog(int timeoutlog) {
        this.timeoutlog = timeoutlog;
    }
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * post参数格式
     */
    private static String mediaType = "application/json; charset=UTF-8";

    /**
     * post请求
     */
    public <T> ServiceResponse doPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService, String method, ServiceSession session, String value,
                                      Class<T> targetClass, String serviceName, String methodName) {
        // Start of the duration written to HttpLog; it covers URL building, every retry and the
        // data conversion.
        long startTime = System.currentTimeMillis();
        // The calling thread's postThreadLocal value serves both as the flowNo URL parameter and
        // as the trace ID that is sent and logged.
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        // Unless method starts with http, the URL becomes
        // base?flowNo=..&ent_id=..&method=..&token=..&shop_code=..; e.g. flowNo F1, ent_id 7,
        // method pos.a.b and shop S01 give
        // base?flowNo=F1&ent_id=7&method=pos.a.b&token=…&shop_code=S01.
        String reqUrl = buildRequestUrl(remoteService, method, session, flowNo);
        // executePost catches its own failures, so a transport or parse error comes back here as a
        // response with code 60003.
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // 如果是熔断错误代码，则进行重试
        if (FUSE_CODE.equals(resp.getReturncode())) {
            // Only code 100 starts retryPost, which resends the same URL and body up to
            // FUSE_RETRY_COUNT (3) more times; if every attempt still returns 100, the result is
            // code 404 with the service's network-error message.
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }

        // Keeps the code and data from before conversion so the log can show the raw payload;
        // convertSuccessResponseData swaps the data reference on resp, so this copy keeps the old
        // one.
        ServiceResponse originResp = cloneOriginResp(resp);
        // Codes 0 and 1 count as success and have their data rebuilt as targetClass; every other
        // code keeps its data unchanged.
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }

        // The caller gets a new object that carries over only the return code and the converted
        // data.
        ServiceResponse returnResp = cloneOriginResp(resp);
        // Empty success response that fills whichever log slot is left out for the two special
        // methods below.
        ServiceResponse logResp = ServiceResponse.buildSuccess("");
        long endTime = System.currentTimeMillis();
        // For searchNewData the empty placeholder takes the raw-reply slot and the raw reply the
        // converted slot; for syncData the request body is logged as empty and the converted slot
        // gets the placeholder.
        if ("pos.syjmainlog.searchNewData".equals(method)) {
            // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
            HttpLog.log(serviceName, methodName, value, logResp, originResp, traceID, endTime - startTime);
        } else if ("pos.posupdatestamp.syncData".equals(method)) {
            // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
            HttpLog.log(serviceName, methodName, "", resp, logResp, traceID, endTime - startTime);
        } else {
            // Default case: the log gets the request body and both the raw and the converted
            // reply.
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        }

        return returnResp;
    }

    /**
     * post请求，url附加app_code=CPOS
     */
    public <T> ServiceResponse doPostSaveOrder(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                               String method, ServiceSession session, String value,
                                               Class<T> targetClass, String serviceName, String methodName, String shopCode) {
        // Same steps as doPost, including retry and log rules, apart from the extra query
        // parameter added below.
        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        String reqUrl = buildRequestUrl(remoteService, method, session, flowNo);
        // app_code=CPOS becomes part of reqUrl, so retryPost sends it on every attempt too.
        reqUrl=reqUrl+"&app_code=CPOS";
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // 如果是熔断错误代码，则进行重试
        if (FUSE_CODE.equals(resp.getReturncode())) {
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }

        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }

        ServiceResponse returnResp = cloneOriginResp(resp);
        ServiceResponse logResp = ServiceResponse.buildSuccess("");
        long endTime = System.currentTimeMillis();
        if ("pos.syjmainlog.searchNewData".equals(method)) {
            // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
            HttpLog.log(serviceName, methodName, value, logResp, originResp, traceID, endTime - startTime);
        } else if ("pos.posupdatestamp.syncData".equals(method)) {
            // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
            HttpLog.log(serviceName, methodName, "", resp, logResp, traceID, endTime - startTime);
        } else {
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        }

        return returnResp;
    }

    /**
     * 使用传入flowNo的doPost方法
     *
     * @param flowNo 流水号，同时作为traceID
     */
    public <T> ServiceResponse doPostSync(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                          String method, ServiceSession session, String value,
                                          Class<T> targetClass, String serviceName, String methodName, String flowNo) {
        // Same flow as doPost, but the flowNo argument replaces the thread's postThreadLocal value
        // as both flowNo parameter and trace ID.
        long startTime = System.currentTimeMillis();
        //调用mos，使用traceID
        String traceID = flowNo;
        String reqUrl = buildRequestUrl(remoteService, method, session, flowNo);
        // No ThreadLocal is read here, so this method does not depend on what the current thread
        // has stored.
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // 如果是熔断错误代码，则进行重试
        if (FUSE_CODE.equals(resp.getReturncode())) {
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }

        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }

        ServiceResponse returnResp = cloneOriginResp(resp);
        ServiceResponse logResp = ServiceResponse.buildSuccess("");
        long endTime = System.currentTimeMillis();
        if ("pos.syjmainlog.searchNewData".equals(method)) {
            // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
            HttpLog.log(serviceName, methodName, value, logResp, originResp, traceID, endTime - startTime);
        } else if ("pos.posupdatestamp.syncData".equals(method)) {
            // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
            HttpLog.log(serviceName, methodName, "", resp, logResp, traceID, endTime - startTime);
        } else {
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        }

        return returnResp;
    }


    /**
     * 专用于后台打印的doPost请求，后台打印可传入自己的URL，不做重试
     *
     * @param remoteUrl    传进来自己的URL
     */
    public <T> ServiceResponse backPrintDoPost(RestTemplate restTemplate, String remoteUrl,
                                               HttpUtils.RemoteService remoteService, String method,
                                               ServiceSession session, String value, Class<T> targetClass,
                                               String serviceName, String methodName) {
        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        // A non-empty remoteUrl is used as the base with method appended directly, e.g. remoteUrl
        // "P/" and method "doPrint" give "P/doPrint"; otherwise buildOuterRequestUrl appends
        // method to the configured base. Neither form adds flowNo, ent_id or token.
        String reqUrl = "";

        if (null != remoteUrl && remoteUrl.length() != 0) {
            //有URL，就使用自己传进来的
            reqUrl = remoteUrl + method;
        } else {
            //method可能自带参数，会直接拼接在服务地址之后
            reqUrl = buildOuterRequestUrl(remoteService, method, session);
        }
        /**
         * 调用
         */
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // There is no retry on code 100 here.
        ServiceResponse originResp = cloneOriginResp(resp);
        // Unlike doPost, only code 0 is converted; a code 1 reply keeps its raw data.
        if ("0".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }
        ServiceResponse returnResp = cloneOriginResp(resp);
        ServiceResponse logResp = ServiceResponse.buildSuccess("");
        long endTime = System.currentTimeMillis();
        // Calls whose methodName is cipPay are not logged at all; methodName must not be null, or
        // this comparison throws.
        if (!methodName.equals("cipPay")) {
            if ("pos.syjmainlog.searchNewData".equals(method)) {
                // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
                HttpLog.log(serviceName, methodName, value, logResp, originResp, traceID, endTime - startTime);
            } else if ("pos.posupdatestamp.syncData".equals(method)) {
                // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
                HttpLog.log(serviceName, methodName, "", resp, logResp, traceID, endTime - startTime);
            } else {
                HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
            }
        }
        return returnResp;
    }

    /**
     * 不使用流水号的post请求，url附加noFlowNo=1
     *
     * @return
     */
    public <T> ServiceResponse noFlowNoPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                            String method, ServiceSession session, String value,
                                            Class<T> targetClass, String serviceName, String methodName) {

        long startTime = System.currentTimeMillis();
        // A fresh GUID from UUIDUtils is both the trace ID and the flowNo parameter, so the
        // thread's postThreadLocal is neither read nor needed.
        String traceID = UUIDUtils.buildGuid();
        String reqUrl = buildRequestUrl(remoteService, method, session, traceID);
        // noFlowNo=1 is appended to reqUrl, so retries carry it as well.
        reqUrl = reqUrl + "&noFlowNo=1";
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // 如果是熔断错误代码，则进行重试
        if (FUSE_CODE.equals(resp.getReturncode())) {
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }

        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }
        long endTime = System.currentTimeMillis();
        // Here the placeholder is a bare new ServiceResponse and the log slots differ from doPost:
        // searchNewData logs the raw reply with an empty converted slot, and syncData keeps the
        // request body but empties the raw slot.
        ServiceResponse logResp = new ServiceResponse();
        if ("pos.syjmainlog.searchNewData".equals(method)) {
            // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
            HttpLog.log(serviceName, methodName, value, originResp, logResp, traceID, endTime - startTime);
        } else if ("pos.posupdatestamp.syncData".equals(method)) {
            // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
            HttpLog.log(serviceName, methodName, value, logResp, resp, traceID, endTime - startTime);
        } else {
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        }

        // Returns the converted response object itself rather than a copy of its code and data.
        return resp;
    }

    /**
     * 调用eSystem的post请求
     *
     * @return
     */
    public <T> ServiceResponse eSystemPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                           String method, ServiceSession session, String value,
                                           Class<T> targetClass, String serviceName, String methodName) {
        long startTime = System.currentTimeMillis();
        // The trace ID is a fresh GUID; the URL is the configured base plus method, without query
        // parameters.
        String traceID = UUIDUtils.buildGuid();
        String reqUrl = buildOuterRequestUrl(remoteService, method, session);
        // executeEsystemPost sets code 0 for a non-empty body, -1 for an empty one, and 60003 on
        // failure, so no retry step follows.
        ServiceResponse resp = executeEsystemPost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // End time is taken before conversion, so the conversion is not part of the measured time.
        long endTime = System.currentTimeMillis();
        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }
        HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, startTime - endTime);
        return resp;
    }


    /**
     * post不重试
     *
     * @return
     */
    public <T> ServiceResponse doPostWithOutRetry(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                                  String method, ServiceSession session, String value,
                                                  Class<T> targetClass, String serviceName, String methodName) {

        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        String reqUrl = buildRequestUrl(remoteService, method, session, flowNo);
        // externalPost does not parse the reply as a ServiceResponse: it stores the reply text as
        // data with code 0, uses the configured read timeout, and is never retried.
        ServiceResponse resp = externalPost(restTemplate, traceID, reqUrl, session, value, remoteService);

        ServiceResponse originResp = cloneOriginResp(resp);
        // On code 0 the data passed to the conversion is the raw reply text from externalPost.
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }

        // As in doPost, the caller receives a fresh copy with only the code and the converted
        // data.
        ServiceResponse returnResp = cloneOriginResp(resp);
        long endTime = System.currentTimeMillis();
        HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);

        return returnResp;
    }

    /**
     * flowEnd
     *
     * @return
     */
    public <T> ServiceResponse flowNoEndPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                             String method, ServiceSession session, String value,
                                             Class<T> targetClass, String serviceName, String methodName) {

        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        // flowEnd=1 is appended to this URL right below, and the retry path sends the URL with
        // that parameter as well.
        String reqUrl = buildRequestUrl(remoteService, method, session, flowNo);
        //flowEnd：流水结束标志位
        reqUrl = reqUrl + "&flowEnd=1";
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        if (FUSE_CODE.equals(resp.getReturncode())) {
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }
        ServiceResponse originResp = cloneOriginResp(resp);
        // Conversion and logging run inside try: if the conversion throws, the stack trace is
        // printed, a log entry with the exception message is written, and resp is returned
        // unconverted.
        try {
            if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
                resp = convertSuccessResponseData(resp, targetClass);
            }
            long endTime = System.currentTimeMillis();
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, startTime - endTime);
        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.log(serviceName, methodName, value, originResp, resp, e.getMessage(), traceID);
        }
        // Returns resp itself, not a code-and-data copy.
        return resp;
    }


    /**
     * 重试机制
     *
     * @param restTemplate
     * @param templateURL
     * @param session
     * @param value
     * @param retryCount
     * @param remoteService
     * @return
     */
    private static ServiceResponse retryPost(RestTemplate restTemplate, String traceID, String templateURL, ServiceSession session, String value, Integer retryCount, RemoteService remoteService) {
        // A null retry count is treated as 1.
        if (null == retryCount) {
            retryCount = 1;
        }
        // When the count is used up, the result is OFFLINE_CODE 404 with the service's
        // network-error message; no exception details go into it.
        if (retryCount <= 0) {
            return ServiceResponse.buildFailure(session, OFFLINE_CODE, errorMessage(remoteService, null));
        }
        // Each attempt resends the identical URL, body and trace ID, with no delay between
        // attempts.
        ServiceResponse resp = executePost(restTemplate, traceID, templateURL, session, value, remoteService);
        if (FUSE_CODE.equals(resp.getReturncode())) {
            // Recurses with the count reduced by one; with the value 3 that callers pass, this
            // allows at most three attempts before the 404 result, and any code other than 100
            // ends the chain at once.
            return retryPost(restTemplate, traceID, templateURL, session, value, --retryCount, remoteService);
        }
        return resp;
    }

    /**
     * 执行http请求
     *
     * @param restTemplate
     * @param templateURL
     * @param session
     * @param value
     * @param remoteService
     * @return
     */
    private static ServiceResponse executePost(RestTemplate restTemplate, String traceID, String templateURL, ServiceSession session, String value, RemoteService remoteService) {
        ServiceResponse resp;
        long startTimeMillis = System.currentTimeMillis();
        try {
            // Paired with onDecrementMethod in the finally block, which receives the elapsed time,
            // so each increment is matched even when the call throws.
            StatisticUtils.onIncrementMethod(templateURL, startTimeMillis);
            logger.info("[" + traceID + "]--请求地址-->[{}]", templateURL);
            // Sends value with the JSON media type, a one-entry map under the key session that
            // holds the session as JSON, the static connect timeout and a fixed 40000 ms read
            // timeout, and reads the reply as a String.
            String respStr = DiscoveryRestUtils.onHttpPost(restTemplate, traceID,
                    staitcConnectTimeout,
                    //读取超时时长
                    40000,
                    mediaType, templateURL, Collections.singletonMap("session", JSON.toJSONString(session)), value, String.class, HttpUtils.class);

            // Removes every \032 character before parsing; a null reply throws here, and the catch
            // turns that into code 60003.
            respStr = respStr.replace("\032", "");
            resp = JSON.parseObject(respStr, ServiceResponse.class);

            // An empty reply parses to null; throwing sends that case into the catch, so callers
            // always get a response object rather than null.
            if (null == resp) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            // Any exception becomes code 60003 with the service-specific text from errorMessage.
            resp = ServiceResponse.buildFailure(session, "60003", errorMessage(remoteService, e));
        } finally {
            //减少请求数
            long endTimeMillis = System.currentTimeMillis();
            long elapsed = endTimeMillis - startTimeMillis;
            StatisticUtils.onDecrementMethod(templateURL, elapsed);
        }

        return resp;
    }


    /**
     * buildRequestUrl...
     *
     * @param service remote http service
     * @param method  epos action
     * @return request url
     */
    public String buildRequestUrl(RemoteService service, String method, ServiceSession session, String flowNo) {
        // A method that already starts with http counts as a complete URL and is returned
        // untouched, without flowNo, token or shop_code.
        if (method.startsWith("http")) {
            return method;
        }

        // session must not be null; ent_id is read from it as a long.
        long ent_id = session.getEnt_id();
        logger.info("[ ent_id ]---->[{}]", "" + ent_id);
        // Values are concatenated without URL encoding, so a null flowNo appears as the text null
        // in the query.
        String url = getRemoteServiceUrl(service) + "?flowNo=" + flowNo + "&ent_id=" + ent_id + "&method=" + method;
        // isNeedTokenAuthc and isNeedShopCode both return true for every service, so token and
        // shop_code are always appended.
        if (isNeedTokenAuthc(service)) {
            String token = getToken();
            url += "&token=" + token;
        }
        if (isNeedShopCode(service)) {
            url += "&shop_code=" + session.getShop_code();
        }

        return url;
    }

    public String buildZuulUrl(RemoteService service, ServiceSession session, String method) {
        if (method.startsWith("http")) {
            return method;
        }
        long ent_id = session.getEnt_id();
        logger.info("[ ent_id ]---->[{}]", "" + ent_id);
        String url = getRemoteServiceUrl(service);
        // A base URL containing /amp-openapi-service has that segment replaced, e.g.
        // H/amp-openapi-service becomes H:8088/rocketMQ.
        if (url.contains("/amp-openapi-service")) {
            url = url.replace("/amp-openapi-service", ":8088/rocketMQ");
        }
        // Only method and ent_id are added: no flowNo, token or shop_code.
        url += "?method=" + method + "&ent_id=" + ent_id;
        return url;
    }

    /**
     * 多外部系统：无flowNo，token等参数
     *
     * @return
     */
    public String buildOuterRequestUrl(RemoteService service, String method, ServiceSession session) {
        // As in buildRequestUrl, a method starting with http is returned as the full URL.
        if (method.startsWith("http")) {
            return method;
        }
        // method is appended straight after the base URL, so it must carry its own path and any
        // query string.
        String url = getRemoteServiceUrl(service) + method;
        return url;
    }


    /**
     * get remote service url
     *
     * @param service remote http service
     * @return remote http url
     */
    private String getRemoteServiceUrl(RemoteService service) {

        // Looks up the alias, e.g. http.order.url for ORDER; a key missing from the source gives
        // null, which makes getEnvValue throw a NullPointerException.
        String response = (String) propertySource().getProperty(service.getAlias());

        return getEnvValue(response);
    }

    /**
     * Returns true for every service, so buildRequestUrl always adds the token parameter.
     */
    private static boolean isNeedTokenAuthc(RemoteService service) {
        return true;
    }

    /**
     * get token...
     *
     * @return token
     */
    private static String getToken() {
        // Returns a constant string that buildRequestUrl and buildUserCenterUrl put into the token
        // parameter.
        return "TOKEN_PLACEHOLDER";
    }

    /**
     * clone 日志专用
     *
     * @param origin origin
     * @return clone
     */
    private static ServiceResponse cloneOriginResp(ServiceResponse origin) {
        // Copies only the return code and the data reference: a later setData on either response
        // leaves the other alone, but changes made inside the shared data object show in both.
        ServiceResponse originResp = new ServiceResponse();
        originResp.setReturncode(origin.getReturncode());
        originResp.setData(origin.getData());
        return originResp;
    }


    /**
     * 执行调用eSystem请求
     *
     * @param restTemplate
     * @param templateURL
     * @param session
     * @param value
     * @param remoteService
     * @return
     */
    private static ServiceResponse executeEsystemPost(RestTemplate restTemplate, String traceID, String templateURL, ServiceSession session, String value, RemoteService remoteService) {
        ServiceResponse resp = new ServiceResponse();
        String respStr = "";
        try {
            logger.info("[" + traceID + "]--请求地址-->[{}]", templateURL);
            // Uses fixed 10000 ms connect and read timeouts instead of the configured ones.
            respStr = DiscoveryRestUtils.onHttpPost(restTemplate, traceID, 10000, 10000,
                    mediaType, templateURL, Collections.singletonMap("session", JSON.toJSONString(session)), value, String.class, HttpUtils.class);
            // An empty body maps to code -1 with null data; a null body throws at the first
            // replace below and ends in the catch as 60003.
            if ("".equals(respStr)) {
                resp.setReturncode("-1");
                resp.setData(null);
            } else {
                // Text replacement unwraps JSON objects sent as quoted strings: {"a":"{\"b\":1}"}
                // loses its backslashes, then "{ becomes { and }" becomes }, leaving
                // {"a":{"b":1}}, which parses as nested objects.
                respStr = respStr.replace("\032", "");
                respStr = respStr.replace("\\", "");
                respStr = respStr.replace("\"{", "{");
                respStr = respStr.replace("}\"", "}");
                // JSON.parse gives a JSONObject, a JSONArray or a plain value, which is stored as
                // data with code 0; a parse error ends in the catch as 60003.
                resp.setData(JSON.parse(respStr));
                resp.setReturncode("0");
            }
        } catch (Exception e) {
            logger.info("星禾eSystem:" + e.getMessage());
            resp = ServiceResponse.buildFailure(session, "60003", errorMessage(remoteService, e));
        }

        return resp;
    }

    /**
     * convert data
     *
     * @param resp        ...
     * @param targetClass ...
     * @param <T>         ...
     * @return ...
     */
    private static <T> ServiceResponse convertSuccessResponseData(ServiceResponse resp, Class<T> targetClass) {
        // With a null targetClass the data is left as it is.
        if (targetClass != null) {
            // Turns the data into fastjson's tree form first, e.g. a Map becomes a JSONObject and
            // a List becomes a JSONArray.
            Object obj = JSON.toJSON(resp.getData());
            String jsonString = obj == null ? null : obj.toString();
            // A String target replaces the data with its JSON text, e.g. a map holding a=1 becomes
            // {"a":1}; null data stays null.
            if (targetClass == String.class) {
                obj = jsonString;
            } else if (obj instanceof JSONObject) {
                // Objects are bound to targetClass and arrays become a List of targetClass; any
                // other value, such as a number, keeps its toJSON form.
                obj = JSON.parseObject(jsonString, targetClass);
            } else if (obj instanceof JSONArray) {
                obj = JSON.parseArray(jsonString, targetClass);
            }

            // resp is changed in place and is also the return value.
            resp.setData(obj);
        }

        return resp;
    }


    /**
     * error message...
     *
     * @param remoteService ...
     * @return ...
     */
    private static String errorMessage(RemoteService remoteService, Exception e) {
        // A non-null exception only has its message logged; it does not change the returned text.
        if (null != e) {
            logger.info(e.getMessage());
        }
        // The message is a fixed prefix, a label chosen by alias, and a fixed suffix; aliases
        // without a case (PROMOTION_MODEL, ZHONGBAI_DATACENTER, CNAEON, OFFLINEPAY,
        // ROCKERMQ_PRODUCER) get no label.
        String error = "[possv服务提醒您,";
        // remoteService must not be null, since getAlias is called on it before the switch.
        switch (remoteService.getAlias()) {
            case "http.mdm.url":
                error += "主数据";
                break;
            case "http.promotion.event.url":
                error += "营销中心[促销&活动&券]";
                break;
            case "http.promotion.info.url":
                error += "营销中心[会员&认证]";
                break;
            case "http.promotion.activity.url":
                error += "营销中心[活动&买券]";
                break;
            case "http.promotion.accnt.url":
                error += "营销中心[券激活]";
                break;
            case "http.warehouse.url":
                error += "库存中心";
                break;
            case "http.order.url":
                error += "订单中心";
                break;
            case "http.contract.url":
                error += "履约中心";
                break;
            case "http.posmanager.url":
                error += "POS总部";
                break;
            case "http.possv.cloud.url":
                error += "云端POS中台";
                break;
            case "http.crm.ibm.url":
                error += "星禾crm系统";
                break;
            case "http.esystem.url":
                error += "星禾eSystem";
                break;
            case "http.backPrint.url":
                error += "后厨打印";
                break;
            default:
                break;
        }
        error += "]-->网络异常，请重试！";
        logger.info(error);
        return error;
    }

    /**
     * Each constant holds the property key of its base URL in the possvHttp source;
     * getRemoteServiceUrl and getRemoteUrl look URLs up by that key, and errorMessage chooses its
     * label by it.
     */
    public enum RemoteService {

        /**
         * RemoteService...
         */
        MDM("http.mdm.url"),
        PROMOTION("http.promotion.event.url"),//活动,促销
        PROMOTION_INFO("http.promotion.info.url"),//会员&认证
        PROMOTION_ACTIVITY("http.promotion.activity.url"),//活动映射
        PROMOTION_ACCNT("http.promotion.accnt.url"),//券激活
        PROMOTION_MODEL("http.promotion.model.url"),//模型计算规则
        ORDER("http.order.url"),
        WAREHOUSE("http.warehouse.url"),
        CONTRACT("http.contract.url"),
        POSMANAGER("http.posmanager.url"),
        POSSV("http.possv.cloud.url"),
        CRM_IBM("http.crm.ibm.url"),
        ESYSTEM("http.esystem.url"),
        BACK_PRINT("http.backPrint.url"),
        ZHONGBAI_DATACENTER("http.zhongbai.url"),
        CNAEON("http.cnaeon.url"),
        OFFLINEPAY("http.offlinePay.url"),
        ROCKERMQ_PRODUCER("http.rocket.mq");


        private String alias;

        public String getAlias() {
            return alias;
        }

        RemoteService(String alias) {
            this.alias = alias;
        }


    }

    private String getEnvValue(String keySource) {

        // keySource must not be null, or toString throws.
        String keyData = keySource.toString();
        // Text without ${ is returned unchanged and is logged as having no environment variable.
        int startPos = keyData.indexOf("${");
        if (startPos >= 0) {
            // Each ${name} is matched lazily up to the nearest closing brace (no > allowed
            // inside), and name is then looked up in the Spring environment.
            Pattern pattern = Pattern.compile("(\\$\\{[^>]*?\\})");    //查找${
            StringBuffer buffer = new StringBuffer();
            Matcher matcher = pattern.matcher(keyData);
            while (matcher.find()) {
                String findKey = matcher.group();
                // Strips ${ and } to get the key, e.g. ${gw.host} gives gw.host.
                String dataKey = findKey.replaceAll("\\$\\{", "").replaceAll("\\}", "");
                String dataNew = environment.getProperty(dataKey);
                // A non-empty value replaces the placeholder, e.g. ${h}/svc with h=H:80 gives
                // H:80/svc. An unresolved or empty one is skipped, so its text stays and is copied
                // by the next appendReplacement or by appendTail.
                if (!StringUtils.isEmpty(dataNew)) {
                    matcher.appendReplacement(buffer, dataNew.toString());
                }
            }
            // Copies the rest of the text after the last replaced placeholder.
            matcher.appendTail(buffer);
            logger.info("环境变量" + keySource + ":" + buffer.toString());
            return buffer.toString();
        } else {
            logger.info("未获取到环境变量：" + keySource);
            return keySource;
        }
    }


    /**
     * get remote service url
     *
     * @param server remote http service
     * @return remote http url
     */
    public String getRemoteUrl(RemoteService server) throws RuntimeException {

        // Same alias lookup and ${...} expansion as getRemoteServiceUrl, made public for other
        // classes.
        String response = (String) propertySource().getProperty(server.getAlias());
        return getEnvValue(response);
    }

    /**
     * 不重试的http请求，返回数据为原始字符串
     *
     * @param restTemplate
     * @param templateURL
     * @param session
     * @param value
     * @param remoteService
     * @return
     */
    private static ServiceResponse externalPost(RestTemplate restTemplate, String traceID, String templateURL, ServiceSession session, String value, RemoteService remoteService) {
        ServiceResponse resp = new ServiceResponse();
        String respStr = "";
        try {
            logger.info("[" + traceID + "]--请求地址-->[{}]", templateURL);
            // Uses the static connect and read timeouts that initHttpConfig set from
            // configuration.
            respStr = DiscoveryRestUtils.onHttpPost(restTemplate, traceID, staitcConnectTimeout, staticReadTimeout,
                    mediaType, templateURL, Collections.singletonMap("session", JSON.toJSONString(session)), value, String.class, HttpUtils.class);
            // A null reply gives code -1; any other reply, even an empty one, gives code 0 with
            // the text as data once \032 characters are removed.
            if (null == respStr) {
                resp.setReturncode("-1");
                resp.setData(null);
            } else {
                respStr = respStr.replace("\032", "");
                resp.setReturncode("0");
                resp.setData(respStr);
            }
        } catch (Exception e) {
            resp = ServiceResponse.buildFailure(session, "60003", errorMessage(remoteService, e));
        }
        return resp;
    }

    public <T> ServiceResponse zhongbaiDataCenterPost(RestTemplate restTemplate,
                                                      HttpUtils.RemoteService remoteService,
                                                      String method,
                                                      ServiceSession session,
                                                      String value,
                                                      Class<T> targetClass,
                                                      String serviceName,
                                                      String methodName) {
        // Same shape as eSystemPost: a fresh GUID, the base URL plus method, no retry. The request
        // goes through executeZhongbaiDataCenterPost, which signs the body.
        long startTime = System.currentTimeMillis();
        String traceID = UUIDUtils.buildGuid();
        String reqUrl = buildOuterRequestUrl(remoteService, method, session);
        ServiceResponse resp = executeZhongbaiDataCenterPost(restTemplate, traceID, reqUrl, session, value, remoteService);
        long endTime = System.currentTimeMillis();
        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }
        HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, startTime - endTime);
        return resp;
    }

    /**
     * 执行调用中台请求，请求体附带RSA签名
     * @param restTemplate
     * @param templateURL
     * @param session
     * @param value
     * @param remoteService
     * @return
     */
    private static ServiceResponse executeZhongbaiDataCenterPost(RestTemplate restTemplate,
                                                                 String traceID,
                                                                 String templateURL,
                                                                 ServiceSession session,
                                                                 String value,
                                                                 RemoteService remoteService) {
        ServiceResponse resp = new ServiceResponse();
        String respStr = "";
        try {
            // The body is signed before anything is sent, and the signature goes into the X-Sign
            // header; a signing exception ends in the catch as 60003.
            String signValue = RSASignature.sign(value);
            logger.info("[" + traceID + "]--请求地址-->[{}]", templateURL);
            // A new client is created for each call, without the timeout settings used by the
            // other methods.
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(templateURL);
            // The body is encoded as UTF-8. The Content-Type header set below does not change that
            // encoding.
            StringEntity myEntity = new StringEntity(value, "UTF-8");
            httppost.addHeader("Content-Type", "application/json");
            httppost.addHeader("X-Sign", signValue);
            httppost.setEntity(myEntity);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            // Reads the whole response body as UTF-8 text in chunks of 1024 chars.
            InputStreamReader reader = new InputStreamReader(resEntity.getContent(), "UTF-8");
            char buff[] = new char[1024];
            int length = 0;
            while ((length = reader.read(buff)) != -1) {
                respStr += new String(buff, 0, length);
            }
            // Shuts down this call's connection manager once the body has been read.
            httpclient.getConnectionManager().shutdown();
            // An empty body maps to code -1 with null data; otherwise the parsed JSON is stored
            // with code 0.
            if ("".equals(respStr)) {
                resp.setReturncode("-1");
                resp.setData(null);
            } else {
                respStr = respStr.replace("\032", "");
                resp.setData(JSON.parse(respStr));
                resp.setReturncode("0");
            }
        } catch (Exception e) {
            // Builds the exception's stack trace as text, one tab-indented at-line per frame, for
            // the log entry.
            String sOut = "";
            StackTraceElement[] trace = e.getStackTrace();
            for (StackTraceElement s : trace) {
                sOut +="\tat " + s + "\r\n";
            }
            logger.info("禾丰云中台请求失败:[{}]", sOut);
            resp = ServiceResponse.buildFailure(session, "60003", errorMessage(remoteService, e));
        }
        return resp;
    }

    public <T> ServiceResponse cnaeonDoPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService,
                                            String method, ServiceSession session, String value,
                                            Class<T> targetClass, String serviceName, String methodName) {
        long startTime = System.currentTimeMillis();
        //调用mos，使用traceID
        String traceID = postThreadLocal.get();
        // Starts empty; each branch below replaces it with a success or failure response.
        ServiceResponse resp = new ServiceResponse();
        // Base URL plus method with no query parameters; unlike the URL builders, there is no http
        // passthrough for method.
        String url = getRemoteServiceUrl(remoteService) + method;
        //设置超时时间
        BasicHttpParams httpParams = new BasicHttpParams();
        // Sets 10000 ms connect and 25000 ms socket timeouts for this client only.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 25000);
        try {
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(url);
            logger.info("[" + traceID + "]--请求地址-->[{}]", url);
            StringEntity entity = new StringEntity(value, ContentType.APPLICATION_JSON);
            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            // Any status other than 200 is thrown and ends as code 60003 with a generic message.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("请求返回状态非200：" + response.getStatusLine().getStatusCode());
            }
            String res = EntityUtils.toString(response.getEntity(), "utf-8");
            // A non-empty body must parse as a JSON object and becomes the data of a success
            // response; an empty or null body gives code 10000, and text that fails to parse ends
            // in the catch as 60003.
            if (null != res && !"".equals(res)) {
                JSONObject jsonObject = JSONObject.parseObject(res);
                resp = ServiceResponse.buildSuccess(jsonObject);
            } else {
                resp = ServiceResponse.buildFailure(session, "10000", "请求返回数据为空");
            }
        } catch (Exception e) {
            logger.error("请求失败：", e);
            resp = ServiceResponse.buildFailure(session, "60003", "请求发生异常");
        }
        long endTime = System.currentTimeMillis();
        ServiceResponse originResp = cloneOriginResp(resp);
        // Only code 0 is converted here.
        if ("0".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }
        HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, startTime - endTime);
        return resp;
    }

    /**
     * 有前置机且路由模式为0时走zuul转发的post请求
     *
     * @return
     */
    public <T> ServiceResponse doPostZuul(RestTemplate restTemplate, RemoteService remoteService,
                                          String method, ServiceSession session, String value,
                                          Class<T> targetClass, String serviceName, String methodName) {
        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        // A non-empty marketURL in the Redis hash counts as a front machine being present; only
        // its presence is tested, and its value is not used in the URL.
        String marketURL = opsForHash.get("posroute:log:posserver", "marketURL");
        logger.info("是否有前置机：" + StringUtils.isNotEmpty(marketURL));
        //判断是否有前置机
        String reqUrl;
        // The forwarding URL is used only when routeMode is "0" and marketURL is set; in every
        // other case the normal buildRequestUrl URL is used.
        if ("0".equals(routeMode) && StringUtils.isNotEmpty(marketURL)) {
            reqUrl = buildZuulUrl(remoteService, session, method);
            logger.info("reqUrl：" + reqUrl);
        } else {
            reqUrl = buildRequestUrl(remoteService, method, session, flowNo);
        }
        // Goes through the static doPost with its own 3000 ms timeouts instead of executePost, so
        // there is no statistics count, no session map and no retry; value must be JSON object
        // text.
        ServiceResponse resp = doPost(reqUrl, JSONObject.parseObject(value));
        // The static doPost returns null for a non-200 status, which becomes code 60003 here.
        if (null == resp) {
            resp = ServiceResponse.buildFailure(session, "60003", errorMessage(remoteService, null));
        }
        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }
        ServiceResponse returnResp = cloneOriginResp(resp);
        long endTime = System.currentTimeMillis();
        HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        return returnResp;
    }

    /**
     * httpPost的Url请求，请求头为"application/json"，编码UTF-8
     *
     * @param url       请求地址
     * @param jsonParam 请求参数
     * @return
     */
    public static ServiceResponse doPost(String url, JSONObject jsonParam) {
        ServiceResponse resp = null;
        BasicHttpParams httpParams = new BasicHttpParams();
        // Fixed 3000 ms connect and socket timeouts.
        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
        HttpConnectionParams.setSoTimeout(httpParams, 3000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost method = new HttpPost(url);
        try {
            // A null jsonParam sends the POST with no body.
            if (null != jsonParam) {
                StringEntity entity = new StringEntity(jsonParam.toString(), "utf-8");
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                method.setEntity(entity);
            }
            HttpResponse result = httpClient.execute(method);
            // The URL is decoded only for the error log messages below.
            url = URLDecoder.decode(url, "UTF-8");
            // Only status 200 produces a response; any other status leaves null for the caller to
            // handle.
            if (result.getStatusLine().getStatusCode() == 200) {
                String str = "";
                try {
                    str = EntityUtils.toString(result.getEntity());
                    resp = JSON.parseObject(str, ServiceResponse.class);
                } catch (Exception e) {
                    logger.error("post请求提交失败:" + url, e);
                    // A body that cannot be read or parsed gives code 10000 with a null session.
                    resp = ServiceResponse.buildFailure(null, "10000", "转换对象异常");
                    return resp;
                }
            }
        } catch (IOException e) {
            logger.error("post请求提交失败:" + url, e);
            // Connection and other I/O failures also give code 10000.
            resp = ServiceResponse.buildFailure(null, "10000", "请求异常");
        }
        return resp;
    }


    /**
     * 用户中心post请求，服务地址由idcUrl给出
     */
    public <T> ServiceResponse doUserCenterPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService, String method, ServiceSession session, String value,
                                                Class<T> targetClass, String serviceName, String methodName, String idcUrl) {
        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        // The base URL comes from idcUrl, with ${...} placeholders expanded, instead of the
        // property source; the rest of the flow matches doPost, including the retry and logging
        // rules.
        String reqUrl = buildUserCenterUrl(idcUrl, method, session, flowNo);
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // 如果是熔断错误代码，则进行重试
        if (FUSE_CODE.equals(resp.getReturncode())) {
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }

        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }

        ServiceResponse returnResp = cloneOriginResp(resp);
        ServiceResponse logResp = ServiceResponse.buildSuccess("");
        long endTime = System.currentTimeMillis();
        if ("pos.syjmainlog.searchNewData".equals(method)) {
            // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
            HttpLog.log(serviceName, methodName, value, logResp, originResp, traceID, endTime - startTime);
        } else if ("pos.posupdatestamp.syncData".equals(method)) {
            // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
            HttpLog.log(serviceName, methodName, "", resp, logResp, traceID, endTime - startTime);
        } else {
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        }

        return returnResp;
    }


    /**
     * buildUserCenterUrl...
     *
     * @param method  epos action
     * @return request url
     */
    public String buildUserCenterUrl(String s, String method, ServiceSession session, String flowNo) {

        long ent_id = session.getEnt_id();
        logger.info("[ ent_id ]---->[{}]", "" + ent_id);
        // Always adds token and shop_code, and has no http passthrough for method; e.g. s =
        // ${uc.url} with uc.url = U, flowNo F, ent_id 7 and method m gives
        // U?flowNo=F&ent_id=7&method=m&token=…&shop_code=S.
        String url = getEnvValue(s) + "?flowNo=" + flowNo + "&ent_id=" + ent_id + "&method=" + method + "&token=" + getToken() + "&shop_code=" + session.getShop_code();

        return url;
    }
    /**
     * post请求,供离线收银调用
     */
    public <T> ServiceResponse offlineDoPost(RestTemplate restTemplate, HttpUtils.RemoteService remoteService, String method, ServiceSession session, String value,
                                      Class<T> targetClass, String serviceName, String methodName) {
        long startTime = System.currentTimeMillis();
        String flowNo = HttpUtils.postThreadLocal.get();
        //调用mos，使用traceID
        String traceID = flowNo;
        // The URL is the configured base plus method, without query parameters, yet the call still
        // goes through executePost and retries on code 100 as in doPost.
        String reqUrl = getRemoteServiceUrl(remoteService) + method;
        ServiceResponse resp = executePost(restTemplate, traceID, reqUrl, session, value, remoteService);
        // 如果是熔断错误代码，则进行重试
        if (FUSE_CODE.equals(resp.getReturncode())) {
            resp = retryPost(restTemplate, traceID, reqUrl, session, value, FUSE_RETRY_COUNT, remoteService);
        }

        ServiceResponse originResp = cloneOriginResp(resp);
        if ("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
            resp = convertSuccessResponseData(resp, targetClass);
        }

        ServiceResponse returnResp = cloneOriginResp(resp);
        ServiceResponse logResp = ServiceResponse.buildSuccess("");
        long endTime = System.currentTimeMillis();
        if ("pos.syjmainlog.searchNewData".equals(method)) {
            // method为searchNewData时不在HttpLog类中打印接口地址以及入参信息
            HttpLog.log(serviceName, methodName, value, logResp, originResp, traceID, endTime - startTime);
        } else if ("pos.posupdatestamp.syncData".equals(method)) {
            // method为syncData时返回数据较大且没用，加次逻辑避免导致文件太大
            HttpLog.log(serviceName, methodName, "", resp, logResp, traceID, endTime - startTime);
        } else {
            HttpLog.log(serviceName, methodName, value, originResp, resp, traceID, endTime - startTime);
        }

        return returnResp;
    }
}
