// Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.4), written for this project
// from how the app uses it; not the library's code.
package com.youth.banner.listener;

/** A tap on the banner page at the given index of the image list. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
