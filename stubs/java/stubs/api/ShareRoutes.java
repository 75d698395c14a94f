// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the share posters' settings
// (api.CommonApi.getShareConfig: Api/share/shareConfig), the share dialogs' posters and points
// (CommonApi.getShareDefaultImages, routed in TurntableRoutes), the poster pictures they name, and
// a share that WeChat answered OK (PrizeApi.shareGameCurrencyMail) counted for the tasks.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Store keys: global "share_config" ({type: [OptionValue: file_url a path on this server, where the
 * QR code and the invite code go on it]}) and "share_posters" ({file name: {width, height, color
 * "#RRGGBB"}}): each poster is served as a plain PNG of its size and colour. The settings' file_url
 * is answered as a full address on the host the app asked. A share pays as global "job" says
 * ({share_integral, share_integral_times}); per user "job_share_done" counts the shares paid (see
 * MineRoutes), user field "integral" takes the points and per user "integral_logs" notes them.
 */
final class ShareRoutes {

    private ShareRoutes() {
    }

    static void register(Router router, final Store store) {

        // CommonApi.getShareConfig(type) -> HttpResponse<ShareParam>: {option_value}
        router.get("/Api/share/shareConfig", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                String type = request.requireParam("type");
                JsonObject all = store.globalObject("share_config");
                JsonElement options = all == null ? null : all.get(type);
                if (options == null || !options.isJsonArray() || options.getAsJsonArray().size() == 0) {
                    throw ApiException.badRequest("分享配置不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : options.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("file_url", fileUrl(request, o));
                    out.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("option_value", out);
                return Reply.ok(data);
            }
        });

        // PrizeApi.shareGameCurrencyMail (game host) -> HttpResponse<Object>: the app calls it after
        // WeChat answers a share OK; the share counts for the tasks and pays share_integral points,
        // up to share_integral_times shares.
        router.get("/Api/YxPrizeLogs/share_game_currency_mail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject job = job(store);
                long pay = job.get("share_integral").getAsLong();
                synchronized (store) {
                    JsonElement done = store.userValue(userId, "job_share_done");
                    int shares = done == null ? 0 : done.getAsInt();
                    if (shares >= job.get("share_integral_times").getAsInt()) return Reply.ok(null, "分享成功");
                    store.putUserValue(userId, "job_share_done", new JsonPrimitive(shares + 1));
                    long before = ExchangeRoutes.balance(store, userId, "integral");
                    ExchangeRoutes.setBalance(store, userId, "integral", before + pay);
                    JsonObject log = new JsonObject();
                    log.addProperty("member_id", Long.parseLong(userId));
                    log.addProperty("before", before);
                    log.addProperty("after", before + pay);
                    log.addProperty("change", pay);
                    log.addProperty("type", "share");
                    log.addProperty("remarks", "分享奖励");
                    log.addProperty("create_time", ExchangeRoutes.now());
                    store.addUserRecord(userId, "integral_logs", log);
                }
                return Reply.ok(null, "分享成功");
            }
        });

        // the poster pictures: GET /uploads/share/{name} -> image/png
        router.get("/uploads/share/{name}", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String path = request.path();
                String name = path.substring(path.lastIndexOf('/') + 1);
                JsonObject posters = store.globalObject("share_posters");
                JsonElement p = posters == null ? null : posters.get(name);
                if (p == null || !p.isJsonObject()) return Reply.error(404, "文件不存在").httpStatus(404);
                JsonObject poster = p.getAsJsonObject();
                int rgb = Integer.parseInt(ShopRoutes.text(poster, "color").substring(1), 16);
                try {
                    return Reply.bytes(png(poster.get("width").getAsInt(), poster.get("height").getAsInt(), rgb), "image/png");
                } catch (IOException e) {
                    throw new ApiException(500, e.getMessage());
                }
            }
        });
    }

    /**
     * CommonApi.getShareDefaultImages(type) -> ShareDefaultParam: the previews of the type's posters
     * (in share_config's order, so a picture's position picks its poster) and what a share pays.
     */
    static JsonObject defaultImages(Store store, ApiRequest request) throws ApiException {
        JsonObject all = store.globalObject("share_config");
        JsonElement options = all == null ? null : all.get(request.requireParam("type"));
        JsonArray previews = new JsonArray();
        if (options != null && options.isJsonArray()) {
            for (JsonElement e : options.getAsJsonArray()) previews.add(fileUrl(request, e.getAsJsonObject()));
        }
        JsonObject job = job(store);
        long pay = job.get("share_integral").getAsLong();
        int times = job.get("share_integral_times").getAsInt();
        JsonObject data = new JsonObject();
        data.add("file_url_preview", previews);
        data.addProperty("share_integral", String.valueOf(pay));
        data.addProperty("share_integral_max", String.valueOf(pay * times));
        data.addProperty("share_integral_times", String.valueOf(times));
        return data;
    }

    /** A poster setting's file_url as a full address on the host the app asked. */
    private static String fileUrl(ApiRequest request, JsonObject option) {
        return "http://" + request.header("Host") + ShopRoutes.text(option, "file_url");
    }

    /** The global task rules "job" (what shares and invites pay). */
    static JsonObject job(Store store) throws ApiException {
        JsonObject job = store.globalObject("job");
        if (job == null) throw new ApiException(Router.CODE_SERVER_ERROR, "数据未配置: job");
        return job;
    }

    /** A PNG file of one colour: signature, IHDR (8-bit RGB), IDAT (unfiltered rows), IEND. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < height; y++) z.write(row);
        z.finish();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
