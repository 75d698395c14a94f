/*
 * Writes a Base64 image into the MediaStore images collection. The data is decoded first, then a
 * row is inserted with a display name and a MIME type taken from the file extension, and the bytes
 * are streamed into it. A row whose stream cannot be opened or written is deleted again, so a
 * failure leaves no empty gallery entry.
 */
package com.dalmefen.lua;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves images that the game hands over into the system gallery.
 */
public class FileUtils {

    /**
     * Decodes the Base64 image (a "data:image/...;base64," prefix is skipped) and stores it in the
     * gallery under imageName. Returns 1 when it was saved and 0 when it was not.
     */
    public static int saveImageToSystemPhoto(Context context, String imageBase64, String imageName) {
        if (context == null || TextUtils.isEmpty(imageBase64))
            return 0;

        String data = imageBase64;
        int comma = data.indexOf(',');
        // Only a string starting with "data:" has its prefix cut, at the first comma. Any other
        // string is decoded whole.
        if (data.startsWith("data:") && comma > 0)
            data = data.substring(comma + 1);

        byte[] bytes;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which gives 0
            // before anything is inserted.
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }

        // Without a name, the file is called "image_" plus the current milliseconds plus ".png".
        String name = TextUtils.isEmpty(imageName) ? "image_" + System.currentTimeMillis() + ".png" : imageName;
        String lower = name.toLowerCase();
        // Case is ignored, so "a.JPG" is stored as image/jpeg. Every other name, even "a.gif", is
        // labelled image/png.
        String mime = (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) ? "image/jpeg" : "image/png";

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null)
            return 0;

        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            if (out == null) {
                resolver.delete(uri, null, null);
                return 0;
            }
            out.write(bytes);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return 0;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
