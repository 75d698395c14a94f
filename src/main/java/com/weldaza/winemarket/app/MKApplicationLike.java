/*
 * Application class that, in the main process only, sets up crash reporting, analytics, image and
 * download libraries, the announcement ticker and network watching, and exposes itself through a
 * static getInstance. Dependencies such as settingViewModel, safeBoxRecordDao and
 * schedulerProvider arrive through MKApplicationLike_MembersInjector, and the Dagger injectors it
 * holds are handed to activities, receivers and services on request. Other classes read shared
 * state from its public fields: the in-memory loginBean that AppContext consults, the AppContext
 * instance itself and the list of live activity class names. Announcements flow from
 * settingViewModel, which is polled every 10 seconds, into three HorseRunLight queues, while a
 * connectivity broadcast triggers a version check.
 */
package com.weldaza.winemarket.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.weldaza.winemarket.AdSplashActivity;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.SplashActivity;
import com.weldaza.winemarket.api.VersionApi;
import com.weldaza.winemarket.bean.AnnounceBean;
import com.weldaza.winemarket.bean.HorseRunLightBean;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.database.SafeBoxRecordDao;
import com.weldaza.winemarket.di.StartupInitializer;
import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.notice.HorseRunLightQueueA;
import com.weldaza.winemarket.notice.HorseRunLightQueueB;
import com.weldaza.winemarket.notice.HorseRunLightQueueD;
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel;
import com.weldaza.winemarket.model.viewmodel.SettingViewModel;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;
import com.weldaza.winemarket.util.AppLocalSettings;
import com.weldaza.winemarket.util.DensityUtils;
import com.weldaza.winemarket.widget.RefreshFooterView;
import com.weldaza.winemarket.widget.RefreshHeaderView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class MKApplicationLike extends Application implements HasActivityInjector, HasBroadcastReceiverInjector, HasServiceInjector {

    /**
     * Supplies the io scheduler used by checkClipBoard, so it must be injected before that method
     * is called.
     */
    public SchedulerProvider schedulerProvider;
    /**
     * Cached login that AppContext reads before falling back to storage; AppContext.logOut sets it
     * back to null.
     */
    public LoginBean loginBean;
    public int activityCounter = 0;
    /**
     * Class names of activities created and not yet destroyed, in creation order; a class appears
     * once per live instance.
     */
    public List<String> activities = new ArrayList<>();
    private static final String LOG_TAG = "MKApplication";
    private static String TAG = "MKApplicationLike";
    /**
     * Set only in onCreate of the main process, so getInstance returns null in other processes and
     * before that point.
     */
    private static MKApplicationLike myApplication;
    public AppContext appContext;
    public static boolean isShowVersionDialog = false;
    public AppCompatActivity activity;
    private VersionApi settingService;
    DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;
    DispatchingAndroidInjector<BroadcastReceiver> receiverDispatchingAndroidInjector;
    DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector;
    SettingViewModel settingViewModel;
    GoodsViewModel goodsViewModel;
    SafeBoxRecordDao safeBoxRecordDao;
    private boolean isMainProcess;
    /**
     * Acts only on CONNECTIVITY_ACTION and ignores the other actions registered in initReceiver;
     * when an active network reports itself available, it asks settingViewModel for the version.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) MKApplicationLike.getInstance().getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) { // connected to the internet
                    if (activeNetwork.isAvailable()) {
                        settingViewModel.getVersion();
                    }
                }
            }
        }
    };


    @Override
    public AndroidInjector<Activity> activityInjector() {

        return activityDispatchingAndroidInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return receiverDispatchingAndroidInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceDispatchingAndroidInjector;
    }


    /**
     * 清除app缓存
     */
    public static void deleteCache(Context context) {
        try {
            // Removes the cache directory itself as well as its contents; any exception is printed
            // and then swallowed.
            MKApplicationLike.deleteDir(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件或文件夹（包括文件夹本身）
     */
    public static boolean deleteDir(File dir) {
        // Works depth-first, deleting children before their parent, since File.delete fails on a
        // non-empty directory. It stops at the first child that cannot be deleted and returns
        // false, leaving earlier deletions in place. Example: for cache/a/b.txt it deletes b.txt,
        // then a, then cache.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // Null, or a path that is neither a file nor a directory (such as one that does not
            // exist), yields false.
            return false;
        }
    }


    public static synchronized MKApplicationLike getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Compares the package name with the current process name; any other process returns right
        // after super.onCreate, so none of the setup below runs there.
        isMainProcess = getApplicationContext().getPackageName().equals(AppLocalSettings.getProcessName(this));
        if (!isMainProcess) {
            return;
        }
        myApplication = this;
        appContext = new AppContext();
        //设置glide的唯一id
        ViewTarget.setTagId(R.id.glide_tag);
        //设置屏幕适配
        DensityUtils.adaptDensity(this);
        /**
         * 初始化RxJava的处理异常的回调方法
         */
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Errors from streams that have no onError handler are only printed; any other error
            // is sent to the crash reporter as a caught exception instead of being rethrown.
            if (io.reactivex.exceptions.OnErrorNotImplementedException.class.isInstance(throwable)) {
                throwable.printStackTrace();
            } else {
                CrashReport.postCatchedException(throwable, new Thread("Crash Post Thread"));
            }

        });
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        StartupInitializer.initialize(this);
        // Seeds the counter key in the AppContext map with 0.
        appContext.put(AppContext.ACTIVITY_COUNTER, 0);
        //talkingdata init
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        // Any TwinklingRefreshLayout without its own header or footer uses these views, which are
        // referenced by class name.
        TwinklingRefreshLayout.setDefaultHeader(RefreshHeaderView.class.getName());
        TwinklingRefreshLayout.setDefaultFooter(RefreshFooterView.class.getName());
        com.kf5.sdk.system.init.KF5SDKInitializer.init(this);
        //注册activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Added before the splash check, so splash screens are tracked in the list too.
                activities.add(activity.getClass().getName());
                if (activity instanceof SplashActivity || activity instanceof AdSplashActivity) {
                    return;
                }
                if (activity instanceof MainActivity) {

                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // List.remove drops only the first matching name, so with two live instances of
                // one class, one entry stays until the second instance is destroyed.
                activities.remove(activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }
        });
        ActivityLifecycleListener.register(this, appContext);
        // Clears the cache on every start of the main process.
        deleteCache(this);
        initReceiver();
        // settingViewModel is dereferenced at once in here, so it must already be injected by this
        // point.
        getMarqueenData();

        /**
         * 开启百度统计的授权状态
         */
        StatService.setAuthorizedState(this, true);
        /**
         * 开启自动追踪页面
         */
        StatService.autoTrace(this);

        /**
         * FileDownloader初始化
         */
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(30000) // set connection timeout.
                        .readTimeout(30000) // set read timeout.
                ))
                .commit();
        // Hawk stores the merchant search history; Conceal, its default encryption, is not in the
        // build, so Hawk's own fallback for an unavailable Conceal is set here.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void getMarqueenData() {
        // observeForever keeps this observer for the life of the application, with no
        // LifecycleOwner to remove it. Each list that is emitted gets converted into ticker beans
        // and routed by show_position.
        settingViewModel.getAnnounceListBean().observeForever(listResultBean -> {
            ArrayList<AnnounceBean> datas = listResultBean.getData().getList();
            for (int i = 0; i < datas.size(); i++) {
                AnnounceBean bean = datas.get(i);
                HorseRunLightBean tempBean = new HorseRunLightBean();
                tempBean.setContent(bean.getContent());
                tempBean.setFont_color(bean.getFont_color());
                tempBean.setLink_id(bean.getLink_id());
                tempBean.setMember_id(bean.getMember_id());
                tempBean.setMsg_type(bean.getMsg_type());
                tempBean.setShow_type(bean.getShow_type());
                tempBean.setShow_position(bean.getShow_position());
                // show_position is matched by substring, so "13" pushes the bean to queue A and
                // queue D. The same instance goes to each matching queue and setViewType runs each
                // time, so afterwards it holds the last matching type, here 3.
                if (!TextUtils.isEmpty(tempBean.getShow_position())) {
                    if (tempBean.getShow_position().contains("1")) {
                        tempBean.setViewType(1);
                        HorseRunLightQueueA.pushNotice(tempBean);
                    }
                    if (tempBean.getShow_position().contains("2")) {
                        tempBean.setViewType(2);
                        HorseRunLightQueueB.pushNotice(tempBean);
                    }
                    if (tempBean.getShow_position().contains("3")) {
                        tempBean.setViewType(3);
                        HorseRunLightQueueD.pushNotice(tempBean);
                    }
                }
            }
        });

        // interval emits its first tick after 10 seconds on RxJava's computation scheduler;
        // observeOn moves each tick to the main thread, where settingViewModel.getAnnounce is
        // called.
        Observable<Long> observable = Observable.interval(10, TimeUnit.SECONDS);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        settingViewModel.getAnnounce();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 绑定网络进度广播接收器
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, intentFilter);
    }

    // 检查剪切板中是否有可用的保险箱密码（自己的密码不处理）
    public Observable<String> checkClipBoard() {
        Log.d("check_password", "checkClipBoard");
        // The create block runs on the subscribing thread because no subscribeOn is applied; only
        // the flatMap step is moved to the io scheduler.
        return Observable
                .create((ObservableOnSubscribe<String>) e -> {
                    ClipboardManager manager = (ClipboardManager) getInstance().getSystemService(CLIPBOARD_SERVICE);
                    ClipData data = manager.getPrimaryClip();
                    if (data != null) {
                        if (data.getItemCount() > 0) {
                            Log.d("check_password", "检测到剪切板里有内容");
                            // Only the text of the first clip item is checked.
                            CharSequence text = data.getItemAt(0).getText();
                            if (text != null) {
                                // Accepts text that is exactly "SF" followed by 16 letters or
                                // digits, where those 16 are neither all digits nor all letters;
                                // the anchors make find test the whole text. Example: SF plus
                                // A1B2C3D4E5F6G7H8 matches, but SF plus 1234567890123456 does not.
                                Pattern p = Pattern.compile("^SF(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{16}$");
                                Matcher m = p.matcher(text);
                                if (m.find()) {
                                    Log.d("check_password", "剪切板内容符合密码规则");
                                    e.onNext(text.toString());
                                } else {
                                    Log.d("check_password", "剪切板内容不符合密码规则");
                                }
                            }
                        }
                    }
                    // Completes whether or not a password was emitted, so subscribers receive zero
                    // or one item.
                    e.onComplete();
                })
                .observeOn(schedulerProvider.io())
                .flatMap(s -> {
                    // Without a login, any matching password is dropped.
                    if (appContext.getLoginBean() == null) {
                        return Observable.<String>empty();
                    } else {
                        // This lookup runs on the io scheduler chosen above; a password with no
                        // local record is passed on.
                        SafeBoxRecord record = safeBoxRecordDao.findByCofferPassword(s);
                        if (record == null) {
                            Log.d("check_password", "剪切板中的密码可以使用，进行下一步");
                            return Observable.just(s);
                        } else {
                            // Member ids are compared as strings: a login member id of "42" and a
                            // record memberId of 42 count as the user's own password, which is
                            // dropped. A password owned by a different member is emitted.
                            if (appContext.getLoginBean().getMember_id().equals("" + record.getMemberId())) {
                                Log.d("check_password", "剪切板中的密码是自己的密码，不做任何处理");
                                return Observable.<String>empty();
                            } else {
                                return Observable.just(s);
                            }
                        }

                    }
                });
    }
}
