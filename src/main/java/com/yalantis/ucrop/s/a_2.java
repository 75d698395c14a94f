/*
 * Callback for an image URI with width, height, orientation and angle, or an error.
 */
package com.yalantis.ucrop.s;

import android.net.Uri;

public interface a_2 {

    void a(Uri imageUri, int loadedWidth, int loadedHeight, int orientation, int Angle);

    void a(Throwable e);

}
