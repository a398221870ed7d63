/*
 * Resolves localized message text for a key through the Spring bean named "messageSource", filling
 * the message's placeholders from the given arguments.
 */
package com.calnotor.pos.util;

import com.product.util.SpringContext;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.support.ResourceBundleMessageSource;

public class MessageUtils {

    /**
     * @param msgKey
     * @param args
     */
    public static String getMessage(String msgKey, String langType, Object... args) {

        MessageSource msgSource = getDefualtMessageSource();
        if (null == msgSource) {
            // A lookup that yields null is turned into an immediate runtime failure instead of
            // returning null text.
            throw new RuntimeException("MessageSource为空，消息源配置错误！");
        }

        // langType becomes the Locale's language, e.g. "zh" gives Locale("zh").
        String message = msgSource.getMessage(msgKey, args, new Locale(langType));

        return message;
    }

    public static MessageSource getDefualtMessageSource() {
        return (MessageSource) SpringContext.getBean("messageSource", ResourceBundleMessageSource.class);
    }

}
