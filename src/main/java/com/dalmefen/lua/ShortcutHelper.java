/*
 * Pins home-screen shortcuts that reopen the app with a URI whose host is Shortcut and whose query
 * carries a numeric id, and reads that id back when a new intent arrives. installShortcut takes
 * id, game_name and game_icon from a URL, loads the icon from the files directory or else from
 * assets, and asks the launcher to pin the shortcut. onNewIntent resets the launch id to -1 first,
 * so getLaunchID returns an id only when the latest intent came from such a shortcut.
 */
package com.dalmefen.lua;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ShortcutHelper {
    private static ShortcutHelper minstance;
    private final String mFunction = "Shortcut";
    private int mLaunchID;

    public static ShortcutHelper getInstance() {
        if (minstance == null) {
            minstance = new ShortcutHelper();
        }
        return minstance;
    }

    public ShortcutHelper() {
        mLaunchID = -1;
    }

    public int getLaunchID() {
        return mLaunchID;
    }

    /**
     * Returns without effect when pinning is unsupported or a query parameter is missing. The id
     * serves as both the shortcut id and the id in the launch URI: id=7 gives shortcut "7" opening
     * <schema>://Shortcut?id=7.
     */
    public void installShortcut(final Context context, String url) {

        // 不支持固定快捷方式时直接返回
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context))
            return;

        Uri uri = Uri.parse(url);
        if (uri == null)
            return;

        final String id = uri.getQueryParameter("id");
        final String name = uri.getQueryParameter("game_name");
        final String iconName = uri.getQueryParameter("game_icon");

        if (id == null || name == null || iconName == null)
            return;

        int i_id = Integer.parseInt(id);

        Intent shortcutInfo = new Intent(context, context.getClass());
        shortcutInfo.setAction(Intent.ACTION_VIEW);
        shortcutInfo.setData(Uri.parse(String.format(Locale.CHINA,
                "%s://%s?id=%d", CommonUtils.getInstance().getAppCommunicationSchema(), mFunction, i_id)));

        try {
            String path = context.getFilesDir().getAbsolutePath() + "/res/" + iconName;
            File file = new File(path);
            // A copy in the files directory takes precedence over the bundled asset of the same
            // name.
            InputStream input = file.exists() ? new FileInputStream(file) : context.getAssets().open("res/" + iconName);
            final Bitmap icon = BitmapFactory.decodeStream(input);

            ShortcutInfoCompat pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(context, String.valueOf(i_id))
                            .setIcon(IconCompat.createWithBitmap(icon))
                            .setShortLabel(name)
                            .setIntent(shortcutInfo)
                            .build();

            // An empty intent is the broadcast sent once pinning is confirmed; FLAG_UPDATE_CURRENT
            // reuses the PendingIntent for request code 0.
            Intent pinnedShortcutCallbackIntent =
                    new Intent();

            //快捷方式固定后的回调
            PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                    pinnedShortcutCallbackIntent, /* flags */ PendingIntent.FLAG_UPDATE_CURRENT);

            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo,
                    successCallback.getIntentSender());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Intent intent) {
        mLaunchID = -1;

        Uri uri = intent.getData();
        if (uri == null)
            return;

        String func = uri.getHost();
        if (func == null || !func.equals(mFunction))
            return;

        String id = uri.getQueryParameter("id");
        if (id == null)
            return;

        try {
            // A non-numeric id is printed and leaves mLaunchID at -1.
            mLaunchID = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }



}
