// Stand-in for com.youth.banner.loader.ImageLoader (Banner 1.4), written for this project from how
// the app uses it; not the library's code.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image into the ImageView that the banner made for it. */
public abstract class ImageLoader {

    /** Shows the image at path (whatever the banner's image list holds) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each page shows; a plain ImageView that crops to fill. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
