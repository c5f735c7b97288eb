package backend.example;

import com.alibaba.quickbi.openapi.HttpClientFactory;
import com.alibaba.quickbi.openapi.client.FormatType;
import com.alibaba.quickbi.openapi.client.HttpMethod;
import com.alibaba.quickbi.openapi.client.HttpRequest;
import com.alibaba.quickbi.openapi.client.IOpenAPIClient;
import com.alibaba.quickbi.openapi.common.CommonConstants;
import com.alibaba.quickbi.openapi.core.config.HttpClientConfig;
import com.alibaba.quickbi.openapi.core.exception.SDKException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one request to the OpenAPI gateway and prints the data it returns.
 * <p>
 * Arguments: HOST ACCESS_KEY SECRET [options] METHOD URI [key=value ...], with the options
 * --root=PATH (root path), --encode-root (sign the uri with the root path), --debug (ask the
 * gateway for its string to sign and log it), --form (send POST or PUT params as a form body) and
 * --https (trust the gateway's certificate whatever it is, for a self-signed one).
 */
public class OpenApiClientExample {

    public static void main(String[] args) {
        String rootPath = null;
        boolean encodeRootPath = false;
        boolean debug = false;
        boolean form = false;
        HttpClientConfig config = HttpClientConfig.getDefault();
        List<String> positional = new ArrayList<String>();
        for (String arg : args) {
            if (arg.startsWith("--root=")) {
                rootPath = arg.substring("--root=".length());
            } else if ("--encode-root".equals(arg)) {
                encodeRootPath = true;
            } else if ("--debug".equals(arg)) {
                debug = true;
            } else if ("--form".equals(arg)) {
                form = true;
            } else if ("--https".equals(arg)) {
                config.setIgnoreSSLCerts(true);
            } else {
                positional.add(arg);
            }
        }
        if (positional.size() < 5) {
            System.err.println("usage: HOST ACCESS_KEY SECRET [--root=PATH] [--encode-root] [--debug] [--form] [--https] METHOD URI [key=value ...]");
            System.exit(2);
        }

        IOpenAPIClient client = HttpClientFactory.buildClient(positional.get(0), rootPath, encodeRootPath,
                positional.get(1), positional.get(2), config, debug);
        HttpRequest request = new HttpRequest();
        request.setMethod(HttpMethod.valueOf(positional.get(3).toUpperCase()));
        request.setUri(positional.get(4));
        Map<String, Object> parameters = new HashMap<String, Object>();
        for (String pair : positional.subList(5, positional.size())) {
            int equal = pair.indexOf('=');
            parameters.put(pair.substring(0, equal), pair.substring(equal + 1));
        }
        request.setParameters(parameters);
        if (form) {
            request.setHttpContentType(FormatType.FORM);
        }
        if (debug) {
            request.addHeader(CommonConstants.HEADER_DEBUG, "true");
        }

        try {
            System.out.println(client.syncExecute(request));
        } catch (SDKException e) {
            System.err.println("request refused: " + e.getMessage());
            System.exit(1);
        }
    }
}
