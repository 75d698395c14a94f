/*
 * Gathers helpers that the Lua bridge classes share. callLuaCallback moves a one-shot result onto
 * the GL thread and releases the Lua function, and the other classes here report through it. The
 * remaining methods answer Lua directly: they read the package metadata and name from the main
 * activity, open VIEW intents, and copy a file byte by byte into the public Pictures folder before
 * asking the media scanner to index it.
 */
package com.dalmefen.lua;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.peltetix.majiang.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Small shared helpers for the Lua bridge: Lua callbacks, opening URIs, the channel id, the app's
 * own link schema and copying a game screenshot to shared storage.
 */
public class CommonUtils {
    private static CommonUtils sInstance = new CommonUtils();

    /** Key of the application meta-data entry that holds the channel id. */
    private static final String CHANNEL_META_KEY = "CHANNEL";

    public static CommonUtils getInstance() {
        return sInstance;
    }

    /**
     * Calls the Lua function once with the result on the GL thread and releases it. A handle of 0
     * or less means no callback.
     */
    public void callLuaCallback(final String result, final int callback) {
        if (callback <= 0)
            return;

        MainActivity.runGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);
                // The handle is released after its single call, so a handle passed here must not
                // be used again from Java.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
            }
        });
    }

    /**
     * Opens the URI with whatever app handles it (a browser for http links). Returns false when the
     * URI is empty or no app can take it.
     */
    public boolean passUri(String uri) {
        if (TextUtils.isEmpty(uri))
            return false;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.appactivity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends the query params ("a=1&b=2") to the URI, after "?" or "&" as the URI needs, and opens
     * it.
     */
    public boolean passUri(String uri, String params) {
        if (TextUtils.isEmpty(uri))
            return false;

        String full = uri;
        if (!TextUtils.isEmpty(params)) {
            full = uri + (uri.contains("?") ? "&" : "?") + params;
        }
        return passUri(full);
    }

    /**
     * The channel id from the application meta-data, or "" when the app carries none.
     */
    public String getChannelID() {
        try {
            ApplicationInfo info = MainActivity.appactivity.getPackageManager().getApplicationInfo(
                    MainActivity.appactivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData.get returns the stored object, so a numeric value such as 1001 stays a
            // number and String.valueOf turns it into "1001".
            if (metaData != null && metaData.get(CHANNEL_META_KEY) != null) {
                return String.valueOf(metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Schema of the links the app answers to, made from the package name without dots, e.g.
     * "a.b.c" gives "abc".
     */
    public String getAppCommunicationSchema() {
        return MainActivity.appactivity.getPackageName().replace(".", "");
    }

    /**
     * Copies a screenshot that the game saved in the app's files folder (an absolute path is used
     * as it is) into the shared Pictures folder. Returns the new path, or "" when it fails.
     */
    public String saveImageToExternalStorage(String imageName) {
        if (TextUtils.isEmpty(imageName))
            return "";

        File src = new File(imageName);
        // A relative name is looked up in the app's private files folder.
        if (!src.isAbsolute()) {
            src = new File(MainActivity.appactivity.getFilesDir(), imageName);
        }
        if (!src.exists())
            return "";

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // When the folder is missing and mkdirs cannot create it, the copy stops with "".
        if (!dir.exists() && !dir.mkdirs())
            return "";

        // The copy keeps the source file name, so a picture of the same name already in the folder
        // is overwritten.
        File dest = new File(dir, src.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            // Copies in 8 KB blocks until read returns -1 at the end of the file.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still closes both streams before this return takes effect.
            return "";
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Lets the gallery see the new picture.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest));
        MainActivity.appactivity.sendBroadcast(scan);
        return dest.getAbsolutePath();
    }
}
