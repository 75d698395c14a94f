// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the share posters' settings
// (api.CommonApi.getShareConfig: Api/share/shareConfig) and the poster pictures they name.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Store keys: global "share_config" ({type: [OptionValue: file_url a path on this server, where the
 * QR code and the invite code go on it]}) and "share_posters" ({file name: {width, height, color
 * "#RRGGBB"}}): each poster is served as a plain PNG of its size and colour. The settings' file_url
 * is answered as a full address on the host the app asked.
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
                    o.addProperty("file_url", "http://" + request.header("Host") + ShopRoutes.text(o, "file_url"));
                    out.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("option_value", out);
                return Reply.ok(data);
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
