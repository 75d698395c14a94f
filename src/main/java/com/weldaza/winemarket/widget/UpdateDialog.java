/*
 * Version-update prompt that wraps a second, full-screen Dialog built from dialog_update_layout,
 * and sends show, dismiss and isShowing to that inner dialog rather than to itself. setVersion
 * fills the title and release notes and decides whether the prompt can be cancelled. The update
 * button then starts an APK download through the appupdate DownloadManager. As its
 * OnDownloadListener, this class drives the progress bar and clears the downloading flag when the
 * download finishes or fails. Cancel and close taps go to a DismissCallback along with the inner
 * dialog, and exceptions are logged and reported to Bugly instead of being thrown.
 */
package com.weldaza.winemarket.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.azhon.appupdate.listener.OnDownloadListener;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.bean.VersionBean;
import com.weldaza.winemarket.util.ToastUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class UpdateDialog extends androidx.appcompat.app.AppCompatDialog implements OnDownloadListener {
    /**
     * Blocks a second download from starting while one runs; it is set on the update tap and
     * cleared in done or error.
     */
    private boolean downloading = false;
    /**
     * The dialog that is actually displayed; the show, dismiss and isShowing overrides all act on
     * it, not on the inherited dialog.
     */
    private Dialog dialog;
    private Context context;
    // 版本信息
    private VersionBean versionInfo;

    private TextView contentView, updateView, cancelView;
    private TextView titleView;
    private ImageView closeView;
    // 进度条
    private NumberProgressBar progressBar;

    private UpdateConfiguration downloadConfig;

    private DismissCallback callback;

    public UpdateDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        // Everything is built inside one try block: if inflation or a view lookup fails, the
        // exception is reported and the fields after that point, including downloadConfig, stay
        // null.
        try {
            this.context = context;
            dialog = new Dialog(this.context, R.style.loadingDialogStyle);
            // 设置布局
            dialog.setContentView(R.layout.dialog_update_layout);
            // 充满屏幕
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // Starts non-cancellable; setVersion relaxes this for optional updates.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            titleView = dialog.findViewById(R.id.tv_title);
            contentView = dialog.findViewById(R.id.tv_content);
            cancelView = dialog.findViewById(R.id.tv_cancel);
            updateView = dialog.findViewById(R.id.tv_update);
            closeView = dialog.findViewById(R.id.tv_close);
            progressBar = dialog.findViewById(R.id.progress_bar);

            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (versionInfo != null) {
                        // Repeated taps while a download is in progress are ignored.
                        if (downloading) return;
                        try {
                            downloading = true;
                            // For example, a new_version of 2.1.0 gives the file name
                            // sf_2.1.0.apk.
                            String fileName = "sf_" + versionInfo.getOption_value().getNew_version() + ".apk";
                            startDownload(fileName);
                        } catch (Exception e) {
                            // Clears the flag so the user can try again when the failure happened
                            // before the download began.
                            downloading = false;
                            e.printStackTrace();
                            CrashReport.postCatchedException(new Throwable("更新版本错误： " + e.getMessage()));
                        }
                    } else {
                        ToastUtils.showToast(context, "数据异常");
                    }
                }
            });
            if (cancelView != null) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The callback receives the inner dialog and must dismiss it itself;
                            // nothing here closes it.
                            callback.onCancel(dialog);
                        }
                    }
                });
            }
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCancel(dialog);
                        }
                    }
                });
            }

            // One configuration is shared by every download started from this dialog; registering
            // this class as the listener is what routes start, progress, done and error back here.
            UpdateConfiguration configuration = new UpdateConfiguration();
            configuration.setEnableLog(true);
            configuration.setJumpInstallPage(true);
            configuration.setDialogButtonTextColor(-1);
            configuration.setShowNotification(true);
            configuration.setShowBgdToast(false);
            configuration.setForcedUpgrade(false);
            configuration.setOnDownloadListener(this);
            downloadConfig = configuration;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("--------", e.getMessage());
            CrashReport.postCatchedException(new Throwable("更新弹窗出错：" + e.getMessage()));
        }
    }

    /**
     * Needs setVersion to have run first, because both the URL and the file name come from
     * versionInfo.
     */
    private void startDownload(String fileName) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        String url = versionInfo.getOption_value().getApk_url();
        // The manager comes from getInstance, so its name, icon, configuration and checksum are
        // set again before each download.
        com.azhon.appupdate.manager.DownloadManager dm = com.azhon.appupdate.manager.DownloadManager.getInstance(context);
        dm.setApkName(fileName);
        dm.setSmallIcon(R.mipmap.icon_logo);
        dm.setConfiguration(downloadConfig);
        dm.setApkMD5("QQSDEWFUUU323JJUUU24BBH5");

        // With an empty URL no download starts, and the dialog becomes cancellable so the user can
        // leave it.
        if (!TextUtils.isEmpty(url)) {
            dm.setApkUrl(url);
            dm.download();
        } else {
            ToastUtils.showToast(context, "系统错误");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
        // Progress is shown as a percentage: progress 512 of max 2048 gives 512 / 2048 * 100 = 25.
        progressBar.setMax(100);
        progressBar.setProgress((int) ((float) progress / max * 100.0));
    }

    @Override
    public void done(File apk) {
        // Only the flag is reset, so the update button works again; the progress bar is left as it
        // is.
        downloading = false;
    }

    @Override
    public void error(Exception e) {
        downloading = false;
        ToastUtils.showToast(context, "下载失败");
        CrashReport.postCatchedException(new Throwable("版本更新下载失败: " + e.getMessage()));
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * A null listener is ignored instead of clearing an existing one.
     */
    public void setDismissCallback(DialogInterface.OnDismissListener dismissCallback) {
        if (dialog != null && dismissCallback != null) {
            dialog.setOnDismissListener(dismissCallback);
        }
    }

    @Override
    public void show() {
        try {
            // The static flag is set here and not cleared in this class, so once any update dialog
            // has been shown, later show calls on every instance do nothing until other code
            // resets it.
            if (!MKApplicationLike.isShowVersionDialog) {
                MKApplicationLike.isShowVersionDialog = true;
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("--------", e.getMessage());
            CrashReport.postCatchedException(new Throwable("更新弹出框： " + e.getMessage()));
        }
    }

    /**
     * 设置数据
     */
    public void setVersion(VersionBean version) {
        // Null input keeps the previously set version.
        if (version == null) return;
        this.versionInfo = version;
        titleView.setText(String.format(context.getString(R.string.version_title),
                version.getOption_value().getNew_version()));
        contentView.setText(version.getOption_value().getContent());
        // An update value of 1 forces the update: the dialog cannot be cancelled and the cancel
        // and close views are hidden. Any other value makes it cancellable and shows both views
        // again.
        if (version.getOption_value().getUpdate() == 1) {
            // 强制更新
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            cancelView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            cancelView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    public interface DismissCallback {
        void onCancel(Dialog dialog);
    }
}
