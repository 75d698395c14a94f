/*
 * Provides the image loading that the picture picker library's ImageEngine interface asks for,
 * calling Glide directly rather than GlideHelper. A single shared instance comes from getInstance.
 * Each method builds its own Glide request, so the object holds no state beyond that instance.
 * Full-size previews skip the disk cache and run at high priority. Grid and folder thumbnails are
 * cropped to fixed sizes, cached on disk and show the library's placeholder while loading.
 */
package com.weldaza.winemarket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class ImageLoader implements com.luck.picture.lib.engine.ImageEngine {
    private static ImageLoader instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private ImageLoader() {

    }

    /**
     * Checks the field, then checks it again inside the class lock, so threads racing on first use
     * construct only one instance.
     */
    public static ImageLoader getInstance(){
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
    public void loadImage(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.NONE means each preview is fetched and decoded again rather than read
        // from Glide's disk cache. HIGH priority puts it ahead of queued lower-priority requests.
        com.bumptech.glide.Glide.with(context)
                .asDrawable()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .priority(com.bumptech.glide.Priority.HIGH)
                .load(url)
                .into(imageView);
    }

    /**
     * The picker shows long images in its own view; this engine loads them into the plain image
     * view like any other picture and reports no loading state.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView longImageView,
                          com.luck.picture.lib.listener.OnImageCompleteCallback callback) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // The placeholder comes from the picker library's own resources.
        int placeholderId = com.luck.picture.lib.R.drawable.picture_image_placeholder;
        // Requests a 200 by 200 center-cropped bitmap, so grid cells decode small thumbnails
        // rather than full images. DiskCacheStrategy.ALL stores both the source and the
        // transformed result on disk.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(placeholderId)
                .load(url)
                .into(imageView);
    }

    /**
     * Plain bitmap load with no size, caching or placeholder options set, so Glide's defaults
     * apply.
     */
    public void b(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .asBitmap().load(url)
                .into(imageView);
    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        // Loads at 180 by 180 at half size and draws the result with rounded corners.
        int placeholderId = com.luck.picture.lib.R.drawable.picture_image_placeholder;
        // A sizeMultiplier of 0.5 applied to the 180 override targets a 90 by 90 bitmap.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(placeholderId)
                .load(url)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces the default bitmap setting so that the loaded image is wrapped
                        // in a drawable whose corners are rounded by 8 pixels.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
