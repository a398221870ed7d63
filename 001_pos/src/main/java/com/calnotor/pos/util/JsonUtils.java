/*
 * Validates that a named entry of a JSON object is an array whose object elements all carry
 * non-empty values for the given field names. The boolean flag makes the array required: when
 * true, a missing key, a non-list value or an empty array fails; when false, these pass and only
 * the element field check can fail.
 */
package com.calnotor.pos.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonUtils {

    private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);

    /**
     * 检查 json 数组是否含有 key
     * @param paramsObject
     * @param key
     * @param isEmpty 是否允许为空
     * @param fileds 数组内json对象内的字段是否允许为空
     * @return
     */
    public static boolean checkJsonArray(JSONObject paramsObject, String key, boolean isEmpty, String ... fileds) {
        if (paramsObject.containsKey(key)) {
            Object keyObj = paramsObject.get(key);
            if (keyObj instanceof List) {
                JSONArray arr = paramsObject.getJSONArray(key);
                if (isEmpty && (arr == null || arr.size() == 0)) {
                    return false;
                }
                if (fileds != null && fileds.length > 0 && arr != null && arr.size() > 0) {
                    // 检查 json 数组中 是 json 对象的字段是否存在
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);
                        for (String filed : fileds) {
                            // An element fails when a listed field is absent or its string form is
                            // "", e.g. fields {"code"} with [{"code":"A"},{"code":""}] returns
                            // false at the second element.
                            if (!jsonObject.containsKey(filed) || "".equals(jsonObject.getString(filed))) {
                                return false;
                            }
                        }
                    }
                }
            } else {
                if (isEmpty) { // 为空，但不合法
                    return false;
                }
            }
        } else {
            if (isEmpty) { // 为空，但不合法
                return false;
            }
        }
        return true;
    }

    /**
     * 检查 json 数组是否含有 key
     * @param paramsObject
     * @param key
     * @param fileds 数组内json对象内的字段是否允许为空
     * @return
     */
    public static boolean checkJsonArray(JSONObject paramsObject, String key, String ... fileds) {
        // Passes isEmpty false, so a missing or non-array entry is accepted.
        return checkJsonArray(paramsObject, key, false, fileds);
    }


}
