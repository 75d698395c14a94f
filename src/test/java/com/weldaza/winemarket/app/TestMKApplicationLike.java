/*
 * Resets Glide before the app's own onCreate runs, so each test starts as on a fresh process. The
 * order matters, because super.onCreate sets the tag again. The flag is reached by reflection
 * under its field name; if it cannot be found, startup fails with IllegalStateException.
 */
package com.weldaza.winemarket.app;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The app's Application for tests. Robolectric creates a new Application for every test in one
 * JVM, where a device creates one per process: Glide's singleton and the view tag that
 * MKApplicationLike sets once stay from the test before, so they are reset first.
 */
public class TestMKApplicationLike extends MKApplicationLike {
    @Override
    public void onCreate() {
        Glide.tearDown();
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            // The field is static, so the target object passed is null.
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
