package com.alibaba.quickbi.openapi.common.signature;

import com.alibaba.quickbi.openapi.common.CommonConstants;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the string to sign of a gateway request and signs it. Client and gateway both use it, so
 * both sides build the same string from the same request.
 */
public class SignatureUtil {

    private static final Charset UTF_8 = Charset.forName(CommonConstants.UTF_8);

    /**
     * The string is the method, the uri, one "name:value" line per header, then the params as
     * "key=value" pairs joined by '&amp;'. Header names are lower-cased, since HTTP ignores their
     * case, and headers and params are sorted by name, so map order does not matter. Null params
     * leave the last line empty.
     * Example: GET, "/v1/x", {a=1}, {X-Gw-Nonce=n} gives "GET\n/v1/x\nx-gw-nonce:n\na=1".
     */
    public static String buildStringToSign(String uri, String method, Map<String, String> params, Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(CommonConstants.LF).append(uri).append(CommonConstants.LF);
        Map<String, String> sortedHeaders = new TreeMap<String, String>();
        if (null != headers) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                sortedHeaders.put(entry.getKey().toLowerCase(Locale.ENGLISH), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : sortedHeaders.entrySet()) {
            sb.append(entry.getKey()).append(CommonConstants.COLON).append(entry.getValue()).append(CommonConstants.LF);
        }
        if (null != params) {
            String separator = "";
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                sb.append(separator).append(entry.getKey()).append(CommonConstants.EQUAL).append(entry.getValue());
                separator = CommonConstants.AMPERSAND;
            }
        }
        return sb.toString();
    }

    /**
     * HMAC-SHA256 of the UTF-8 string with the UTF-8 secret key, Base64 encoded.
     */
    public static String sign(String stringToSign, String secretKey) {
        try {
            Mac mac = Mac.getInstance(CommonConstants.HMAC_SHA256);
            mac.init(new SecretKeySpec(secretKey.getBytes(UTF_8), CommonConstants.HMAC_SHA256));
            return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("sign failed", e);
        }
    }
}
