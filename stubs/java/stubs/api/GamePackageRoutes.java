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
 * packages published; a package's url is this server's address + "/GameRes/" + game_res_id + ".zip",
 * and its res/ and src/ files alone, the modules of an update, are at "/GameRes/" + game_res_id +
 * "_res_module.zip" and "_src_module.zip". The package's version is its file res/version.txt,
 * "{game_res_id}_{major}_{a}_{b}_{c}_{d}" as the app's download table writes versions.
 */
final class GamePackageRoutes {

    /** The modules of an update: the package's files under res/ and under src/. */
    private static final String[] MODULES = {"res", "src"};

    private GamePackageRoutes() {
    }

    static void register(Router router, final Store store) {

        // GET GameRes/{game_res_id}.zip (or _res_module.zip / _src_module.zip) -> the package's zip (or
        // its module's), or 404 when none is published
        router.get("/GameRes/{name}", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String path = request.path();
                String name = path.substring(path.lastIndexOf('/') + 1);
                String base = name.endsWith(".zip") ? name.substring(0, name.length() - 4) : null;
                byte[] zip = null;
                for (String module : MODULES) {
                    if (base != null && base.endsWith("_" + module + "_module")) {
                        zip = zip(store, base.substring(0, base.length() - module.length() - 8), module + "/");
                        base = null;
                    }
                }
                if (base != null) zip = zip(store, base, "");
                if (zip == null) return Reply.error(404, "文件不存在").httpStatus(404);
                return Reply.bytes(zip, "application/zip");
            }
        });
    }

    /**
     * A GameInfoVersion content for GameDownloadV2.ashx?update_list=..: "" unless the package's
     * published version is newer than "{id}_{sent}_1_0_0_0", the first release of the version the
     * app sends (what its download table holds for an installed package); else, in lines the
     * app's GameDownloadManager reads, the new release "a_b_c_d|major", the modules, and each
     * module's file "name|url|md5|size".
     */
    static String update(ApiRequest request, Store store, String id, String sent) {
        JsonObject packages = store.globalObject("game_packages");
        JsonElement files = packages == null ? null : packages.get(id);
        JsonElement version = files == null || !files.isJsonObject() ? null : files.getAsJsonObject().get("res/version.txt");
        String published = version == null ? "" : version.getAsString().trim();
        if (!published.startsWith(id + "_") || compare(published.substring(id.length() + 1), sent + "_1_0_0_0") <= 0) return "";
        String[] parts = published.substring(id.length() + 1).split("_", 2);
        String release = parts.length > 1 ? parts[1] : "";
        StringBuilder content = new StringBuilder(release + "|" + parts[0]);
        for (String module : MODULES) content.append("\r\n").append(module).append("_module|").append(release);
        for (String module : MODULES) {
            byte[] zip = zip(store, id, module + "/");
            if (zip == null) continue;
            content.append("\r\n").append(module).append("_module_").append(release).append(".zip|http://")
                    .append(request.header("Host")).append("/GameRes/").append(id).append('_').append(module)
                    .append("_module.zip|").append(md5(zip)).append('|').append(zip.length);
        }
        return content.toString();
    }

    /** Compares two versions "n_n_..." part by part as numbers. */
    private static int compare(String a, String b) {
        String[] x = a.split("_");
        String[] y = b.split("_");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * GameDownloadV2.ashx?game_res_id=..: GameDownload JSON (no envelope) {md5, url, size} of the
     * package; an empty url when no package of that id is published.
     */
    static Reply download(ApiRequest request, Store store) throws ApiException {
        String id = request.requireParam("game_res_id");
        byte[] zip = zip(store, id, "");
        JsonObject data = new JsonObject();
        data.addProperty("md5", zip == null ? "" : md5(zip));
        data.addProperty("url", zip == null ? "" : "http://" + request.header("Host") + "/GameRes/" + id + ".zip");
        data.addProperty("size", zip == null ? 0 : zip.length);
        return Reply.raw(data.toString(), "application/json; charset=utf-8");
    }

    /**
     * The package's zip of its published files under the given path prefix ("" for all), made the
     * same each time; null when none is published there.
     */
    private static byte[] zip(Store store, String id, String prefix) {
        JsonObject packages = store.globalObject("game_packages");
        JsonElement files = packages == null ? null : packages.get(id);
        if (files == null || !files.isJsonObject()) return null;
        boolean any = false;
        for (String path : files.getAsJsonObject().keySet()) any |= path.startsWith(prefix);
        if (!any) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : files.getAsJsonObject().entrySet()) {
                if (!file.getKey().startsWith(prefix)) continue;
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
