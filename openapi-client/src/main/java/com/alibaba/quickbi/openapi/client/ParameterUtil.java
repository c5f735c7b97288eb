package com.alibaba.quickbi.openapi.client;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * form 格式转化工具类
 */
public class ParameterUtil {

    /**
     * 获取form格式, 用于将请求参数构造为Form格式入参
     *
     * @param parameters java object params
     * @return form 格式
     */
    public static String getFormData(Map<String, Object> parameters) {
        // Returns null for a null or empty map, not an empty string.
        if (null == parameters || parameters.size() == 0) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iter = parameters.entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (true) {
            entry = iter.next();
            if (null == entry) {
                continue;
            }
            // Strings and numbers are written as they are, with no URL encoding. Other values are
            // written as JSON. Pair order follows the map's iteration order.
            if (!(entry.getValue() instanceof String || entry.getValue() instanceof Number)) {
                String str = JSONObject.toJSONString(entry.getValue());
                form.append(entry.getKey()).append("=").append(str);
            } else {
                form.append(entry.getKey()).append("=").append(entry.getValue());
            }
            if (iter.hasNext()) {
                form.append("&");
            } else {
                break;
            }
        }

        return form.toString();
    }

    /**
     * 转换为JSON格式
     */
    public static String getJsonData(Map<String, Object> parameters) {
        return JSONObject.toJSONString(parameters);
    }

    public static Map<String, String> getFormMap(Map<String, Object> parameters) {
        // Returns null for a null or empty map. signRequest passes that null on to the signature
        // builder.
        if (null == parameters || parameters.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, Object>> iter = parameters.entrySet().iterator();
        Map.Entry<String, Object> entry;
        Map<String, String> result = new HashMap<String, String>();
        while (iter.hasNext()) {
            entry = iter.next();
            String key = entry.getKey();
            Object o = entry.getValue();
            String value = null;
            if (o instanceof String) {
                value = (String) o;
            } else {
                // Values that are not strings, numbers included, are turned into JSON text.
                value = JSONObject.toJSONString(o);
            }
            try {
                // Values are stored URL-decoded, for example "a%20b" and "a+b" both become "a b".
                // A value whose decoding throws UnsupportedEncodingException is left out of the
                // result; one that is no valid URL encoding, such as "50%", is stored as it is.
                result.put(key, URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            } catch (IllegalArgumentException e) {
                result.put(key, value);
            }
        }
        return result;
    }
}
