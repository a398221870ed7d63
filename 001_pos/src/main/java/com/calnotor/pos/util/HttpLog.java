package com.calnotor.pos.util;

import com.alibaba.fastjson.JSON;
import com.product.model.ServiceResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description : Http 请求的日志工具类
 */
public final class HttpLog {

    private static final Logger logger = LoggerFactory.getLogger(HttpLog.class);

    /**
     * 用途：日志
     * @param reqName 1.0项目名称 2.0接口名
     * @param methodName 1.0接口名 2.0内部方法名
     * @param param 入参名
     * @param originResp 请求str结果
     * @param returnResp 返回接口结果
     * @param traceId 日志ID
     * @param time 耗时(毫秒)
     */
    public static void log(String reqName,String methodName,String param,ServiceResponse originResp,ServiceResponse returnResp,String traceId,long time){
        logger.info("["+traceId+"]--请求[{}]-[{}]，入参-->{}",reqName,methodName,param);
        // Return codes "0" and "1" are logged as normal responses, and every other code is logged
        // as error data. originResp must not be null.
        if("0".equals(originResp.getReturncode()) || "1".equals(originResp.getReturncode())){
            logger.info("["+traceId+"]--请求[{}]-[{}]，耗时-{}毫秒,返回-->{}",reqName,methodName,time,JSON.toJSONString(originResp));
        }else {
            logger.info("["+traceId+"]--请求[{}]-[{}]，耗时-{}毫秒，返回异常数据-->{}",reqName,methodName,time,JSON.toJSONString(originResp));
        }

    }
    /**
     * 用途：日志
     * @param reqName 1.0项目名称 2.0接口名
     * @param methodName 1.0接口名 2.0内部方法名
     * @param param 入参名
     * @param originResp 请求str结果
     * @param returnResp 返回接口结果
     * @param errMsg 返回转换异常信息
     * @param traceId 日志ID
     */
    public static void log(String reqName,String methodName,String param,ServiceResponse originResp,ServiceResponse returnResp,String errMsg,String traceId){
        logger.info("["+traceId+"]--请求[{}]-[{}]，入参-->{}",reqName,methodName,param);
        logger.info("["+traceId+"]--请求[{}]-[{}]，返回-->{}",reqName,methodName,JSON.toJSONString(originResp));
        logger.info("["+traceId+"]--请求[{}]-[{}]，接口返回结构被修改，转换错误信息-->{}",reqName,methodName,errMsg);
        // Overwrites the data of returnResp with the conversion error, tagged with traceId, so
        // returnResp must not be null.
        returnResp.setData("["+traceId+"]--"+reqName+"--接口返回被修改,转换异常-->"+methodName+"，返回-->"+errMsg);
    }

}
