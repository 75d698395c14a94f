// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the apk files of the app's
// releases, which Api/version (StartRoutes) names in option_value.apk_url and the version dialog
// (widget.UpdateDialog, through AppUpdate's DownloadManager) downloads.
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Store keys: global "apk_files" ({file name: the file's bytes in Base64}), the published apk files;
 * a release's apk_url is this server's address + "/apk/" + the file name.
 */
final class VersionRoutes {

    private VersionRoutes() {
    }

    static void register(Router router, final Store store) {

        // GET apk/{name} -> the apk file's bytes, or 404 when no such file was published
        router.get("/apk/{name}", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String path = request.path();
                String name = path.substring(path.lastIndexOf('/') + 1);
                JsonObject files = store.globalObject("apk_files");
                JsonElement file = files == null ? null : files.get(name);
                if (file == null || file.isJsonNull()) {
                    return Reply.error(404, "文件不存在").httpStatus(404);
                }
                return Reply.bytes(Base64.getDecoder().decode(file.getAsString()),
                        "application/vnd.android.package-archive");
            }
        });
    }
}
