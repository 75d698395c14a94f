/*
 * Tracks one pending Lua callback for a share sent through a URI. shareWithSchema stores the
 * callback and asks CommonUtils to pass the path on, and onNewIntent answers it with the query
 * when the app is reopened with an image_share URI. The handle returns to -1 after each answer, so
 * a callback is answered at most once.
 */
package com.dalmefen.lua;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {
    private static ShareUtils sInstance = new ShareUtils();
    private int luaCallback = -1;

    public static ShareUtils getInstance(){
        return sInstance;
    }

    public boolean onNewIntent(Intent intent){
        Uri uri = intent.getData();
        if (uri != null
                && luaCallback > 0
                && uri.getHost() != null
                && uri.getHost().equals("image_share")) {
            String image_id = uri.getQuery();
            if (image_id == null)
                image_id = "unknown";

            CommonUtils.getInstance().callLuaCallback(image_id, luaCallback);
            luaCallback = -1;
            return true;
        }

        return false;
    }

    public void register(Context context){
    }

    void shareWithSchema(String path, int luaCallback){
        this.luaCallback = luaCallback;
        if (!CommonUtils.getInstance().passUri(path)){
            CommonUtils.getInstance().callLuaCallback("noApp", this.luaCallback);
            this.luaCallback = -1;
        }
    }
}
