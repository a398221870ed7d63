/*
 * Job that the six-field cron runs daily at second 0, minute 0, hour 0. It calls
 * CouponReverseServiceImpl.send with a fresh ServiceSession whose ent_id is 0 and an empty
 * JSONObject. The bean is created only when epos.run is yes or absent, and RunnerServiceImpl makes
 * the same call once at startup.
 */
package com.calnotor.pos.component.scheduled;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.CouponReverseServiceImpl;
import com.product.model.ServiceSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Component
public class CouponReverseTask {
    private static final Logger logger = LoggerFactory.getLogger(CouponReverseTask.class);

    @Autowired
    CouponReverseServiceImpl couponReverseService;

    /**
     * 每天0点将券冲正失败记录发送mq
     */
    @Scheduled(cron = "0 0 0 */1 * ?")
    public void sendBackPayToMQ() {
        logger.info("启动券冲正失败记录发送mq");
        // A new session for each run carries only ent_id 0. No other session fields are filled,
        // and the request parameters are an empty JSONObject.
        ServiceSession session = new ServiceSession();
        session.setEnt_id(0L);
        // Exceptions from the service are not caught here and end this run before the completion
        // line is logged.
        couponReverseService.send(session, new JSONObject());
        logger.info("券冲正失败记录发送mq完毕");
    }
}
