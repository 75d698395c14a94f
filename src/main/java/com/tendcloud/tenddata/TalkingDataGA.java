/*
 * Static entry point for a game-analytics library. init stores the app id, the channel and a
 * derived game id both in fields and in a preferences store, loads configuration and starts
 * session tracking; in the main process only, it also registers activity lifecycle hooks and push.
 * Page starts and ends and events are not handled on the caller's thread: they are posted as
 * Messages (what 1, 2, 5 and 100) to the handler from HandlerHolder. The methods share static
 * state: appContext, the initialized and initializing flags, lifecycleCallbacksRegistered and the
 * global key-value map. init must therefore run, directly, through initFromManifest or through
 * resumeWithInit, before onEvent(String) or onPause do any work.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.tenddata.game.AppUtils;
import com.tendcloud.tenddata.game.ContextInitializer;
import com.tendcloud.tenddata.game.DeviceIdProvider;
import com.tendcloud.tenddata.game.DeviceListenerRegistry;
import com.tendcloud.tenddata.game.EventDispatcher;
import com.tendcloud.tenddata.game.EventMessages.EventRecord;
import com.tendcloud.tenddata.game.HandlerHolder;
import com.tendcloud.tenddata.game.Logger;
import com.tendcloud.tenddata.game.PrefsStore;
import com.tendcloud.tenddata.game.PushService2;
import com.tendcloud.tenddata.game.SdkConfigLoader;
import com.tendcloud.tenddata.game.SdkSettings;
import com.tendcloud.tenddata.game.SessionTracker;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 功能描述:
 * 游戏统计SDK入口
 * 1.初始化 :  init
 * 2.设备id :  getDeviceId
 * 3.onResume ,onPause .activity的onResume  onPause调用 本方法.
 * 5.事件统计:     onEvent
 * 6.结束:         onKill
 */
public final class TalkingDataGA {
    public static final boolean DEBUG = false;
    public static final int PLATFORM_TYPE_NATIVE = 0;
    public static final int PLATFORM_TYPE_COCOS2DX = 1;
    public static final int PLATFORM_TYPE_UNITY = 2;
    public static final int PLATFORM_TYPE_AIR = 3;
    public static final int PLATFORM_TYPE_PHONEGAP = 4;
    /**
     * Overwritten with the application context by init, postMessage and onEvent(Context, ...);
     * getDeviceId() and onEvent(String, ...) read it, so both see nothing useful until one of
     * those has run.
     */
    public static Context appContext;
    public static String appId;
    /**
     * Set true only as the last step of init, so a second init call does nothing.
     */
    public static AtomicBoolean sSDKInitialized= new AtomicBoolean(false);
    /**
     * True only while init runs; onEvent(String, ...) and onPause accept calls in this window, so
     * events sent during init are not rejected.
     */
    public static boolean initializing = false;
    static String partnerId;
    static String gameAppId;
    /**
     * 300000 ms is five minutes.
     */
    static final long SESSION_INTERVAL_MILLIS = 300000;
    /**
     * init reads this once, so setPushDisabled has an effect only if it is called before init.
     */
    static boolean pushDisabled = false;
    static Handler handler;
    static final String LOG_TAG = "TDGA";
    private static final String APP_ID_META_KEY = "TDGA_APP_ID";
    private static final String CHANNEL_ID_META_KEY = "TDGA_CHANNEL_ID";
    private static boolean mainProcess = false;
    /**
     * Set true only after one of the two registration paths succeeds; from then on onPause returns
     * at once and no method tries to register again.
     */
    private static boolean lifecycleCallbacksRegistered = false;
    /**
     * Not assigned in this file; onResume skips its manual work only when both this and
     * lifecycleCallbacksRegistered are true.
     */
    public static boolean lifecycleCallbacksActive = false;
    public static int sPlatformType = PLATFORM_TYPE_NATIVE;
    public static HandlerThread controllerThread = new HandlerThread("Controller Message Processing Thread");
    public static HandlerThread sPushMessage = new HandlerThread("Controller sPushMessage Processing Thread");

    static {
        // Started in the static initializer, so both threads are running by the time any method of
        // the class can be called.
        controllerThread.start();
        sPushMessage.start();
    }

    /**
     * Sorted by key and merged into the parameters of every event; with natural ordering, a null
     * key makes put throw NullPointerException.
     */
    protected static final Map globalKeyValues = new TreeMap();

    /**
     * Scans the keys case-insensitively to check that one is present, then reads the value stored
     * under the requested key. A null bundle or a key that is not found gives an empty string,
     * which callers treat as missing.
     */
    private static String getMetaValue(Bundle bundle, String key) {
        if (bundle == null) {
            return "";
        }
        for (String k : bundle.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                return String.valueOf(bundle.get(key));
            }
        }
        return "";
    }

    /**
     * An empty appkey is rejected before anything else. Once lifecycle callbacks are registered,
     * the method returns at once, because the callbacks report pages themselves. Otherwise it runs
     * init if needed, posts a page start and tries to register the callbacks.
     */
    protected static final void resumeWithInit(Activity activity,String appkey, String pid){
        if(TextUtils.isEmpty(appkey)){
            com.tendcloud.tenddata.game.Logger.error("APP ID not allow empty. Please check it.");
            return;
        }

        try {
            if (lifecycleCallbacksRegistered) {
                return;
            }

            if (!isSDKInitialized() && !initializing) {
                init((Context) activity,appkey, pid);
            }

            com.tendcloud.tenddata.game.Logger.info("TalkingDataGA.onResume# " + activity.getLocalClassName());
            postPageStart(activity.getApplicationContext(), activity.getLocalClassName());
            if (!lifecycleCallbacksRegistered) {
                registerLifecycleCallbacks(activity);
            }
        } catch (Throwable t) {
            com.tendcloud.tenddata.game.Logger.error("TalkingDataGA.onResume#", t.getMessage());
        }
    }
    /**
     * Takes the app id from manifest meta-data. The channel comes from the asset tdconfig.json if
     * that is non-empty, and otherwise from meta-data. A Throwable anywhere, for example an
     * unknown package, is only logged, and init is not called.
     */
    protected static void initFromManifest(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appId = getMetaValue(appInfo.metaData, APP_ID_META_KEY);
            String cid = com.tendcloud.tenddata.game.AppUtils.readAssetFile(appContext, "tdconfig.json");
            com.tendcloud.tenddata.game.Logger.info("TDGA", "Channel id from assets json is: " + cid);
            if (cid == null || cid.equals("")) {
                cid = getMetaValue(appInfo.metaData, CHANNEL_ID_META_KEY);
            }

            if (!TextUtils.isEmpty(appId)) {
                // A null channel is replaced by a fixed default name before it reaches init.
                init(context, appId, cid == null ? "TalkingData" : cid);


            } else {
                // Without an app id, init is never called, so the later calls in onResume post
                // pages to a library that was never set up.
                com.tendcloud.tenddata.game.Logger.error("TalkingDataGA.initSDK()#TDGA_APP_ID not found in AndroidManifest.xml!");
            }
        } catch (Throwable t) {
            com.tendcloud.tenddata.game.Logger.error("TalkingDataGA.initSDK()#Failed to load meta-data");
        }
    }


    /**
     * Message what 1 marks a page start; postPageEnd uses what 2 for the matching page end.
     */
    public static final void postPageStart(Context context, String pageName) {
        postMessage(context, pageName, 1);
    }

    public static void postPageMessage(Context context, String message, int msgId) {
        postMessage(context, message, msgId);
    }

    public static boolean isSDKInitialized() {
        return sSDKInitialized.get();
    }

    /**
     * Needs an Activity or Application context; any other context leaves app null, and nothing is
     * registered on the reflective path.
     */
    private static void registerLifecycleCallbacks(Context context) {
        // From API 14 the platform callback interface exists, so a listener is registered on the
        // Application through reflection. On older versions, a hook is installed in place of the
        // activity manager.
        if (com.tendcloud.tenddata.game.AppUtils.isSdkVersionAtLeast(14)) {
            try {
                Application app = null;
                if (context instanceof Activity) {
                    app = ((Activity) context).getApplication();
                } else if (context instanceof Application) {
                    app = (Application) context;
                }

                if ((app != null) && (!lifecycleCallbacksRegistered)) {
                    Class lifecycleClazz = Class.forName(com.tendcloud.tenddata.game.LifecycleCallbacksListener.class.getCanonicalName());
                    Class lifecycleCBClazz = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
                    Method method = app.getClass().getMethod("registerActivityLifecycleCallbacks", new Class[]{lifecycleCBClazz});
                    method.invoke(app, new Object[]{lifecycleClazz.newInstance()});
                    // Reached only if invoke did not throw; after a failure the flag stays false,
                    // so a later onResume or onPause tries again.
                    lifecycleCallbacksRegistered = true;
                }
            } catch (Exception expt) {
                expt.printStackTrace();
            }
        } else {
            if (!lifecycleCallbacksRegistered) {
                com.tendcloud.tenddata.game.ActivityManagerHook originalCallback = new com.tendcloud.tenddata.game.ActivityManagerHook();
                try {
                    Class activityManagerNativeClazz = Class.forName("android.app.ActivityManagerNative");
                    // Installs the hook as a proxy for the static gDefault field of
                    // ActivityManagerNative, typed as IActivityManager.
                    com.tendcloud.tenddata.game.AppUtils.installProxy(activityManagerNativeClazz, originalCallback, "gDefault", "android.app.IActivityManager");
                    lifecycleCallbacksRegistered = true;
                } catch (Throwable expt) {
                    Log.e("TDGA", "registerActivityLifecycleListener " + expt.getMessage());
                }
            }
        }
    }

    public static final void postPageEnd(Context context, String pageName) {
        postMessage(context, pageName, 2);
    }

    /**
     * Also refreshes appContext, so a page call made before init still leaves a usable context.
     * The page name travels as Message.obj, and the handler acts on it according to msgId.
     */
    private static final void postMessage(Context context, String param, int msgId) {
        appContext = context.getApplicationContext();
        Handler handler = com.tendcloud.tenddata.game.HandlerHolder.getHandler();
        handler.sendMessage(Message.obtain(handler, msgId, param));
    }

    /**
     * Looks for the running process whose pid is our own and checks that its name equals the
     * manifest processName. For example, a process named "com.x:svc" does not match "com.x", so
     * the result is false. A null process list or any exception also gives false.
     */
    private static boolean isMainProcess(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            String mainProcessName = ai.processName;
            List aps = am.getRunningAppProcesses();
            if (aps != null) {
                Iterator it = aps.iterator();

                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo api = (ActivityManager.RunningAppProcessInfo) it.next();
                    int pid = Process.myPid();
                    if ((pid == api.pid) && (api.processName.equals(mainProcessName))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Only logs a debug message and returns null.
     */
    public static String callNullMethod() {
        Log.d("TDGA", "null method called");
        return null;
    }

    /**
     * Failures to start push are swallowed and print a stack trace only when debug logging is on.
     */
    private static void startPushService(Context context) {
        try {
            PushService2.startPushService(context);
        } catch (Throwable t) {
            if (Logger.debugEnabled) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Lazy fallback: if the field is empty, for example in a new process where init has not run,
     * it reloads the "appkey" value that init wrote to the "td_pefercen_profile" store, or "" if
     * none was saved.
     */
    public static final String getAppId(Context context) {
        if (AppUtils.isEmpty(appId)) {
            appId = PrefsStore.getString(context, "td_pefercen_profile", "appkey", "");
        }

        return appId;
    }

    public static final Context getContext() {
        return appContext;
    }

    /**
     * Returns null until appContext has been set by init or by a page or event call.
     */
    public static String getDeviceId() {
        if (appContext != null) {
            return DeviceIdProvider.getDeviceId(appContext);
        } else {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        Logger.debug("TalkingDataGA.getDeviceId#Called.");
        return context == null ? null : DeviceIdProvider.getDeviceId(context);
    }

    /**
     * Same lazy fallback as getAppId, using the "gameappkey" value stored by init.
     */
    public static final String getGameAppId(Context context) {
        if (AppUtils.isEmpty(gameAppId)) {
            gameAppId = PrefsStore.getString(context, "td_pefercen_profile", "gameappkey", "");
        }

        return gameAppId;
    }

    /**
     * Same lazy fallback, using the stored "partnerId", which is the channel chosen during init.
     */
    public static final String getPartnerId(Context context) {
        if (AppUtils.isEmpty(partnerId)) {
            partnerId = PrefsStore.getString(context, "td_pefercen_profile", "partnerId", "");
        }

        return partnerId;
    }


    /**
     * Synchronized, so concurrent callers cannot both pass the sSDKInitialized check and run the
     * body twice. Without INTERNET permission the ids are not set or saved, but configuration,
     * session, account and lifecycle setup still run.
     */
    public static synchronized void init(Context context, String appid, String channel) {

        if(!sSDKInitialized.get()) {
            initializing = true;
            appContext = context.getApplicationContext();
            SdkSettings.context = context.getApplicationContext();
            if (!AppUtils.hasPermission(context, "android.permission.INTERNET")) {
                Logger.error("stop working...application do not have permission to send data, you must add <uses-permission android:name=\"android.permission.INTERNET\"/> to your AndroidManifest.xml.");
            } else {
                // An id containing a dash keeps only its second part: "abc-123" becomes "123". For
                // "abc-", split drops the empty trailing part, index 1 throws, and the exception
                // is caught, so appId becomes null.
                if (!AppUtils.isEmpty(appid) && appid.contains("-")) {
                    String tempppid = null;
                    try {
                        tempppid = appid.split("-")[1];
                    } catch (Throwable t) {
                        if (Logger.debugEnabled) {
                            t.printStackTrace();
                        }
                    }

                    appId = tempppid;
                } else {
                    appId = appid;
                }


                // Derived from the stored id, so "123" gives "game-123", and null gives
                // "game-null".
                gameAppId = "game-" + appId;
                String tempcid = AppUtils.readAssetFile(appContext, "ChannelConfig.json");
                Logger.info("TDGA", "Channel id from assets json is: " + tempcid);
                // A non-empty ChannelConfig.json asset overrides the channel argument.
                if (tempcid != null && !tempcid.equals("")) {
                    partnerId = tempcid;
                } else {
                    partnerId = channel;
                }

                String msg = "TalkingData Game Analytics Android_Native_SDK SDK Init:\nSDK version is3.2.18" +
                        "\nApp ID is :" + appid + "\nChannel is :" + partnerId;

                Logger.info(msg);
                // Persisted so that getAppId, getGameAppId and getPartnerId can recover the values
                // after a restart, before init runs again.
                PrefsStore.putString(context, "td_pefercen_profile", "appkey", appId);
                PrefsStore.putString(context, "td_pefercen_profile", "gameappkey", gameAppId);
                PrefsStore.putString(context, "td_pefercen_profile", "partnerId", partnerId);
                SdkSettings.setGameAnalyticsAppId(appId);
                SdkSettings.setChannelId(partnerId);
            }


            //装载配置.
            SdkConfigLoader.load(appContext);

            SessionTracker.init();
            PushService2.sdkType = "game";
            ContextInitializer.init(context);
            //初始化账户
            TDGAAccount.currentAccount = TDGAAccount.load(appContext);

            // Lifecycle hooks, push registration, message 100 and the test-device listener are set
            // up only in the main process; other processes just get ids, configuration and session
            // tracking.
            mainProcess = isMainProcess(context);
            if (mainProcess) {
                registerLifecycleCallbacks(context);
                if (!pushDisabled) {
                    startPushService(appContext);
                    com.tendcloud.tenddata.game.PushRegistrar.register();
                }

                Handler devSettings = HandlerHolder.getHandler();
                devSettings.sendMessage(Message.obtain(devSettings, 100));
                DeviceListenerRegistry.getInstance(appContext).registerTestDeviceListener(new com.tendcloud.tenddata.game.TestDeviceListener());
            }

            // The flags are flipped only after all setup is done, so events sent during init pass
            // through the initializing path.
            initializing = false;
            sSDKInitialized.set(true);

            Logger.info("TalkingDataGA.init()# TDGA Initialized Completed.");
        }
    }

    /**
     * 事件入口
     *
     * @param context
     * @param eventId 事件Id
     * @param map     事件附带参数
     */
    public static void onEvent(Context context, String eventId, Map map) {
        // The caller's map is used as is when no global values exist. Otherwise a new TreeMap
        // takes the global values first and the event map second, so the event wins on shared
        // keys. For example, global {level:1} and event {level:2, x:3} give {level:2, x:3}.
        try {
            if (TextUtils.isEmpty(eventId)) {
                Logger.error("TalkingDataGA.onEvent()# event id is empty.");
                return;
            }

            appContext = context.getApplicationContext();
            Map tmpMap = map;
            if (globalKeyValues.size() > 0) {
                tmpMap = new TreeMap();
                tmpMap.putAll(globalKeyValues);
                if (map != null && map.size() > 0) {
                    tmpMap.putAll(map);
                }
            }

            // Ids starting with "__" are never logged here, even when verbose logging is on.
            if (!Logger.verboseLogDisabled && (eventId != null && !eventId.startsWith("__"))) {
                StringBuilder e = new StringBuilder();
                e.append("TalkingDataGA.onEvent()# eventid:" + eventId);
                if (tmpMap != null && tmpMap.size() > 0) {
                    e.append(" map size:" + tmpMap.size());
                }

                Logger.info(e.toString());
            }

            // The session id and the current account are captured when the event is made, not when
            // the handler processes message 5.
            EventRecord e1 = new EventRecord(EventDispatcher.sessionId, TDGAAccount.currentAccount, eventId, tmpMap);

            Handler handler = HandlerHolder.getHandler();
            handler.sendMessage(Message.obtain(handler, 5, e1));
        } catch (Throwable t) {
            Logger.error("TalkingDataGA.onEvent#", t.getMessage());
        }

    }

    /**
     * Shorthand for an event with no parameters; it goes through the same initialization check.
     */
    public static void onEvent(String eventId) {
        onEvent(eventId, (Map) null);
    }

    /**
     * Uses the stored appContext, so it works only after init has begun; otherwise the event is
     * dropped with an error log.
     */
    public static void onEvent(String eventId, Map map) {
        try {
            if (isSDKInitialized() || initializing) {
                onEvent(appContext, eventId, map);
            } else {
                Logger.error("TalkingDataGA.onEvent()#SDK not initialized. ");
            }
        } catch (Throwable t) {
            Logger.error("TalkingDataGA.onEvent#", t.getMessage());
        }

    }

    /**
     * Flushes pending events before shutting down session tracking. It returns early only when
     * init is still in progress and not yet finished.
     */
    public static final void onKill() {
        try {
            if (!isSDKInitialized() && initializing) {
                Logger.error("TalkingDataGA.onKill()#SDK not initialized.");
                return;
            }
            EventDispatcher.flush();
            SessionTracker.shutdown();
        } catch (Throwable e) {
            Logger.error("TalkingDataGA.onKill() #" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Once lifecycle callbacks are registered, this only logs, because the callbacks already
     * report page ends. Before init it refuses to post a page end.
     */
    public static final void onPause(Activity activity) {
        try {
            if (lifecycleCallbacksRegistered) {
                Logger.info("TalkingDataGA.onPause# From LifecycleCallbacks.");
                return;
            }

            if (!isSDKInitialized() && !initializing) {
                Logger.error("TalkingDataGA.onPause()#SDK not initialized");
                return;
            }

            Logger.info("TalkingDataGA.onPause# " + activity.getLocalClassName());
            postPageEnd(activity.getApplicationContext(), activity.getLocalClassName());
            if (!lifecycleCallbacksRegistered) {
                registerLifecycleCallbacks(activity);
            }
        } catch (Throwable t) {
            Logger.error("TalkingDataGA.onPause#", t.getMessage());
        }

    }

    /**
     * Skips only when callbacks are both registered and active. Otherwise it falls back to
     * manifest-based init before posting the page start, so an app that only calls onResume still
     * initializes.
     */
    public static final void onResume(Activity activity) {
        try {
            if (lifecycleCallbacksRegistered && lifecycleCallbacksActive) {
                Logger.info("TalkingDataGA.onResume# From LifecycleCallbacks.");
                return;
            }

            if (!isSDKInitialized() && !initializing) {
                TalkingDataGA.initFromManifest(activity);
            }

            Logger.info("TalkingDataGA.onResume# " + activity.getLocalClassName());
            postPageStart(activity.getApplicationContext(), activity.getLocalClassName());
            if (!lifecycleCallbacksRegistered) {
                registerLifecycleCallbacks(activity);
            }
        } catch (Throwable t) {
            Logger.info("TalkingDataGA.onResume# " + t.getMessage());
        }

    }

    /**
     * The log is skipped for a null key, but removal is still attempted on the TreeMap.
     */
    public static void removeGlobalKV(String key) {
        if (key != null) {
            Logger.info("TalkingDataGA.removeGlobalKV# key:" + key);
        }

        globalKeyValues.remove(key);
    }

    /**
     * A null value is stored and later merged into events; only logging is skipped for it.
     */
    public static void setGlobalKV(String key, Object value) {
        if (key != null && value != null) {
            Logger.info("TalkingDataGA.setGlobalKV# key:" + key + " value:" + value.toString());
        }

        globalKeyValues.put(key, value);
    }

    public static void setPushDisabled() {
        pushDisabled = true;
    }

    /**
     * Read by onEvent on every call, so it takes effect whenever it is set, before or after init.
     */
    public static void setVerboseLogDisabled() {
        Logger.verboseLogDisabled = true;
    }
}
