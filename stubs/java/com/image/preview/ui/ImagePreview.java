// Stand-in for the image preview library's com.image.preview.ui.ImagePreview (bundled with the KF5
// customer-service SDK; not served by Maven Central): opens the pictures (paths or addresses) at
// the given index, in the app's picture pager (com.kf5.sdk.system.ui.ImageActivity).
package com.image.preview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kf5.sdk.system.ui.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {

    private ImagePreview() {
    }

    /**
     * mode and the flag are the library's display options (preview only, indicator shown); the
     * pager always shows the pictures read-only with its indicator.
     */
    public static void start(Context context, int mode, boolean showIndicator, int index, List<String> urls) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(urls));
        intent.putExtra("image_index", Math.max(0, index));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
