/*
 * Keeps a copy of the clipboard's first text item in a volatile field. register attaches one
 * shared listener and reads the clipboard, and the listener rereads it on every change.
 * setClipData writes on the UI thread and updates the copy directly. getClipData returns only that
 * copy, so it never touches the clipboard service from the calling thread.
 */
package com.dalmefen.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.peltetix.majiang.MainActivity;

/**
 * Reads and writes the system clipboard for Lua. The text last seen on the clipboard is kept, so
 * Lua can read it from any thread.
 */
public class ClipDataUtils {

    private static ClipboardManager sClipboard;
    /**
     * volatile, so a read from the Lua side sees the latest text written on the UI thread.
     */
    private static volatile String sClipText = "";

    /**
     * A single static listener, so removing it in register removes exactly the one added before.
     */
    private static final ClipboardManager.OnPrimaryClipChangedListener sListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    readClip();
                }
            };

    /**
     * Starts listening to the clipboard and reads what is on it now. Registering again replaces
     * the earlier listener.
     */
    public static void register(MainActivity activity) {
        if (sClipboard != null)
            sClipboard.removePrimaryClipChangedListener(sListener);

        sClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is listened to, and the copy keeps the last text
        // read.
        if (sClipboard == null)
            return;
        sClipboard.addPrimaryClipChangedListener(sListener);
        readClip();
    }

    private static void readClip() {
        if (sClipboard == null)
            return;
        ClipData clip = sClipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first item counts. An item with no text, such as a URI-only item, gives "".
            CharSequence text = clip.getItemAt(0).getText();
            sClipText = text == null ? "" : text.toString();
        } else {
            sClipText = "";
        }
    }

    public static String getClipData() {
        return sClipText;
    }

    /**
     * Puts the text on the clipboard on the UI thread, then tells Lua "0" (or "-1" when there is
     * no clipboard).
     */
    public static void setClipData(final String data, final int call) {
        MainActivity.runUiThread(new Runnable() {
            @Override
            public void run() {
                String result = "-1";
                if (sClipboard != null) {
                    sClipboard.setPrimaryClip(ClipData.newPlainText("text", data));
                    sClipText = data == null ? "" : data;
                    result = "0";
                }
                CommonUtils.getInstance().callLuaCallback(result, call);
            }
        });
    }
}
