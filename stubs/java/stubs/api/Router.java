// Part of the stand-in for the app's HTTP API server (see ApiStandIn): maps method + path to a
// handler and writes its Reply.
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths are matched without regard to case or a trailing slash (the app writes the same
 * controller as both "Api/YxPrizeLogs" and "Api/yxPrizeLogs"), and whatever the host was.
 * A route registered with method "*" answers any method.
 */
public final class Router implements HttpHandler {

    /** Code sent for a path no route serves; any code but 200 is a failure to the app. */
    public static final int CODE_UNKNOWN_ROUTE = 404;
    /** Code sent when a handler fails unexpectedly. */
    public static final int CODE_SERVER_ERROR = 500;

    public interface Handler {
        Reply handle(ApiRequest request) throws ApiException;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    /** Routes whose path holds "{name}" segments (any one segment there); the handler reads the path. */
    private final Map<String, Handler> patterns = new ConcurrentHashMap<String, Handler>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public Router get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Router post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    /** Any method (for endpoints the app calls both ways). */
    public Router any(String path, Handler handler) {
        return add("*", path, handler);
    }

    public Router add(String method, String path, Handler handler) {
        String key = key(method, path);
        if ((path.contains("{") ? patterns : routes).put(key, handler) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
        return this;
    }

    static String normalize(String path) {
        String p = path == null ? "/" : path;
        if (!p.startsWith("/")) p = "/" + p;
        p = p.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.ROOT);
    }

    private static String key(String method, String path) {
        return method.toUpperCase(Locale.ROOT) + " " + normalize(path);
    }

    private Handler matchPattern(String method, String path) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> e : patterns.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (!key[0].equals("*") && !key[0].equals(method)) continue;
            String[] want = key[1].split("/");
            if (want.length != parts.length) continue;
            boolean same = true;
            for (int i = 0; i < want.length && same; i++) {
                same = want[i].startsWith("{") || want[i].equals(parts[i]);
            }
            if (same) return e.getValue();
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            ApiRequest request = ApiRequest.read(exchange, store);
            String path = normalize(request.path());
            Handler handler = routes.get(request.method() + " " + path);
            if (handler == null) handler = routes.get("* " + path);
            if (handler == null) handler = matchPattern(request.method(), path);
            if (handler == null) {
                System.err.println("[api-stand-in] unknown route: " + request.method() + " "
                        + request.path() + (request.rawQuery() == null ? "" : "?" + request.rawQuery())
                        + " (host " + request.originalHost() + ")");
                reply = Reply.error(CODE_UNKNOWN_ROUTE, "接口不存在: " + request.path());
            } else {
                try {
                    reply = handler.handle(request);
                    if (reply == null) reply = Reply.ok(null);
                } catch (ApiException e) {
                    reply = Reply.error(e.code(), e.getMessage());
                }
            }
        } catch (RuntimeException e) {
            System.err.println("[api-stand-in] handler failed: " + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI());
            e.printStackTrace();
            reply = Reply.error(CODE_SERVER_ERROR, "服务器错误: " + e);
        }
        byte[] body = reply.body(store.gson());
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.httpStatus(), body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
            exchange.close();
        }
    }
}
