/*
 * Routes image requests through one static call that returns Glide's RequestManager for the given
 * context.
 */
package com.weldaza.winemarket;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the image loaders to Glide.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
