package com.calnotor.pos.util;

import org.slf4j.Logger;

/**
 * 日志包装: wraps the slf4j logger of the class that sends (see net.AbstractRequest.sendPost),
 * so the lines carry that class's name.
 */
public class Log {

    private final Logger logger;

    public Log(Logger logger) {
        this.logger = logger;
    }

    public void i(String format, Object... args) {
        logger.info(format, args);
    }

    public void e(String message, Throwable t) {
        logger.error(message, t);
    }
}
