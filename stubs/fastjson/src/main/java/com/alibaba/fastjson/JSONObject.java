/*
 * Stand-in for the JSON library's JSONObject that the OpenAPI client imports: only the members the
 * client calls, with the work handed to Jackson. It is not the library itself.
 */
package com.alibaba.fastjson;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONObject {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final JsonNode node;

    private JSONObject(JsonNode node) {
        this.node = node;
    }

    public static String toJSONString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("can not write as JSON", e);
        }
    }

    /**
     * Null for null or empty text; text that is not a JSON object fails.
     */
    public static JSONObject parseObject(String text) {
        if (null == text || text.isEmpty()) {
            return null;
        }
        JsonNode node;
        try {
            node = MAPPER.readTree(text);
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid JSON: " + text, e);
        }
        if (!node.isObject()) {
            throw new IllegalArgumentException("not a JSON object: " + text);
        }
        return new JSONObject(node);
    }

    /**
     * Null for null or empty text; properties the class lacks are ignored.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (null == text || text.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(text, clazz);
        } catch (IOException e) {
            throw new IllegalArgumentException("can not read JSON as " + clazz.getName(), e);
        }
    }

    /**
     * A text value as it is, any other value as its JSON text, null when missing or null.
     */
    public String getString(String key) {
        JsonNode value = node.get(key);
        if (null == value || value.isNull()) {
            return null;
        }
        return value.isValueNode() ? value.asText() : value.toString();
    }

    /**
     * A boolean value, or a text "true"/"false"; null when missing or null.
     */
    public Boolean getBoolean(String key) {
        JsonNode value = node.get(key);
        if (null == value || value.isNull()) {
            return null;
        }
        return value.isBoolean() ? value.booleanValue() : Boolean.valueOf(value.asText());
    }
}
