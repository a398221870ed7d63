/*
 * Daily job at second 0, minute 0, hour 0 that calls PointConsumeReverseServiceImpl.send with a
 * fresh session carrying ent_id 0 and an empty JSONObject. It is registered only when epos.run is
 * yes or absent, and it repeats the points step that RunnerServiceImpl also runs once at startup.
 */
package com.calnotor.pos.component.scheduled;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.PointConsumeReverseServiceImpl;
import com.product.model.ServiceSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Component
public class PointConsumerReverseTask {

    /**
     * Log lines from this task are written under the RunnerServiceImpl logger name, so they appear
     * alongside the startup runner's output.
     */
    private static final Logger logger = LoggerFactory.getLogger(RunnerServiceImpl.class);

    @Autowired
    PointConsumeReverseServiceImpl pointConsumeReverseService;

    /**
     * 每天0点将积分冲正失败记录发送mq
     */
    @Scheduled(cron = "0 0 0 */1 * ?")
    public void send() {
        logger.info("启动积分冲正失败记录发送mq");
        // Only ent_id is set on the session. An exception from send skips the completion log line
        // for this run.
        ServiceSession session = new ServiceSession();
        session.setEnt_id(0L);
        pointConsumeReverseService.send(session, new JSONObject());
        logger.info("积分冲正失败记录发送mq完毕");
    }

}
