/*
 * Static helpers that start image loads into an ImageView through GlideHelper, with different
 * placeholder, error and sizing choices and full disk caching in most of them. Each helper issues
 * a request only when called on the main thread; on any other thread it returns without loading
 * anything. Exceptions thrown while building a request are printed and swallowed, so callers get
 * no signal of failure.
 */
package com.weldaza.winemarket.util;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.weldaza.winemarket.GlideHelper;
import com.weldaza.winemarket.R;

public class ImageLoadUtils {

    public static void loadWithPlaceholderRes(Context mContext, int placeHolderRes,
                                              String uri, ImageView imageView) {
        // A resource id of 0 means no placeholder was chosen, so the shared loading drawable is
        // used instead.
        if (placeHolderRes == 0) {
            placeHolderRes = R.drawable.bg_commend_loading;
        }

        try {
            // Off the main thread nothing is loaded, and the view keeps whatever it showed.
            if (isMainThread()) {
                GlideHelper.with(mContext)
                        .load(uri)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .placeholder(placeHolderRes)
                        .dontAnimate()
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same drawable res is shown while loading and when the load fails, so a broken URL leaves
     * that drawable visible.
     */
    public static void loadWithErrorRes(Context mContext, final String url, int res, ImageView imageView) {
        try {
            if (isMainThread()) {
                GlideHelper.with(mContext)
                        .load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .placeholder(res)
                        .error(res)
                        .dontAnimate()
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Behaves like loadWithPlaceholderRes with placeHolderRes 0: the shared loading drawable shows
     * until the image arrives.
     */
    public static void loadImage(Context mContext, String uri, ImageView imageView) {
        try {
            if (isMainThread()) {
                GlideHelper.with(mContext)
                        .load(uri)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.bg_commend_loading)
                        .dontAnimate()
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadImageSized(Context mContext, String uri, ImageView imageView, int width, int height) {
        try {
            if (isMainThread()) {
                // The 0.1 thumbnail shows a tenth-size version first. override(height) asks for a
                // square of height by height pixels, so 300 gives 300 × 300.
                GlideHelper.with(mContext)
                        .load(uri)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .override(height)
                        .dontAnimate()
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Compares the calling thread's Looper with the main one. A thread without a Looper gets null
     * and so counts as not main.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * No placeholder and no explicit disk strategy are set, so the library's default caching
     * applies.
     */
    public static void loadImageNoPlaceholder(Context mContext, String uri, ImageView imageView) {
        try {
            if (isMainThread()) {
                GlideHelper.with(mContext)
                        .load(uri)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
