/*
 * Runs once after Spring Boot starts, on a new thread, so run returns immediately. The thread
 * first resends failed point records and then failed coupon reversal records through the two
 * services. When server.route.mode is "0", it then replays saved order files into the cache. A
 * file is deleted when its order is older than three days or when reading or parsing throws;
 * otherwise it stays on disk, whether the cache write succeeded or failed.
 */
package com.calnotor.pos.component.scheduled;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.CouponReverseServiceImpl;
import com.calnotor.pos.component.PointConsumeReverseServiceImpl;
import com.calnotor.pos.component.util.ReadOrWriterUtil;
import com.calnotor.pos.model.RedisModel;
import com.calnotor.pos.service.common.CacheModelService;
import com.product.model.ServiceSession;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Component
public class RunnerServiceImpl implements CommandLineRunner {

    private static final Logger logger = LoggerFactory.getLogger(RunnerServiceImpl.class);

    @Autowired
    CacheModelService cacheModelService;

    @Autowired
    PointConsumeReverseServiceImpl pointConsumeReverseService;

    @Autowired
    CouponReverseServiceImpl couponReverseService;

    /**
     * Compared as a string against "0", so any other value, including a blank one, skips the file
     * replay.
     */
    @Value("${server.route.mode}")
    private String routeMode;


    @Override
    public void run(String... strings) throws Exception {
        /*启动时发送冲正失败记录，并将断电保护文件写回缓存*/
        new Thread() {
            public void run() {
                logger.info("启动积分冲正失败记录发送mq");
                ServiceSession session = new ServiceSession();
                session.setEnt_id(0L);
                // Both services receive the same session with ent_id 0, points before coupons. An
                // exception from either ends the thread before any file is replayed.
                pointConsumeReverseService.send(session, new JSONObject());
                logger.info("积分冲正失败记录发送mq完毕");
                logger.info("启动券冲正失败发送mq");
                couponReverseService.send(session, new JSONObject());
                logger.info("券冲正失败记录发送mq完毕");
                if ("0".equals(routeMode)) {
                    List<String> fileList = ReadOrWriterUtil.getFileList();
                    // A null or empty list skips the loop.
                    if (null != fileList && fileList.size() > 0) {
                        for (String fileName : fileList) {
                            try {
                                if (StringUtils.isEmpty(fileName)) {
                                    continue;
                                }
                                String modelStr = ReadOrWriterUtil.read(fileName);
                                // Empty file content is skipped without deleting the file.
                                if (StringUtils.isNotEmpty(modelStr)) {
                                    RedisModel cacheModel = JSONObject.parseObject(modelStr, RedisModel.class);
                                    LocalDateTime dateTime = LocalDateTime.now();
                                    DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                                    // saleDate must match "yyyy-MM-dd HH:mm:ss". A null model or a
                                    // differently formatted date throws and reaches the outer
                                    // catch, which deletes the file.
                                    LocalDateTime orderDateTime = LocalDateTime.parse(cacheModel.getCacheModel().getOrder().getSaleDate(), df);
                                    // The cutoff is exactly three days before now. With now at
                                    // noon, an order saved at 11:59 three days earlier is deleted,
                                    // and one at 12:01 is kept.
                                    if (orderDateTime.isBefore(dateTime.minusDays(3))) {
                                        ReadOrWriterUtil.delete(fileName);
                                        continue;
                                    }
                                    // Catching cache failures here keeps them out of the outer
                                    // catch, so the file survives for the next start instead of
                                    // being deleted.
                                    try {
                                        cacheModelService.saveOrUpdateCacheModel(cacheModel);
                                    } catch (Exception e) {
                                        logger.error("断电保护文件写入缓存失败，保留文件:" + fileName, e);
                                        continue;
                                    }
                                    // On success the file is left in place; nothing in this loop
                                    // removes it.
                                    logger.info("断电保护文件写入缓存成功");
                                }
                            } catch (Exception e) {
                                // Any file that cannot be read or parsed is deleted, so a
                                // bad file is never retried on the next start.
                                logger.error("断电保护文件处理失败，删除文件:" + fileName, e);
                                ReadOrWriterUtil.delete(fileName);
                            }
                        }
                    }
                }
            }
        }.start();
    }
}
