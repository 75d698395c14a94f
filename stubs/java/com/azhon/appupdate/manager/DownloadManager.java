// Stand-in for AppUpdate's com.azhon.appupdate.manager.DownloadManager (library not served by Maven
// Central): downloads the apk at apkUrl over HttpURLConnection into the app's cache directory,
// reports progress to the configuration's OnDownloadListener on the main thread, can show the
// progress in a notification, and opens the system installer when the file is complete.
// Opening the installer needs a FileProvider with authority "<applicationId>.fileProvider" that
// shares the cache directories, and the REQUEST_INSTALL_PACKAGES permission (Android 8+).
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkUrl;
    private String apkName;
    private String apkMD5;
    private int smallIcon = -1;
    private UpdateConfiguration configuration;
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** File name the apk is saved under. */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /**
     * MD5 of the expected apk. When a file of that name with this MD5 is already present it is used
     * without downloading again.
     */
    public DownloadManager setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
        return this;
    }

    /** Icon (resource id) of the progress notification. */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Starts the download on a background thread; ignored while one is running. */
    public synchronized void download() {
        if (apkUrl == null || apkUrl.isEmpty()) {
            throw new IllegalArgumentException("apkUrl is not set");
        }
        if (apkName == null || apkName.isEmpty()) {
            throw new IllegalArgumentException("apkName is not set");
        }
        if (downloading) {
            log("a download is already running");
            return;
        }
        downloading = true;
        final UpdateConfiguration config = configuration != null ? configuration : new UpdateConfiguration();
        final OnDownloadListener listener = config.getOnDownloadListener();
        final File apk = new File(downloadDir(), apkName);
        final String url = apkUrl;
        final String expectedMd5 = apkMD5;

        if (expectedMd5 != null && apk.isFile() && expectedMd5.equalsIgnoreCase(md5Of(apk))) {
            log("apk already downloaded: " + apk);
            finished(config, listener, apk);
            return;
        }
        if (listener != null) {
            listener.start();
        }
        if (config.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        if (config.isShowNotification()) {
            notifyProgress(0, 0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk, config, listener);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finished(config, listener, apk);
                        }
                    });
                } catch (final Exception e) {
                    apk.delete();
                    log("download failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (DownloadManager.this) {
                                downloading = false;
                            }
                            cancelNotification();
                            if (listener != null) {
                                listener.error(e);
                            }
                        }
                    });
                }
            }
        }, "AppUpdate download").start();
    }

    private void fetch(String url, File apk, final UpdateConfiguration config, final OnDownloadListener listener)
            throws IOException {
        log("downloading " + url + " to " + apk);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int received = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    if (total > 0) {
                        int percent = (int) (received * 100L / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final int progress = received;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.downloading(total, progress);
                                    }
                                    if (config.isShowNotification()) {
                                        notifyProgress(total, progress);
                                    }
                                }
                            });
                        }
                    }
                }
                if (total > 0 && received != total) {
                    throw new IOException("download ended after " + received + " of " + total + " bytes");
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void finished(UpdateConfiguration config, OnDownloadListener listener, File apk) {
        synchronized (this) {
            downloading = false;
        }
        cancelNotification();
        if (listener != null) {
            listener.done(apk);
        }
        if (config.isJumpInstallPage()) {
            install(apk);
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the installer for " + apk, e);
        }
    }

    private File downloadDir() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    private void notifyProgress(int max, int progress) {
        if (smallIcon == -1) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App update",
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(max, progress, max <= 0);
        NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManagerCompat.from(context).cancel(NOTIFY_ID);
    }

    private void log(String message) {
        if (configuration == null || configuration.isEnableLog()) {
            Log.d(TAG, message);
        }
    }

    private static String md5Of(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
