/*
 * Stand-in for the BI server's OpenAPI gateway, for the client's example and tests. It is not the
 * gateway: it knows one access key, checks each request's signature the way the client builds it
 * and answers with an echo of what it received.
 *
 * Settings, from system properties "gateway.NAME" or arguments "NAME=value": port (default 8080),
 * accessKey and secret (required), rootPath (optional), keystore and keystorePassword (optional:
 * a PKCS12 keystore turns on HTTPS). It listens on 127.0.0.1 only.
 *
 * Answers: a path outside the root path gets HTTP 404; an unknown access key or a wrong signature
 * gets HTTP 200 with success false and the code INVALID_ACCESS_KEY or SIGNATURE_MISMATCH; else
 * HTTP 200 with success true and data holding the method, the path and the params or JSON body.
 * A request with the X-Gw-Debug header also gets the gateway's string to sign, its line feeds
 * written as "\n", and its signature in the R-Gw-String-To-Sign and R-Gw-Signatured headers.
 */
package backend.gateway;

import com.alibaba.quickbi.openapi.common.CommonConstants;
import com.alibaba.quickbi.openapi.common.signature.SignatureUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GatewayStub {

    public static final String INVALID_ACCESS_KEY = "INVALID_ACCESS_KEY";

    public static final String SIGNATURE_MISMATCH = "SIGNATURE_MISMATCH";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String accessKey;

    private final String secret;

    /**
     * "" or the root path with one leading and no trailing '/'.
     */
    private final String rootPath;

    private GatewayStub(String accessKey, String secret, String rootPath) {
        this.accessKey = accessKey;
        this.secret = secret;
        String root = null == rootPath ? "" : rootPath.replaceAll("^/+|/+$", "");
        this.rootPath = root.isEmpty() ? "" : "/" + root;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> settings = new HashMap<String, String>();
        for (String name : new String[]{"port", "accessKey", "secret", "rootPath", "keystore", "keystorePassword"}) {
            settings.put(name, System.getProperty("gateway." + name));
        }
        for (String arg : args) {
            int equal = arg.indexOf('=');
            if (equal <= 0) {
                throw new IllegalArgumentException("arguments are NAME=value, not " + arg);
            }
            settings.put(arg.substring(0, equal), arg.substring(equal + 1));
        }
        if (null == settings.get("accessKey") || null == settings.get("secret")) {
            throw new IllegalArgumentException("accessKey and secret are required");
        }
        String port = settings.get("port");
        HttpServer server = start(null == port ? 8080 : Integer.parseInt(port), settings.get("accessKey"),
                settings.get("secret"), settings.get("rootPath"), settings.get("keystore"), settings.get("keystorePassword"));
        System.out.printf("gateway stand-in listening on %s://127.0.0.1:%d%n",
                server instanceof HttpsServer ? "https" : "http", server.getAddress().getPort());
    }

    /**
     * Starts the gateway on 127.0.0.1; port 0 takes a free port, which getAddress tells. A
     * keystore path turns on HTTPS.
     */
    public static HttpServer start(int port, String accessKey, String secret, String rootPath, String keystore,
                                   String keystorePassword) throws IOException, GeneralSecurityException {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        HttpServer server;
        if (null == keystore) {
            server = HttpServer.create(address, 0);
        } else {
            char[] password = null == keystorePassword ? new char[0] : keystorePassword.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server = httpsServer;
        }
        final GatewayStub gateway = new GatewayStub(accessKey, secret, rootPath);
        server.createContext("/", exchange -> {
            try {
                gateway.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!rootPath.isEmpty() && !path.equals(rootPath) && !path.startsWith(rootPath + "/")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String method = exchange.getRequestMethod();
        Headers requestHeaders = exchange.getRequestHeaders();
        String body = read(exchange.getRequestBody());

        // The params the client signs: the query of GET and DELETE, a form body, none for JSON.
        Map<String, String> params = null;
        ObjectNode data = MAPPER.createObjectNode();
        data.put("method", method);
        data.put("path", path);
        String contentType = requestHeaders.getFirst(CommonConstants.HEADER_CONTENT_TYPE);
        if ("GET".equals(method) || "DELETE".equals(method)) {
            params = parseForm(exchange.getRequestURI().getRawQuery());
        } else if (null != contentType && contentType.contains("application/x-www-form-urlencoded")) {
            params = parseForm(body);
        } else if (!body.isEmpty()) {
            data.set("body", MAPPER.readTree(body));
        }
        if (null != params) {
            data.set("params", MAPPER.valueToTree(params));
        }

        Map<String, String> signHeaders = new HashMap<String, String>();
        List<String> signHeaderNames = new ArrayList<String>(Arrays.asList(CommonConstants.HEADER_ACCESSID,
                CommonConstants.HEADER_NONCE, CommonConstants.HEADER_TIMESTAMP));
        String extHeaders = requestHeaders.getFirst(CommonConstants.HEADER_EXTHEADERS);
        if (null != extHeaders) {
            signHeaderNames.addAll(Arrays.asList(extHeaders.split(CommonConstants.COMMA)));
        }
        for (String name : signHeaderNames) {
            signHeaders.put(name, requestHeaders.getFirst(name));
        }

        // The client signs the path without the root path, or with it when it encodes the root path.
        List<String> signedPaths = new ArrayList<String>();
        signedPaths.add(path.substring(rootPath.length()));
        if (!rootPath.isEmpty()) {
            signedPaths.add(path);
        }
        String stringToSign = null;
        String signature = null;
        for (String signedPath : signedPaths) {
            String candidate = SignatureUtil.buildStringToSign(signedPath, method, params, signHeaders);
            String candidateSignature = SignatureUtil.sign(candidate, secret);
            if (null == stringToSign || candidateSignature.equals(requestHeaders.getFirst(CommonConstants.HEADER_SIGNATURE))) {
                stringToSign = candidate;
                signature = candidateSignature;
            }
        }

        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("traceId", UUID.randomUUID().toString());
        if (!accessKey.equals(requestHeaders.getFirst(CommonConstants.HEADER_ACCESSID))) {
            answer.put("code", INVALID_ACCESS_KEY).put("message", "unknown access key").put("success", false);
        } else if (!signature.equals(requestHeaders.getFirst(CommonConstants.HEADER_SIGNATURE))) {
            answer.put("code", SIGNATURE_MISMATCH).put("message", "signature does not match").put("success", false);
        } else {
            answer.put("code", "OK").put("message", "success").put("success", true).set("data", data);
        }

        Headers responseHeaders = exchange.getResponseHeaders();
        if (requestHeaders.containsKey(CommonConstants.HEADER_DEBUG)) {
            responseHeaders.add(CommonConstants.HEADER_STRING_TO_SIGN, stringToSign.replace(CommonConstants.LF, "\\n"));
            responseHeaders.add(CommonConstants.HEADER_SIGNATURED, signature);
        }
        byte[] bytes = MAPPER.writeValueAsBytes(answer);
        responseHeaders.add(CommonConstants.HEADER_CONTENT_TYPE, "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Decodes "a=1&amp;b=2" as the client's form map; null for no or empty text, as the client
     * signs null params then.
     */
    private static Map<String, String> parseForm(String text) throws IOException {
        if (null == text || text.isEmpty()) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : text.split(CommonConstants.AMPERSAND)) {
            int equal = pair.indexOf(CommonConstants.EQUAL);
            String key = equal < 0 ? pair : pair.substring(0, equal);
            String value = equal < 0 ? "" : pair.substring(equal + 1);
            try {
                params.put(URLDecoder.decode(key, CommonConstants.UTF_8), URLDecoder.decode(value, CommonConstants.UTF_8));
            } catch (IllegalArgumentException e) {
                // No valid URL encoding, such as "50%": kept as it is, as the client signs it.
                params.put(key, value);
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
