/*
 * Uses the same runner as the tests but only prints and saves; it asserts nothing, so it passes on
 * whatever screen it reaches. NATIVE graphics mode makes draw produce real pixels, and the
 * qualifiers fix a 360 by 640 dp xhdpi screen, so the PNG has a stable size.
 */
package com.weldaza.winemarket;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (left out of the test suite): starts the app from its launcher, or
 * the manifest's screen named by -Dscreen=<class name>, with the API stand-in up; taps Agree on a
 * first start's privacy dialog as a new user would; prints what the screen shows and saves a PNG
 * of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        // An empty property selects the launcher intent; otherwise the value is used as a full
        // class name for the component.
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty() ? AppRunner.launcherIntent()
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        Activity activity = runner.start(intent);
        activity = runner.settle(activity, 1500);
        // When the dialog does not show, as on a later start, tapInDialog returns false and
        // nothing is printed.
        if (runner.tapInDialog(WineMarketViewIds.btn_ok)) {
            System.out.println("Tapped the dialog's button.");
        }
        activity = runner.settle(activity, 4000);
        File png = new File("target/screen.png");
        AppRunner.savePng(activity, png);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : AppRunner.texts(activity)) {
            System.out.println("  " + text);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // stop comes last because it destroys the activities that the PNG and the texts were read
        // from.
        runner.stop();
    }
}
