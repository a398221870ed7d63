// Stand-in for the remote systems (master data, POS manager, promotion, order, warehouse, back print):
// NOT the real systems. A plain JDK HTTP server answering the ServiceResponse protocol from data in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One listener for every remote system. Paths ending in {@code /rest} dispatch on the {@code method} query
 * parameter; other paths on their last segment ({@code /backprint/sendMsg}). Both answer
 * {@code {"returncode":..,"data":..}}. Protocols that are not ServiceResponse register a path prefix with
 * {@link #onPath} and answer their own body.
 */
public class StandInServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(StandInServer.class);

    /** A call: query parameters, JSON body, the caller's session. */
    public static class Req {
        public final String path;
        public final String method;
        public final Map<String, String> query;
        public final JSONObject body;
        public final String rawBody;
        public final JSONObject session;
        /** Request headers (e.g. {@code X-Sign}). */
        public final com.sun.net.httpserver.Headers headers;

        Req(String path, String method, Map<String, String> query, String rawBody, com.sun.net.httpserver.Headers headers) {
            this.path = path;
            this.headers = headers;
            this.method = method;
            this.query = query;
            this.rawBody = rawBody;
            Object b = rawBody.startsWith("{") || rawBody.startsWith("[") ? JSON.parse(rawBody) : null;
            this.body = b instanceof JSONObject ? (JSONObject) b : new JSONObject();
            String s = query.get("session");
            this.session = s == null || s.isEmpty() ? new JSONObject() : JSON.parseObject(s);
        }

        /** Body value by key, tolerant of case and '_' (as fastjson reads it). */
        public String str(String key) {
            return Data.str(body, key);
        }
    }

    /** Answers one method: returns the {@code data} of a success reply or throws {@link Refusal}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A business refusal: the reply carries this return code and data (a message, or an object). */
    public static class Refusal extends RuntimeException {
        final String code;
        final Object data;

        public Refusal(String code, Object data) {
            super(String.valueOf(data));
            this.code = code;
            this.data = data;
        }
    }

    public static final String REFUSED = "10001";

    private final HttpServer server;
    private final Data data;
    private final Map<String, Handler> methods = new HashMap<>();
    private final Map<String, Handler> paths = new LinkedHashMap<>();

    private StandInServer(int port) throws IOException {
        data = Data.load();
        MasterDataStandIn.register(this);
        PromotionStandIn.register(this);
        OrderStandIn.register(this);
        CouponStandIn.register(this);
        CnaeonCouponStandIn.register(this);
        MqStandIn.register(this);
        InvoiceStandIn.register(this);
        WalletStandIn.register(this);
        AllVPayStandIn.register(this);
        AcsStandIn.register(this);
        MemberStandIn.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        LOGGER.info("stand-in for the remote systems listening on port {}", port());
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Data data() {
        return data;
    }

    /** Registers a ServiceResponse method (query parameter {@code method}, or the last path segment). */
    public void on(String method, Handler handler) {
        methods.put(method, handler);
    }

    /** Registers a raw protocol by path prefix: the handler's result is the whole body (String as is, else JSON). */
    public void onPath(String prefix, Handler handler) {
        paths.put(prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Handler rawHandler = paths.entrySet().stream().filter(e -> path.startsWith(e.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            String method = path.endsWith("/rest") ? query.get("method") : path.substring(path.lastIndexOf('/') + 1);
            Req req = new Req(path, method, query, body, ex.getRequestHeaders());
            if (rawHandler != null) {
                Object out = rawHandler.handle(req);
                reply = out instanceof String ? (String) out : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
            } else {
                reply = envelope(req);
            }
            LOGGER.debug("stand-in {} {} <- {} -> {}", path, method, body, reply);
        } catch (Exception e) {
            LOGGER.warn("stand-in failed on {}", ex.getRequestURI(), e);
            reply = reply("99999", "stand-in error: " + e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String envelope(Req req) throws Exception {
        Handler h = req.method == null ? null : methods.get(req.method);
        if (h == null) {
            return reply("10000", "unknown method " + req.method + " on " + req.path);
        }
        try {
            return reply("0", h.handle(req));
        } catch (Refusal r) {
            return reply(r.code, r.data);
        }
    }

    private static String reply(String code, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("returncode", code);
        o.put("data", data);
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static void main(String[] args) throws InterruptedException {
        // the program's defaults: stub.port 18090, allvpay.port 18091
        System.setProperty("standin.allvpay.port", System.getProperty("standin.allvpay.port", "18091"));
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        Thread.currentThread().join();
    }
}
