/*
 * Banner slide loader that has Glide fetch each image from a fixed host, showing
 * bg_commend_loading both while the image loads and when it fails.
 */
package com.weldaza.winemarket.ui.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldaza.winemarket.R;
import com.youth.banner.loader.ImageLoader;

public class CommendBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is joined by plain concatenation, so it must begin with a slash to form a valid
        // URL.
        String url = "http://app.shop.example" + path;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.bg_commend_loading).error(R.drawable.bg_commend_loading))
                .into(imageView);
    }
}
