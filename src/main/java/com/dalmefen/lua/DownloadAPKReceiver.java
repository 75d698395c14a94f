/*
 * Forwards each received broadcast, with its context, to the shared DownloadAPKHelper instance and
 * does no filtering of its own.
 */
package com.dalmefen.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives DownloadManager's download-complete broadcast and hands it to DownloadAPKHelper, which
 * installs the APK when the id is its own.
 */
public class DownloadAPKReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadAPKHelper.getInstance().downloadCallback(context, intent);
    }
}
