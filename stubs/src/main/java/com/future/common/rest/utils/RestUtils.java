// Stand-in for the omni platform's RestUtils (not available here).
package com.future.common.rest.utils;

import java.net.URI;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * HTTP POST 工具. 查询参数的值须由调用方先行 URL 编码 (这里原样拼接).
 */
public class RestUtils {

    private static final RestTemplate REST_TEMPLATE = new RestTemplate();

    /**
     * POSTs body with the media type to url plus queryParams; headers may be null. Returns the
     * response body; errors propagate.
     */
    public static <T> T doPost(String url, MultivaluedMap<String, String> queryParams, String mediaType, String body,
            Map<String, String> headers, Class<T> responseType) {
        StringBuilder uri = new StringBuilder(url);
        if (queryParams != null) {
            char sep = url.indexOf('?') >= 0 ? '&' : '?';
            for (Map.Entry<String, List<String>> e : queryParams.entrySet()) {
                for (String value : e.getValue()) {
                    uri.append(sep).append(e.getKey()).append('=').append(value);
                    sep = '&';
                }
            }
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.parseMediaType(mediaType));
        if (headers != null) {
            httpHeaders.setAll(headers);
        }
        return REST_TEMPLATE.postForObject(URI.create(uri.toString()), new HttpEntity<String>(body, httpHeaders), responseType);
    }
}
