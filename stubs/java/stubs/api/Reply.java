// Part of the stand-in for the app's HTTP API server (see ApiStandIn): one answer, normally the
// app's envelope {"code":..,"msg":"..","data":..} sent with HTTP 200.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    /** The code the app's GsonResponseBodyConverter takes as success. */
    public static final int SUCCESS = 200;
    /** The code the app takes as "signed out" (InvalidTokenException). */
    public static final int SIGNED_OUT = 40104;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final int code;
    private final String msg;
    private final Object data;
    private final Map<String, Object> extra = new LinkedHashMap<String, Object>();
    private final String rawText;
    private byte[] rawBytes;
    private String contentType = "application/json; charset=utf-8";
    private int httpStatus = 200;

    private Reply(int code, String msg, Object data, String rawText) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.rawText = rawText;
    }

    /** Success envelope; data may be a JsonElement, a Map/List or any Gson-serialisable value. */
    public static Reply ok(Object data) {
        return new Reply(SUCCESS, "", data, null);
    }

    public static Reply ok(Object data, String msg) {
        return new Reply(SUCCESS, msg, data, null);
    }

    public static Reply error(int code, String msg) {
        return new Reply(code, msg, null, null);
    }

    /** A body outside the envelope (for endpoints the app reads as a plain String). */
    public static Reply raw(String text, String contentType) {
        Reply r = new Reply(SUCCESS, null, null, text);
        r.contentType = contentType;
        return r;
    }

    /** A binary body outside the envelope (e.g. an image file). */
    public static Reply bytes(byte[] body, String contentType) {
        Reply r = new Reply(SUCCESS, null, null, "");
        r.rawBytes = body;
        r.contentType = contentType;
        return r;
    }

    /** Adds a top-level field beside code/msg/data (e.g. data_yx of the inlet setting). */
    public Reply with(String name, Object value) {
        extra.put(name, value);
        return this;
    }

    public Reply httpStatus(int status) {
        this.httpStatus = status;
        return this;
    }

    int httpStatus() {
        return httpStatus;
    }

    String contentType() {
        return contentType;
    }

    public int code() {
        return code;
    }

    JsonObject envelope(Gson gson) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        JsonElement d = toTree(gson, data);
        if (!d.isJsonNull()) o.add("data", d);
        for (Map.Entry<String, Object> e : extra.entrySet()) {
            JsonElement v = toTree(gson, e.getValue());
            if (!v.isJsonNull()) o.add(e.getKey(), v);
        }
        return o;
    }

    byte[] body(Gson gson) {
        if (rawBytes != null) return rawBytes;
        if (rawText != null) return rawText.getBytes(UTF_8);
        return gson.toJson(envelope(gson)).getBytes(UTF_8);
    }

    private static JsonElement toTree(Gson gson, Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        return gson.toJsonTree(value);
    }
}
