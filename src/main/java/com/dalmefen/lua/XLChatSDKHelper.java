/*
 * Routes a share request from Lua: share parses a JSON command, remembers the Lua callback handle
 * and dispatches on share_type to a text, image or link handler. Each handler reads its required
 * keys and builds a thumbnail bitmap, downloaded from a URL or decoded from a local file.
 * callbackToCaller answers Lua on the GL thread with a JSON object of code and msg. The only state
 * shared across calls is the singleton and the latest callback handle.
 */
package com.dalmefen.lua;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltetix.majiang.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class XLChatSDKHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static XLChatSDKHelper mInstance;
    public static String APP_ID = "YOUR_APP_ID";

    /**
     * Set by each share call, so only the most recent request's handle is kept; zero makes
     * callbackToCaller do nothing.
     */
    private int mCallback;
    /**
     * Accepted share_type values; any other value is answered with code 5.
     */
    private interface ShareType {
        int Text    = 1;
        int Image   = 2;
        int Link    = 3;
    }

    public XLChatSDKHelper() {
    }

    public void registerApp(MainActivity tmpContext) {
    }

    public static XLChatSDKHelper getInstance() {
        if (mInstance == null) mInstance = new XLChatSDKHelper();
        return mInstance;
    }

    /**
     * A malformed JSON string or a missing share_type key throws JSONException, which is printed
     * and no callback is sent; for example {"share_type":2,...} goes to shareImage.
     */
    public void share(String tmpJson, int tmpCallback) {
        mCallback = tmpCallback;
        try {
            JSONObject object = new JSONObject(tmpJson);
            int shareType   = object.getInt("share_type");
            switch (shareType) {
                case ShareType.Text:
                    shareText(object);
                    break;
                case ShareType.Image:
                    shareImage(object);
                    break;
                case ShareType.Link:
                    shareLink(object);
                    break;
                default:
                    callbackToCaller(mCallback, 5, "分享类型错误");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void shareText(JSONObject tmpObject) {
        try {
            String text = tmpObject.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * All six keys must be present; a missing one throws before any download starts.
     */
    private void shareLink(JSONObject tmpObject) {
        try {
            String title = tmpObject.getString("title");
            String description = tmpObject.getString("description");
            String url = tmpObject.getString("url");
            String imageUrl = tmpObject.getString("img_url");
            int compressWidth = tmpObject.getInt("compress_width");
            int compressHeight = tmpObject.getInt("compress_height");
            try {
                // The download runs on the calling thread, and an IOException is printed without
                // notifying Lua.
                InputStream in = new URL(imageUrl).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null when the bytes are not a decodable image, and the
                // method then returns with no callback.
                if (bitmap == null) return;
                // Scales to exactly compress_width by compress_height, so the aspect ratio can
                // change; the full-size source is recycled afterwards to release its pixels.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, compressWidth, compressHeight, true);
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareImage(JSONObject tmpObject) {
        try {
            String path = tmpObject.getString("img_path");
            int compressWidth = tmpObject.getInt("compress_width");
            int compressHeight = tmpObject.getInt("compress_height");
            // decodeFile returns null for a missing or undecodable file, which ends the method
            // silently.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return;

                Bitmap thumb = compressScale(bitmap, compressWidth, compressHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Width or height of -1 skips resizing. Otherwise the image is re-encoded as quality-100 JPEG
     * in memory and decoded again with a sample size from integer division on the longer side:
     * 1920x1080 with compressWidth 480 gives 4 and about 480x270.
     */
    private Bitmap compressScale(Bitmap image, int compressWidth, int compressHeight) {
        if (compressWidth == -1 || compressHeight == -1) return image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; the flag is
        // cleared so the second decode returns a bitmap.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //设置缩放比例
        int be = 1;
        // A square image matches neither branch, so be stays 1 and it is decoded at full size.
        if (w > h && w > compressWidth) {
            be = w / compressWidth;
        } else if (w < h && h > compressHeight) {
            be = newOpts.outHeight / compressHeight;
        }
        if (be <= 0) be = 1;
        // The decoder rounds a non-power-of-two sample size down, so be = 3 acts as 2.
        newOpts.inSampleSize = be;
        // A fresh stream is needed because the bounds pass consumed the previous one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, newOpts);
    }

    public void finishCallback(BaseResp tmpResp) {
    }

    /**
     * Handle 0 means no Lua listener. The call is posted to the GL thread so Lua runs on its own
     * thread, receiving for example {"code":5,"msg":...}.
     */
    private void callbackToCaller(final int tmpCallback, final int tmpCode, final String tmpMsg) {
        if (tmpCallback == 0) return;
        MainActivity.runGLThread(new Runnable() {
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", tmpCode);
                    object.put("msg", tmpMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tmpCallback, object.toString());
            }
        });
    }
}
