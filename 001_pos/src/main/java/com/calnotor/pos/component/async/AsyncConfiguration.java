/*
 * Gives Spring's @Async methods a bounded thread pool, and a handler that logs exceptions escaping
 * void async methods. Spring obtains both through the AsyncConfigurer callbacks, and async tasks
 * then run on threads named with the WorkLogAsync- prefix.
 */
package com.calnotor.pos.component.async;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * spring 异步处理
 * 
 */
@Configuration
@EnableAsync
public class AsyncConfiguration implements AsyncConfigurer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AsyncConfiguration.class);

    public Executor getAsyncExecutor() {
        // 返回异步任务执行策略，使用线程池
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        // Up to 5 threads are used first; more threads, up to 10, are started only after the
        // 25-slot queue is full. A task arriving when all 10 threads are busy and the queue is
        // full is rejected.
        taskExecutor.setCorePoolSize(5);
        taskExecutor.setMaxPoolSize(10);
        taskExecutor.setQueueCapacity(25);
        taskExecutor.setKeepAliveSeconds(60);
        taskExecutor.setThreadNamePrefix("WorklogAsync-");
        // The executor is built here rather than as a separate bean, so initialize must be called
        // before it is returned.
        taskExecutor.initialize();
        return taskExecutor;
    }

    public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
        // 异常的捕获处理
        return new SpringAsyncExceptionHandler();
    }

    class SpringAsyncExceptionHandler implements AsyncUncaughtExceptionHandler {

        public void handleUncaughtException(Throwable throwable, Method method, Object... params) {
            // Only the message and stack trace are logged; the method and its arguments are not
            // recorded.
            LOGGER.error("Exception occurs in async method: {}", throwable.getMessage(), throwable);
        }
    }

}
