/*
 * Starts one GatewayStub on a free local port for the whole class, with a known access key, secret
 * and root path, and builds one shared default client against it. Each test sends signed requests
 * and reads the stub's JSON echo of method, path, params and body, or expects a ClientException;
 * clients built inside a test are closed in finally so their connections do not outlive it.
 */
package com.alibaba.quickbi.openapi.client;

import backend.gateway.GatewayStub;
import com.alibaba.quickbi.openapi.HttpClientFactory;
import com.alibaba.quickbi.openapi.core.exception.ClientException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class OpenApiClientHttpClientTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static HttpServer gateway;

    private static String host;

    private static IOpenAPIClient client;

    @BeforeClass
    public static void startGateway() throws Exception {
        // Port 0 lets the system pick a free port, read back on the next line to build the host.
        gateway = GatewayStub.start(0, "test-ak", "test-secret", "/openapi", null, null);
        host = "http://127.0.0.1:" + gateway.getAddress().getPort();
        // Root path /openapi, not part of the signed uri, so echoed paths start with /openapi.
        client = HttpClientFactory.buildDefaultClient(host, "/openapi", false, "test-ak", "test-secret", false);
    }

    /**
     * Closes the shared client first, then stops the stub with no delay.
     */
    @AfterClass
    public static void stopGateway() throws Exception {
        ((AbstractHttpClient) client).close();
        gateway.stop(0);
    }

    private static HttpRequest request(HttpMethod method, String uri, String key, Object value) {
        HttpRequest request = new HttpRequest();
        request.setMethod(method);
        request.setUri(uri);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(key, value);
        request.setParameters(parameters);
        return request;
    }

    private static JsonNode send(IOpenAPIClient openAPIClient, HttpRequest request) throws Exception {
        return MAPPER.readTree(openAPIClient.syncExecute(request));
    }

    @Test
    public void syncGetSendsSignedQueryParams() throws Exception {
        // A space checks that encoding and signing agree; the echoed path shows the root path was
        // prefixed.
        JsonNode data = send(client, request(HttpMethod.GET, "/v1/users", "name", "a b"));
        assertEquals("GET", data.get("method").asText());
        assertEquals("/openapi/v1/users", data.get("path").asText());
        assertEquals("a b", data.get("params").get("name").asText());
        // A literal percent sign must arrive unchanged, not read as an escape.
        assertEquals("50%", send(client, request(HttpMethod.GET, "/v1/users", "rate", "50%")).get("params").get("rate").asText());
    }

    @Test
    public void postSendsJsonBody() throws Exception {
        JsonNode data = send(client, request(HttpMethod.POST, "/v1/users", "age", 3));
        // The integer goes in a JSON body and comes back as a number.
        assertEquals(3, data.get("body").get("age").asInt());
    }

    @Test
    public void postFormByContentTypeOrByHeaderIsSignedWithItsParams() throws Exception {
        // Both ways of choosing a form body, by content type or by header, must sign the form
        // params that the stub reads back.
        HttpRequest byType = request(HttpMethod.POST, "/v1/form", "name", "x");
        byType.setHttpContentType(FormatType.FORM);
        assertEquals("x", send(client, byType).get("params").get("name").asText());

        HttpRequest byHeader = request(HttpMethod.PUT, "/v1/form", "name", "y");
        byHeader.addHeader("Content-Type", "application/x-www-form-urlencoded");
        assertEquals("y", send(client, byHeader).get("params").get("name").asText());
    }

    @Test
    public void typedAndAsyncExecuteReturnTheData() throws Exception {
        // The typed overload parses the echo into a Map; asyncExecute still returns the text.
        Map<?, ?> typed = client.syncExecute(request(HttpMethod.DELETE, "/v1/users", "id", "7"), Map.class);
        assertEquals("DELETE", typed.get("method"));
        String async = client.asyncExecute(request(HttpMethod.GET, "/v1/async", "id", "8"));
        assertEquals("8", MAPPER.readTree(async).get("params").get("id").asText());
    }

    @Test
    public void encodedRootPathIsSignedWithTheRootPath() throws Exception {
        // Only the signed uri changes with encodeRootPath; the request path and the echo stay the
        // same.
        IOpenAPIClient encoding = HttpClientFactory.buildDefaultClient(host, "/openapi", true, "test-ak", "test-secret", false);
        try {
            assertEquals("/openapi/v1/users", send(encoding, request(HttpMethod.GET, "/v1/users", "a", "1")).get("path").asText());
        } finally {
            ((AbstractHttpClient) encoding).close();
        }
    }

    @Test
    public void extHeadersAreSignedAndMustBePresent() throws Exception {
        HttpRequest present = request(HttpMethod.GET, "/v1/ext", "a", "1");
        // X-Gw-ExtHeaders lists extra headers to sign; here the listed header is sent too.
        present.addHeader("X-Gw-ExtHeaders", "X-Tenant");
        present.addHeader("X-Tenant", "t1");
        assertEquals("GET", send(client, present).get("method").asText());

        HttpRequest missing = request(HttpMethod.GET, "/v1/ext", "a", "1");
        // The same list without the header is refused by the client, the cause being an
        // IllegalArgumentException.
        missing.addHeader("X-Gw-ExtHeaders", "X-Tenant");
        try {
            client.syncExecute(missing);
            fail("a listed but missing header must be refused");
        } catch (ClientException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void gatewayDebugHeadersAreReadWhateverTheirCase() throws Exception {
        // The uri here is the full url, and syncInvoke returns the raw response so its headers can
        // be read.
        HttpRequest request = request(HttpMethod.GET, host + "/openapi/v1/debug", "a", "1");
        request.addHeader("X-Gw-Debug", "true");
        HttpResponse response = ((AbstractHttpClient) client).syncInvoke(request);
        // The stub's string to sign starts with the method, as buildStringToSign writes it.
        assertTrue(response.getHeaders().get("R-Gw-String-To-Sign").startsWith("GET"));
        assertNotNull(response.getHeaders().get("R-Gw-Signatured"));
    }

    @Test
    public void refusalsBecomeClientExceptions() throws Exception {
        // A wrong secret gives a mismatched signature, reported with the stub's trace id and error
        // code.
        IOpenAPIClient wrongSecret = HttpClientFactory.buildDefaultClient(host, "/openapi", false, "test-ak", "wrong", false);
        try {
            wrongSecret.syncExecute(request(HttpMethod.GET, "/v1/users", "a", "1"));
            fail("a wrong secret must be refused");
        } catch (ClientException e) {
            assertNotNull(e.getTraceId());
            assertEquals(GatewayStub.SIGNATURE_MISMATCH, e.getErrorCode());
        } finally {
            ((AbstractHttpClient) wrongSecret).close();
        }

        // Without a root path the request goes to /v1/users, outside /openapi, and the stub
        // answers 404.
        IOpenAPIClient noRoot = HttpClientFactory.buildDefaultClient(host, "test-ak", "test-secret", false);
        try {
            noRoot.syncExecute(request(HttpMethod.GET, "/v1/users", "a", "1"));
            fail("a path outside the root path must be refused");
        } catch (ClientException e) {
            assertTrue(e.getMessage().contains("http_code: 404"));
        } finally {
            ((AbstractHttpClient) noRoot).close();
        }
    }

    @Test
    public void factoryRefusesEmptySettings() {
        // Each row empties one of host, access key and secret.
        String[][] settings = {{"", "ak", "sk"}, {host, "", "sk"}, {host, "ak", ""}};
        for (String[] setting : settings) {
            try {
                HttpClientFactory.buildDefaultClient(setting[0], setting[1], setting[2], false);
                fail("empty setting must be refused");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void parameterUtilWritesStringsNumbersAndObjects() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("n", 2);
        // Numbers are written with toString.
        assertEquals("n=2", ParameterUtil.getFormData(parameters));
        assertEquals("2", ParameterUtil.getFormMap(parameters).get("n"));
        parameters.put("n", Collections.singletonList("v"));
        // Other objects are written as JSON, so a one-item list becomes ["v"].
        assertEquals("n=[\"v\"]", ParameterUtil.getFormData(parameters));
        parameters.put("n", "a%20b");
        // Form data keeps an already encoded value as is, while the form map decodes it.
        assertEquals("n=a%20b", ParameterUtil.getFormData(parameters));
        assertEquals("a b", ParameterUtil.getFormMap(parameters).get("n"));
        // An empty or null map gives null, not an empty string or map.
        assertEquals(null, ParameterUtil.getFormData(new HashMap<String, Object>()));
        assertEquals(null, ParameterUtil.getFormMap(null));
    }
}
