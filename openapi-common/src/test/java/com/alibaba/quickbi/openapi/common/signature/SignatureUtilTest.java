/*
 * Tests buildStringToSign and sign together through the signature helper: entry order must not
 * change the result, each input must change it, and null params must be accepted.
 */
package com.alibaba.quickbi.openapi.common.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignatureUtilTest {

    private static Map<String, String> map(String... keysAndValues) {
        // LinkedHashMap keeps the given order, so the reversed maps really reach the builder in
        // another order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Reads key and value pairs, so an odd argument count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String signature(String uri, String method, Map<String, String> params, Map<String, String> headers, String key) {
        return SignatureUtil.sign(SignatureUtil.buildStringToSign(uri, method, params, headers), key);
    }

    @Test
    public void mapOrderDoesNotChangeStringOrSignature() {
        Map<String, String> params = map("b", "2", "a", "1", "c", "3");
        Map<String, String> headers = map("X-Gw-Timestamp", "1", "X-Gw-AccessId", "ak", "X-Gw-Nonce", "n");
        Map<String, String> reversedParams = map("c", "3", "a", "1", "b", "2");
        Map<String, String> reversedHeaders = map("X-Gw-Nonce", "n", "X-Gw-AccessId", "ak", "X-Gw-Timestamp", "1");

        assertEquals(SignatureUtil.buildStringToSign("/v1/x", "GET", params, headers),
                SignatureUtil.buildStringToSign("/v1/x", "GET", reversedParams, new HashMap<String, String>(reversedHeaders)));
        assertEquals(signature("/v1/x", "GET", params, headers, "sk"),
                signature("/v1/x", "GET", reversedParams, reversedHeaders, "sk"));
    }

    @Test
    public void eachInputChangesSignature() {
        Map<String, String> params = map("a", "1");
        Map<String, String> headers = map("X-Gw-Nonce", "n");
        String base = signature("/v1/x", "GET", params, headers, "sk");

        // Each line changes one input only: method, uri, param value, header value, then the key.
        assertNotEquals(base, signature("/v1/x", "POST", params, headers, "sk"));
        assertNotEquals(base, signature("/v1/y", "GET", params, headers, "sk"));
        assertNotEquals(base, signature("/v1/x", "GET", map("a", "2"), headers, "sk"));
        assertNotEquals(base, signature("/v1/x", "GET", params, map("X-Gw-Nonce", "m"), "sk"));
        assertNotEquals(base, signature("/v1/x", "GET", params, headers, "sk2"));
    }

    @Test
    public void nullParamsAreAccepted() {
        String stringToSign = SignatureUtil.buildStringToSign("/v1/x", "POST", null, map("X-Gw-Nonce", "n"));

        // With no params nothing follows the header's LF, so the string ends with a newline.
        assertEquals("POST\n/v1/x\nx-gw-nonce:n\n", stringToSign);
        // Null params sign differently from params a=1 with the same headers.
        assertNotEquals(SignatureUtil.sign(stringToSign, "sk"),
                signature("/v1/x", "POST", map("a", "1"), map("X-Gw-Nonce", "n"), "sk"));
    }
}
