/*
 * Encodes text as a QR code with ZXing and paints it into a black-and-white bitmap of the
 * requested size. Returns null for empty input or when encoding fails.
 */
package com.weldaza.winemarket.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 二维码生成
     *
     * @param data 二维码内容
     */
    public static Bitmap createQrCode(String data, int width, int height) {
        try {
            if (data == null || "".equals(data) || data.length() < 1) {
                return null;
            }

            // UTF-8 lets non-ASCII text be encoded, and a margin of 0 removes the quiet zone so
            // that the code reaches the bitmap's edges.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // 内容所使用编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 边框距
            hints.put(EncodeHintType.MARGIN, 0);

            // The writer scales the matrix to width by height, so each module covers a block of
            // pixels.
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel buffer: pixel (x, y) sits at y * width + x, so (5, 2) in a 200-wide
            // image is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 has no alpha channel, which is enough because every pixel is opaque black or
            // white.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
