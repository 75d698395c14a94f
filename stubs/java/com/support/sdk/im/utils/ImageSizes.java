// Stand-in for the KF5 customer-service SDK's com.support.sdk.im.utils.ImageSizes (the SDK is not
// served by Maven Central): the size a picture message is shown at. The picture keeps its aspect
// ratio and fits in a box of a third of the screen's width and height (at least MIN_SIDE pixels a
// side); given a view, the view's layout size is set to it.
package com.support.sdk.im.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageSizes {

    private static final int MIN_SIDE = 120;
    /** Bounds used for a video, whose size is read from the file: the picture's own size capped. */
    private static final int VIDEO_MAX_SIDE = 480;

    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ImageSizes() {
    }

    public static Size calculate(int width, int height, int screenWidth, int screenHeight) {
        if (width <= 0 || height <= 0) {
            return new Size(0, 0);
        }
        int maxW = Math.max(MIN_SIDE, screenWidth / 3);
        int maxH = Math.max(MIN_SIDE, screenHeight / 3);
        float scale = Math.min(maxW / (float) width, maxH / (float) height);
        int w = Math.max(MIN_SIDE / 2, Math.round(width * scale));
        int h = Math.max(MIN_SIDE / 2, Math.round(height * scale));
        return new Size(w, h);
    }

    public static Size calculate(int width, int height, ImageView view, int screenWidth, int screenHeight) {
        return apply(view, calculate(width, height, screenWidth, screenHeight));
    }

    /** A picture file's size, from its header. */
    public static Size calculate(String path, ImageView view, int screenWidth, int screenHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return calculate(options.outWidth, options.outHeight, view, screenWidth, screenHeight);
    }

    /** A video file's size, from its metadata. */
    public static Size calculate(String path, ImageView view) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int w = 0;
        int h = 0;
        try {
            retriever.setDataSource(path);
            w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not a readable video: size unknown
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
        return calculate(w, h, view, VIDEO_MAX_SIDE * 3, VIDEO_MAX_SIDE * 3);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Size apply(ImageView view, Size size) {
        if (view != null && size.width > 0 && size.height > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = size.width;
                params.height = size.height;
                view.setLayoutParams(params);
            }
        }
        return size;
    }
}
