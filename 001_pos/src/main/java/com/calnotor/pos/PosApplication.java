/*
 * Boots the Spring application, scanning components under com.calnotor, com.product and
 * com.future, and turns on scheduled task execution.
 */
package com.calnotor.pos;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * POS 后台服务启动类
 */
@SpringBootApplication(scanBasePackages = {"com.calnotor", "com.product", "com.future"})
@EnableScheduling
public class PosApplication {

    public static void main(String[] args) {
        SpringApplication.run(PosApplication.class, args);
    }
}
