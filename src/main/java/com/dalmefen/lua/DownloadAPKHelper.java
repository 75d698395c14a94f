package com.dalmefen.lua;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DownloadAPKHelper {
    //单例模式
    private static DownloadAPKHelper mInstance;
    public static DownloadAPKHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadAPKHelper();
            mInstance.lRequestId = 0;
            mInstance.sFilename = "";
        }

        return mInstance;
    }

    public void download(final Context context, String url, String filename) {
        if (lRequestId != 0) return;

        sFilename = filename;

        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + "/" + sFilename;

        // 判断文件是否存在
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("下载中");
        request.setTitle(sFilename);

        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, sFilename);
        DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            lRequestId = manager.enqueue(request);
            IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(new DownloadAPKReceiver(), completeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void downloadCallback(final Context context, Intent intent) {
        long lId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                + "/" + sFilename;
        Uri fileUri = Uri.parse("file://" + fileName);

        if (lRequestId == lId) {
            lRequestId = 0;
            sFilename = "";

            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(
                        context,
                        "com.weldaza.winemarket.apk_download_provider",
                        new File(fileName));
            }

            DownloadAPKHelper.getInstance().install(context, fileUri);
        }
    }

    public void install(Context context, Uri fileUri) {
        Intent intentView = new Intent("android.intent.action.VIEW");
        intentView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentView.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentView.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intentView);
    }

    public void install_from_internal_storage(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT < 24) {
                String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                        + "/tmp_install.apk";
                File tmpFile = new File(fileName);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                FileInputStream fos = null;
                FileOutputStream out=null;
                try {
                    fos = new FileInputStream(filePath);
                    out = new FileOutputStream(fileName);
                    byte[] buf = new byte[1024*20];
                    int len = -1;
                    while((len=fos.read(buf))!=-1) {
                        out.write(buf,0,len);
                    }
                    fos.close();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
    
                fileUri = Uri.parse("file://" + fileName);
            } else {
                fileUri = FileProvider.getUriForFile(
                        context,
                        "com.weldaza.winemarket.apk_download_provider",
                        file);
            }
            install(context, fileUri);
        }
    }

    private long lRequestId;
    private String sFilename;
}
