/*
 * Callback for a result bitmap with metadata, result and original URIs, or an exception.
 */
package com.yalantis.ucrop.s;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.t.d_2;

public interface b_2 {

    void a(Bitmap bitmap, d_2 metadata, Uri resultUri, Uri originalUri);

    void onFailure(Exception t);

}
