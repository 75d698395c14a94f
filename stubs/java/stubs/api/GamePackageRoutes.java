// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the games' download server
// (GameApi.getGameDownloadUrl, GameDownloadV2.ashx?game_res_id=..., whose path GameRoutes serves)
// and the package files it names, zips this stand-in makes from the published package contents.
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Store key: global "game_packages" ({game_res_id: {file path in the package: its text}}), the
 * packages published; a package's url is this server's address + "/GameRes/" + game_res_id + ".zip".
 */
final class GamePackageRoutes {

    private GamePackageRoutes() {
    }

    static void register(Router router, final Store store) {

        // GET GameRes/{game_res_id}.zip -> the package's zip, or 404 when none is published
        router.get("/GameRes/{name}", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String path = request.path();
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] zip = name.endsWith(".zip") ? zip(store, name.substring(0, name.length() - 4)) : null;
                if (zip == null) return Reply.error(404, "文件不存在").httpStatus(404);
                return Reply.bytes(zip, "application/zip");
            }
        });
    }

    /**
     * GameDownloadV2.ashx?game_res_id=..: GameDownload JSON (no envelope) {md5, url, size} of the
     * package; an empty url when no package of that id is published.
     */
    static Reply download(ApiRequest request, Store store) throws ApiException {
        String id = request.requireParam("game_res_id");
        byte[] zip = zip(store, id);
        JsonObject data = new JsonObject();
        data.addProperty("md5", zip == null ? "" : md5(zip));
        data.addProperty("url", zip == null ? "" : "http://" + request.header("Host") + "/GameRes/" + id + ".zip");
        data.addProperty("size", zip == null ? 0 : zip.length);
        return Reply.raw(data.toString(), "application/json; charset=utf-8");
    }

    /** The package's zip, made the same each time from its published files; null when none. */
    private static byte[] zip(Store store, String id) {
        JsonObject packages = store.globalObject("game_packages");
        JsonElement files = packages == null ? null : packages.get(id);
        if (files == null || !files.isJsonObject()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : files.getAsJsonObject().entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
