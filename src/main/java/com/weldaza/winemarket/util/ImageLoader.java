package com.weldaza.winemarket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * A single shared instance serves the picture library's image loading callbacks.
 */
public class ImageLoader implements com.luck.picture.lib.g0.a_2 {
    private static ImageLoader instance;

    private ImageLoader() {

    }

    public static ImageLoader getInstance(){
        // Double-checked creation; the field is not volatile.
        if(null == instance){
            synchronized (ImageLoader.class){
                if(null == instance){
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    @Override
    public void a(Context context, String url, ImageView imageView) {
        com.bumptech.glide.c_2.d(context)
                .d()
                .a(com.bumptech.glide.load.p.j.b)
                .a(com.bumptech.glide.h_2.HIGH)
                .a(url)
                .a(imageView);
    }

    @Override
    public void a(Context context, String url, ImageView imageView, int placeholderId) {
        // Loads at a fixed 200 by 200 size with a placeholder while loading.
        com.bumptech.glide.c_2.d(context)
                .b()
                .a(200, 200)
                .b()
                .a(com.bumptech.glide.load.p.j.a)
                .b(placeholderId)
                .a(url)
                .a(imageView);
    }

    @Override
    public void b(Context context, String url, ImageView imageView) {
        com.bumptech.glide.c_2.d(context)
                .b().a(url)
                .a(imageView);
    }

    @Override
    public void b(final Context context, String url, final ImageView imageView, int placeholderId) {
        // Loads at 180 by 180 with a 0.5 thumbnail and draws the result with rounded corners.
        com.bumptech.glide.c_2.d(context)
                .b()
                .a(180, 180)
                .b()
                .a(0.5f)
                .a(com.bumptech.glide.load.p.j.a)
                .b(placeholderId)
                .a(url)
                .a(new com.bumptech.glide.s.j.b_2(imageView) {
                    @Override
                    protected void a(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius of 8 is in pixels, not dp.
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
