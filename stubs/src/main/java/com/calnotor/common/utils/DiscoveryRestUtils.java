// Stand-in for the in-house framework's DiscoveryRestUtils (not available here).
package com.calnotor.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * HTTP POST 工具: body 按 mediaType 发送, params 作为 URL 查询参数 (UTF-8 编码).
 */
public class DiscoveryRestUtils {

    private static final Logger logger = LoggerFactory.getLogger(DiscoveryRestUtils.class);

    /**
     * Posts through the given template and returns the response body. The timeouts are those the
     * template was built with; connectTimeout/readTimeout are only logged. Errors propagate.
     */
    public static <T> T onHttpPost(RestTemplate restTemplate, String traceId, int connectTimeout, int readTimeout,
            String mediaType, String url, Map<String, String> params, String body, Class<T> responseType, Class<?> caller)
            throws UnsupportedEncodingException {
        StringBuilder uri = new StringBuilder(url);
        if (params != null) {
            char sep = url.indexOf('?') >= 0 ? '&' : '?';
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    uri.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.parseMediaType(mediaType));
        logger.debug("[{}] {} POST {} (timeouts {}/{} ms)", traceId, caller == null ? "" : caller.getSimpleName(), url,
                connectTimeout, readTimeout);
        return restTemplate.postForObject(URI.create(uri.toString()), new HttpEntity<String>(body, headers), responseType);
    }
}
