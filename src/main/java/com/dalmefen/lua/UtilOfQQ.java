/*
 * Encodes a bitmap into an in-memory PNG byte array for callers that need raw image bytes, and can
 * release the bitmap's pixels once they are encoded.
 */
package com.dalmefen.lua;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the share SDKs.
 */
public class UtilOfQQ {

    /**
     * The bitmap as PNG bytes; the bitmap is recycled afterwards when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes only after compress has written every pixel to output; the caller must
        // not draw or read bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
