/*
 * Loads server images into ImageViews by putting a fixed host in front of a relative path and
 * passing the request to GlideHelper, always with an 800 ms cross-fade. The three methods differ
 * only in argument type and disk caching. loadImage caches everything on disk; the other two
 * bypass the disk cache.
 */
package com.weldaza.winemarket.util;

import android.content.Context;
import android.widget.ImageView;

import com.weldaza.winemarket.GlideHelper;

public class RemoteImageLoader {

    /**
     * The given path or object is appended to a fixed host, so it must start with "/"; the image
     * fades in over 800 ms.
     */
    public static void loadImage(Context mContext, Object imageUrl, ImageView imageView){
        // String concatenation converts the object with String.valueOf, so a null path becomes the
        // text null after the host.
        GlideHelper.with(mContext)
                .load("http://app.shop.example" + imageUrl)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(800))
                .into(imageView);
    }


    /**
     * With DiskCacheStrategy.NONE, nothing is read from or written to the disk cache for this
     * image.
     */
    public static void loadImageUrl(Context mContext, String url, ImageView imageView){
        GlideHelper.with(mContext)
                .load("http://app.shop.example" + url )
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(800))
                .into(imageView);
    }
    /**
     * Builds the same request as loadImageUrl, including the disabled disk cache.
     */
    public static void loadImageCached(Context mContext, String url, ImageView imageView){
        GlideHelper.with(mContext)
                .load("http://app.shop.example" + url )
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(800))
                .into(imageView);
    }
}
