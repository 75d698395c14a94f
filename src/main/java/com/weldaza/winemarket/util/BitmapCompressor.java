/*
 * Encodes a Bitmap as PNG into an in-memory byte array, and can recycle the bitmap once the bytes
 * are written.
 */
package com.weldaza.winemarket.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapCompressor {

    /**
     * 压缩bitmap
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // The bitmap is recycled only after compress has run. When isRecycle is true, the caller
        // must not draw or reuse it afterwards.
        if (isRecycle) {
            bitmap.recycle();
        }

        byte[] bytes = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
