package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's own servers (account, platform, pay and the SG channel server), which
 * can't be had here: one small HTTP server on loopback. It answers each endpoint the code calls
 * from the request and its in-memory store, and keeps every request so a test can read it.
 * Paths: /user/NAME (user base), /pay/NAME (pay base), /sg/NAME (SG server). Endpoints are
 * registered by name; an unknown one answers 404.
 */
public class StandInServer {

    /** One endpoint: computes the reply body from the request. */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    /** A request as received: path, the last path segment, and its parameters from query and body. */
    public static class Request {
        public String path;
        public String name;
        public String body;
        public final Map<String, String> params = new LinkedHashMap<String, String>();

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    private static StandInServer running;

    public final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    public final Map<String, Object> store = new ConcurrentHashMap<String, Object>();
    public final Users users = new Users();
    private HttpServer server;
    public String baseUrl;

    /**
     * Starts the server once per process on a free loopback port and points the SDK's settings
     * at it: the native stand-in's user and pay bases, the SG server base, the log upload and the
     * game and dass hosts.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) {
            return running;
        }
        StandInServer standIn = new StandInServer();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        standIn.server.createContext("/", exchange -> standIn.handle(exchange));
        SgEndpoints.register(standIn);
        DataEndpoints.register(standIn);
        PayEndpoints.register(standIn);
        ServiceEndpoints.register(standIn);
        AccountEndpoints.register(standIn);
        UserEndpoints.register(standIn);
        standIn.server.start();
        standIn.baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + standIn.server.getAddress().getPort() + "/";
        System.setProperty("pelritec.userBaseUrl", standIn.baseUrl + "user/");
        System.setProperty("pelritec.payBaseUrl", standIn.baseUrl + "pay/");
        System.setProperty("pelritec.sgBaseUrl", standIn.baseUrl + "sg/");
        System.setProperty("pelritec.logUrl", standIn.baseUrl + "log/log");
        System.setProperty("pelritec.gameBaseUrl", standIn.baseUrl + "api/");
        System.setProperty("pelritec.dassBaseUrl", standIn.baseUrl + "v1/");
        running = standIn;
        return standIn;
    }

    /** Stops answering (a test of the server being down); start() then brings up a new one. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The requests received for an endpoint name, oldest first. */
    public List<Request> requests(String name) {
        List<Request> found = new ArrayList<Request>();
        synchronized (received) {
            for (Request request : received) {
                if (request.name.equals(name)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The SG and platform reply envelope: {"errno":..,"errmsg":..,"data":..}. */
    public static String envelope(int errno, String errmsg, Object data) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("errno", errno);
            reply.put("errmsg", errmsg);
            reply.put("data", data == null ? new JSONObject() : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath();
        request.name = request.path.substring(request.path.lastIndexOf('/') + 1);
        request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("boundary=")) {
            parseMultipart(request.body, type.substring(type.indexOf("boundary=") + 9), request.params);
        } else if (request.body.startsWith("--")) {
            parseMultipart(request.body, request.body.substring(2, request.body.indexOf("\r\n")), request.params);
        } else if (type != null && type.contains("json") && request.body.startsWith("{")) {
            request.params.put("json", request.body);
        } else {
            parseUrlEncoded(request.body, request.params);
        }
        received.add(request);
        System.out.println("stand-in server: " + request.path + " " + request.params);
        Endpoint endpoint = endpoints.get(request.name);
        int status = 200;
        String answer;
        try {
            answer = endpoint == null ? null : endpoint.answer(request);
            if (answer == null) {
                status = 404;
                answer = "not found";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            try {
                if (equals > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            } catch (Exception ignored) {
                // a pair that does not decode is left out
            }
        }
    }

    /** Reads form-data parts. */
    static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(valueAt + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(name, value);
        }
    }

    /** Parameters of a request decoded as a map, for endpoints that read the SG layer's data JSON. */
    public static JSONObject data(Request request) throws Exception {
        String data = request.param("data");
        return data.isEmpty() ? new JSONObject() : new JSONObject(data);
    }
}
