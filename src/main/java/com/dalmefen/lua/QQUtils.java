/*
 * Shares a game image to an external app. shareImgQQ stores the Lua callback and paths in static
 * fields, checks whether the target package is installed, copies the source file into a folder on
 * external storage and passes the copy's path to goToShareImg. When the package is absent, the Lua
 * callback gets "-1" on the GL thread and is then released. startPickLocaleImage opens the system
 * picker for an image.
 */
package com.dalmefen.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.peltetix.majiang.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class QQUtils {
    public static int shareQQType;
    public static int shareQQCallBack;
    public static String qqInviteSuccess = "";
    public static String noQQ = "";
    public static int Build_VERSION_KITKAT = 19;
    public static String ACTION_OPEN_DOCUMENT = "android.intent.action.OPEN_DOCUMENT";
    /**
     * Lua callback handle for the image share, kept static so the GL-thread runnable can read it.
     */
    public static int shareImgCB_qq;
    /**
     * shareImgQQ stores its key argument here and its appname argument in private_url, and
     * CopyGameScreenPic reads the source file from private_url.
     */
    private static String shareImgAppName = "";
    private static String private_url = "";

    public static void initShareQQ(int type, String OpenId, String MiniProgramId, int qqinvitetype, String webpageUrl, String imageUrl, String miniprogramType, String path, String share_qqinvite_noinstall) {

    }

    /**
     * True only when the package manager knows the name; a null or empty name, or
     * NameNotFoundException, gives false.
     */
    private static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static void shareImgQQ(String filename, String appname, String key, int callback) {
        MainActivity.getInstance().setGetLongAndLatCallBack(0);
        shareImgCB_qq = callback;
        shareImgAppName = key;
        private_url = appname;

        final boolean qq = checkApkExist(MainActivity.appactivity.getApplicationContext(), "com.tencent.mobileqq");
        if (qq == true) {
            String pp = "";
            try {
                // If the copy throws IOException, the stack trace is printed and goToShareImg
                // receives pp unchanged.
                pp = CopyGameScreenPic(filename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            goToShareImg(pp);
        } else {
            MainActivity.runGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareImgCB_qq, "-1");
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(shareImgCB_qq);
                }
            });
        }
    }

    public static void goToShareImg(String filename) {

    }

    /**
     * Copies the file at private_url to external storage under /wrkj/sdcard/ plus name, creating
     * the folder when it is missing, and returns the destination path; for example, name
     * "shot.png" gives <storage>/wrkj/sdcard/shot.png. When storage is not mounted, it returns the
     * bare folder string without copying. A read or write IOException propagates to the caller.
     */
    private static String CopyGameScreenPic(String name) throws IOException {
        String number_name = name;

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return "/wrkj/sdcard/";
        }
        String path = Environment.getExternalStorageDirectory() + "/wrkj/sdcard/";

        File path_file = new File(path);
        // length of a directory is not a defined size, so the buffer is sized from the source file
        // instead.
        int file_len = (int) (path_file.length());
        File fff = new File(number_name);
        if (!path_file.exists()) {
            path_file.mkdirs();
        }
        path += number_name;
        File someFile = new File(path);
        // copy the file at private_url into the shared folder
        File ff = new File(private_url);
        FileInputStream fileInput = new FileInputStream(ff);
        FileOutputStream outPut = new FileOutputStream(path);
        // The buffer is sized from the source file, so it is empty only when the source is.
        byte[] buffer = new byte[(int) ff.length()];
        int count = 0;
        // Loops until read returns 0 or -1, writing only the bytes each read filled.
        while ((count = fileInput.read(buffer)) > 0) {
            outPut.write(buffer, 0, count);
        }
        fileInput.close();
        outPut.close();
        return path;
    }

    /**
     * Uses ACTION_OPEN_DOCUMENT from API 19 and ACTION_GET_CONTENT below that, limited to openable
     * images; the result returns to the activity with request code 0.
     */
    private static final void startPickLocaleImage(Activity activity) {
        String IMAGE_TYPE = "image/*";
        int SELECT_FROM_PICTURES = 0;
        final Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);

        if (Build.VERSION.SDK_INT >= Build_VERSION_KITKAT) {
            innerIntent.setAction(ACTION_OPEN_DOCUMENT);
        } else {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        }

        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType(IMAGE_TYPE);

        activity.startActivityForResult(innerIntent, SELECT_FROM_PICTURES);
    }
}
