/*
 * Banner slide loader that has Glide fetch each image from a fixed host, showing pic_banner_holder
 * while the image loads and when it fails.
 */
package com.weldaza.winemarket.ui.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldaza.winemarket.R;
import com.youth.banner.loader.ImageLoader;

public class PicBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any Object works as path because concatenation uses its toString, but it must begin with
        // a slash to form a valid URL.
        String url = "http://app.shop.example" + path;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.pic_banner_holder).error(R.drawable.pic_banner_holder))
                .into(imageView);
    }
}
