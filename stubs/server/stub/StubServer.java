/*
 * Stand-in for every server the app calls: the wine shop (JIU_SERVER_URL/<Method>), the property API
 * (PROPERTY_SERVER_URL/<Module>/<Method>.ashx), the goods API (NEW_SERVER_URL?action=<Action>), the ERP
 * service (serverurl/<Module>/<servertype>/<Method>), the uploads, file downloads and the update check.
 * One in-process HTTP server on 127.0.0.1; each answer is computed from the request and the in-memory
 * state, which is seeded from the data files beside this class.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.erp.wine.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import nd.erp.android.app.SysContext;

public class StubServer {

    /** One request as the handlers see it. */
    public static class Request {
        public String method, path, contentType;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public byte[] body;

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** A reply other than a UTF-8 text body. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/octet-stream";
        public byte[] body;
        public final Map<String, String> headers = new HashMap<String, String>();

        public Response(byte[] body) {
            this.body = body;
        }
    }

    public interface Handler {
        /** Returns a String (sent as UTF-8 text), a Response, or null for 404. */
        Object handle(Request r) throws Exception;
    }

    private static StubServer instance;

    public final String base;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    /** Files served under /files/<name>: seeded pictures and pages, and what the uploads keep. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    private StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        route("files", r -> {
            byte[] data = files.get(r.path.substring("/files/".length()));
            if (data == null)
                return null;
            Response resp = new Response(data);
            resp.contentType = r.path.endsWith(".html") ? "text/html; charset=utf-8"
                    : r.path.endsWith(".png") ? "image/png" : "application/octet-stream";
            return resp;
        });
        JiuApi.register(this);
        GoodsApi.register(this);
        OwnerApi.register(this);
        RepairsApi.register(this);
        HouseApi.register(this);
        ErpApi.register(this);
        UpdateApi.register(this);
    }

    /** Starts the one server of this process (once) and points the app's settings at it. */
    public static synchronized StubServer start() {
        try {
            if (instance == null)
                instance = new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        instance.pointSettings();
        return instance;
    }

    /** The settings: every server address the app reads, aimed at this server. */
    public void pointSettings() {
        AppConfig.JIU_SERVER_URL = base + "/jiu";
        AppConfig.JIU_SERVER_FILE = base + "/files/";
        AppConfig.JIU_DAIJIA_URL = base + "/files/daijia.html";
        AppConfig.PROPERTY_SERVER_URL = base + "/api";
        AppConfig.FILE_UPLOAD_SERVER_URL = base + "/upload/repair";
        AppConfig.NEWS_IMAGE_COMMON_URL = base + "/files/down?sCompanyCode=[eComID]&lServerCode={0}&sMenuCode={1}&sFileName={2}&sOldFileName={3}";
        AppConfig.NEW_SERVER_URL = base + "/ec";
        AppConfig.NEW_SERVER_UPLOAD_URL = base + "/upload/goods";
        if (SysContext.infos == null)
            SysContext.initSysContext();
        SysContext.serverUrl = base + "/erp";
    }

    public void route(String key, Handler h) {
        routes.put(key, h);
    }

    /** The bytes of a data file beside this class, or null when there is none. */
    public static byte[] resource(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream(file)) {
            return in == null ? null : in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** Loads a JSON array seeded beside this class. */
    public static <T> List<T> seed(String file, Class<T> type) {
        byte[] data = resource(file);
        if (data == null)
            throw new IllegalStateException("no data file " + file);
        return JSON.parseArray(new String(data, StandardCharsets.UTF_8), type);
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty())
            return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The route key: "ec/<action>", "erp/<Module>/<Method>", else the path without ".ashx". */
    private static String keyOf(Request r) {
        String p = r.path.replaceFirst("^/", "").replace(".ashx", "");
        String[] seg = p.split("/");
        if (seg[0].equals("ec"))
            return "ec/" + r.param("action");
        if (seg[0].equals("erp") && seg.length >= 4)
            return "erp/" + seg[1] + "/" + seg[3];
        return p;
    }

    private void serve(HttpExchange ex) {
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            for (String h : ex.getRequestHeaders().keySet())
                r.headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(body);
            r.body = body.toByteArray();
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
            String key = keyOf(r);
            Handler h = routes.get(key);
            while (h == null && key.contains("/")) {
                key = key.substring(0, key.lastIndexOf('/'));
                h = routes.get(key);
            }
            Object out = h == null ? null : h.handle(r);
            Response resp = out instanceof Response ? (Response) out
                    : out == null ? null : new Response(out.toString().getBytes(StandardCharsets.UTF_8));
            if (resp == null) {
                resp = new Response(new byte[0]);
                resp.status = 404;
            } else if (!(out instanceof Response)) {
                resp.contentType = "text/plain; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
            for (Map.Entry<String, String> e : resp.headers.entrySet())
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            ex.getResponseBody().write(resp.body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }
}
