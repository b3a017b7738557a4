/*
 * Converts between JSON text and maps with fastjson, whose parsed JSONObject is itself the map.
 */
package com.obletra.cpdd.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class FastJsonUtils {
    public static Map<String, Object> json2Map(String json) {
        return JSON.parseObject(json);
    }

    public static String map2Json(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }
}
