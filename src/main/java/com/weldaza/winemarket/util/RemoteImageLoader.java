package com.weldaza.winemarket.util;

import android.content.Context;
import android.widget.ImageView;

import com.weldaza.winemarket.GlideHelper;

public class RemoteImageLoader {

    /**
     * The given path or object is appended to a fixed host, so it must start with "/"; the image
     * is capped at 800.
     */
    public static void loadImage(Context mContext, Object imageUrl, ImageView imageView){
        GlideHelper.with(mContext)
                .a("http://app.shop.example" + imageUrl)
                .a(new com.bumptech.glide.s.f_2()
                        .a(com.bumptech.glide.load.p.j.a))
                .a(new com.bumptech.glide.load.r.f.c_2().a(800))
                .a(imageView);
    }


    public static void loadImageUrl(Context mContext, String url, ImageView imageView){
        GlideHelper.with(mContext)
                .a("http://app.shop.example" + url )
                .a(new com.bumptech.glide.s.f_2()
                        .a(com.bumptech.glide.load.p.j.b))
                .a(new com.bumptech.glide.load.r.f.c_2().a(800))
                .a(imageView);
    }
    public static void loadImageCached(Context mContext, String url, ImageView imageView){
        GlideHelper.with(mContext)
                .a("http://app.shop.example" + url )
                .a(new com.bumptech.glide.s.f_2()
                        .a(com.bumptech.glide.load.p.j.b))
                .a(new com.bumptech.glide.load.r.f.c_2().a(800))
                .a(imageView);
    }
}
