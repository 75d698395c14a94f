/*
 * Hosts the Cocos2d-x game view and connects Android events to the Lua and native game layers.
 * onCreate prepares the window, keyboard and orientation listeners, permissions, launch intent and
 * a broadcast receiver. It then lays a scrolling notice bar over the game frame and starts two
 * timers: one calls the presenter every 10 seconds, the other polls the notice queue every 4
 * seconds and scrolls a notice that matches the current game. Lua callbacks are int handles; a
 * value above 0 is called once on the GL thread and then released. The static fields appactivity,
 * luaCallBack, gameData and isStarted are shared between these paths.
 */
package com.peltetix.majiang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.GameData;
import com.weldaza.winemarket.bean.HorseRunLightBean;
import com.weldaza.winemarket.notice.HorseRunLightQueueC;
import com.weldaza.winemarket.ui.game.download.GameActions;
import com.weldaza.winemarket.widget.ScrollTextView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalmefen.lua.AuthorizationHelper;
import com.dalmefen.lua.BatteryUtils;
import com.dalmefen.lua.ClipDataUtils;
import com.dalmefen.lua.CommunicationUtils;
import com.dalmefen.lua.ConnectStatusUtils;
import com.dalmefen.lua.NotificationsUtils;
import com.dalmefen.lua.PermissionUtils;
import com.dalmefen.lua.ShortcutHelper;
import com.dalmefen.lua.SmsContentHelper;
import com.dalmefen.lua.StaticFunctions;
import com.dalmefen.lua.VibrationUtils;
import com.dalmefen.lua.WeiChatUtils;
import com.dalmefen.lua.WifiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBoxHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Cocos2dxActivity, which supplies the inherited mFrameLayout, runOnGLThread,
 * getGLSurfaceView and hideVirtualButton used below, and receives location results through
 * onLocationChanged.
 */
public class MainActivity extends Cocos2dxActivity implements AMapLocationListener {

    /**
     * Assigned in init_activity, so it stays null if onCreate returns before setup, and
     * getInstance returns it as is.
     */
    public static MainActivity appactivity = null;
    // Tag used for debugging for Android.
    private static final String TAG = "MainActivity";
    /**
     * Root view bounds seen at the last baseline; when they change, the keyboard logic takes a new
     * baseline height so a resize is not read as a keyboard.
     */
    private Rect mInitRootViewRect;
    /**
     * True between the first positive height difference and the layout pass where the difference
     * drops back to zero or below.
     */
    private boolean mIsKeyboardShown = false;
    /**
     * Last keyboard height sent to the edit box helper, used to skip repeated layouts with the
     * same height.
     */
    private int mLastViewHeight = 0;
    /**
     * Visible frame height with no keyboard; the keyboard height is this minus the current visible
     * height.
     */
    private int mInitViewHeight = 0;
    /**
     * Lua handle for the next location result; 0 means none, because runLuaFunc ignores values of
     * 0 or below.
     */
    private int mGetLongAndLatCallBack = 0;
    public int shareResult = -1;

    // 屏幕方向监听器.
    private OrientationEventListener mOrientationListener;
    // 自然方向.
    private int mCurNatureOrientation;
    //应用相关
    public static int luaCallBack = -1;
    public String packageName;
    public int appVerCode;
    public String appVerName;
    /**
     * True while a notice is scrolling, which stops showGameTips from starting another; cleared by
     * the scroll end callback or by either timer's onError.
     */
    public static boolean isStarted;
    private View noticeContainer;
    private ScrollTextView scrollTextView;
    /**
     * Taken from the launch intent's "data" extra; being static, it keeps its old value when a
     * later launch lacks the extra, and notices are shown only while it is non-null.
     */
    public static GameData gameData;
    private GameActions gamePresenter;

    /**
     * Registered in init_activity for the action string; an intent carrying a "result" extra fires
     * the pending luaCallBack, always with "0", whatever the extra holds.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent data) {
            if (null != data && data.hasExtra("result")) {
                if (luaCallBack > 0) {
                    // The Lua call, release and reset run together on the GL thread, because Lua
                    // functions are called from that thread.
                    MainActivity.runGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallBack, "0");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallBack);
                            luaCallBack = -1;
                        }
                    });

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When the base class has no context, the method returns before any setup, so the
            // receiver, listeners and notice bar are never created.
            if (Cocos2dxActivity.getContext() == null) {
                return;
            }
            if (getIntent().hasExtra("data")) {
                gameData = getIntent().getParcelableExtra("data");
            }

            // init_activity runs first: it sets appactivity and registers the listeners, and
            // init_vender_sdk then reads the package info.
            init_activity();
            init_vender_sdk();

            LayoutInflater inflater = LayoutInflater.from(this);
            // The layout is inflated with no parent and then added to mFrameLayout at full width
            // and wrapped height; a root that is not a LinearLayout throws and ends setup in the
            // catch below.
            LinearLayout relativeLayout = (LinearLayout) inflater.inflate(R.layout.layout_notice, null);
            scrollTextView = relativeLayout.findViewById(R.id.tv_tips);
            noticeContainer = relativeLayout.findViewById(R.id.tips_container);
            View view = relativeLayout.findViewById(R.id.divider);
            view.setVisibility(View.VISIBLE);
            mFrameLayout.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The presenter must exist before the 10 second timer first ticks, since every tick
            // calls it.
            gamePresenter = new GameActions(this);
            getGameTips();
            showGameTips();

        } catch (Exception ex) {
            // Any exception here is logged and the activity stays open with only the setup done up
            // to that point.
            ex.printStackTrace();
            Log.e("----------", ex.getMessage() + "");
        }
    }

    /**
     * 游戏入场提示
     */
    private void getGameTips() {

        // interval emits first after 10 seconds and then every 10 seconds; ticks are moved to the
        // main thread and the subscription is disposed automatically at ON_DESTROY.
        Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        gamePresenter.getCofferJudge();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error ends the interval stream; the flag is cleared so notices are
                        // not blocked by a scroll that will never finish.
                        isStarted = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * 获取游戏公告
     */
    private void showGameTips() {
        // Polls one notice every 4 seconds on the main thread; the notice is polled before the
        // checks, so one returned while a scroll is running or while gameData is null is not shown
        // by this tick.
        Observable.interval(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        HorseRunLightBean notice = HorseRunLightQueueC.pollNotice();
                        if (!isStarted && null != notice && null != gameData) {
                            // show_game is either a single game id or a comma-separated list of
                            // ids, compared as exact strings with the game id.
                            String show_game = notice.getShow_game();
                            if (!TextUtils.isEmpty(show_game)) {
                                if (show_game.contains(",")) {
                                    // Example: "3,7,12" with game id 7 splits into "3", "7" and
                                    // "12", matches "7" and shows the notice; with game id 5 it
                                    // returns. A value of just "," splits into an empty array,
                                    // which takes the else branch and returns.
                                    String[] showArray = show_game.split(",");
                                    if (showArray.length > 0) {
                                        boolean isMatch = false;
                                        for (String i : showArray) {
                                            if (String.valueOf(gameData.getGame_id()).equals(i)) {
                                                isMatch = true;
                                                break;
                                            }
                                        }
                                        if (!isMatch)
                                            return;
                                    } else {
                                        return;
                                    }

                                } else {
                                    // With no comma the whole string must equal the id: "7"
                                    // matches game id 7, while "12" does not match game id 1, and
                                    // " 7" with a space does not match 7 either.
                                    if (!show_game.equals(String.valueOf(gameData.getGame_id())))
                                        return;
                                }
                                showTips(notice);

                            }

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isStarted = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 显示滚动公告
     */
    private void showTips(HorseRunLightBean notice) {
        // Does nothing if the notice views were never created, for example when onCreate returned
        // early.
        if (null != noticeContainer && null != scrollTextView) {

            // The end callback hides the bar and clears isStarted, which lets the 4 second timer
            // show the next matching notice.
            scrollTextView.initScrollTextView(notice, 9500, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    /*隐藏UI提示*/
                    noticeContainer.setVisibility(View.GONE);
                    isStarted = false;
                    return null;
                }
            });
            // Set before the scroll starts, so ticks that arrive during the scroll skip showing.
            isStarted = true;
            noticeContainer.setVisibility(View.VISIBLE);
            scrollTextView.starScroll();
        }
    }


    private void init_activity() {
        appactivity = this;
        // Only on API 26 and 27, Activity's hidden convertFromTranslucent is called on this
        // activity through reflection; any failure is printed and ignored.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            try {
                Method getActivityOptions = Activity.class.getDeclaredMethod("convertFromTranslucent");
                getActivityOptions.setAccessible(true);
                getActivityOptions.invoke(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Called before the keyboard listener, so the cutout mode is already in effect when the
        // baseline visible frame is measured.
        AuthorizationHelper.setMainActivity(this);
        // 刘海屏相关接口调用.
        setNotchScreenMode();
        AndroidBug5497Workaround.assistActivity(this);
        // Add the keyboard show/hide listener.
        addKeyboardHeightChangedListener();
        // Add the screen direction change listener.
        addOrientationChangedListener();
        // Check permissions
        checkPermission();
        // Handle the launch intent.
        handleIntent();

        //register the receiver
        IntentFilter filter = new IntentFilter("com_wine_market_with_game");
        // From API 33 the overload with RECEIVER_NOT_EXPORTED is used, so only broadcasts from
        // within this app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Add keyboard height change listener for GLSurfaceView.
     */
    private void addKeyboardHeightChangedListener() {
        // Add listener
        setOnSystemUiVisibilityChangeListener();
        // Runnable called when the visible frame is chaning,
        //  key-board is shown or hidden.
        final Rect rect = new Rect();
        // Baseline taken once at setup: the visible frame height and the root view bounds.
        mFrameLayout.getWindowVisibleDisplayFrame(rect);
        mInitViewHeight = rect.height();
        final View rootView = mFrameLayout.getRootView();
        mInitRootViewRect = new Rect(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: baseline 1080 and visible 680 gives 400, so the keyboard is
                        // marked shown and 400 is sent. Visible 730 then gives 350, which differs
                        // and is sent. A second 350 returns early, and visible 1080 gives 0, which
                        // takes the hide branch.
                        final Rect rect = new Rect();
                        mFrameLayout.getWindowVisibleDisplayFrame(rect);

                        // A change in the root bounds, such as a rotation, resets the baseline
                        // before the difference is computed, so the new size is not taken for a
                        // keyboard.
                        if (!mInitRootViewRect.equals(new Rect(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom()))) {
                            mInitViewHeight = rect.height();
                            mInitRootViewRect = new Rect(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
                        }
                        final int differenceHight = mInitViewHeight - rect.height();
                        if (differenceHight > 0) {
                            if (!mIsKeyboardShown) {
                                mIsKeyboardShown = true;
                                mLastViewHeight = differenceHight;
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The edit box helper is told the keyboard height on the
                                        // GL thread; getAdaptHeight passes the value through
                                        // unchanged.
                                        Cocos2dxEditBoxHelper.__editBoxEditingDidShow(getAdaptHeight(differenceHight));
                                    }
                                });
                            } else {
                                if (differenceHight == mLastViewHeight) {
                                    return;
                                }
                                mLastViewHeight = differenceHight;
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxEditBoxHelper.__editBoxEditingDidShow(getAdaptHeight(differenceHight));
                                    }
                                });
                            }
                        } else if (mIsKeyboardShown) {
                            mIsKeyboardShown = false;
                            mLastViewHeight = 0;
                            // After the keyboard hides, the current height becomes the new
                            // baseline.
                            mInitViewHeight = rect.height();
                            /*键盘隐藏后让GL视图重新获取焦点*/
                            getGLSurfaceView().requestFocus();
                        }
                    }
                });
    }

    /**
     * 添加监听屏幕方向变化.
     */
    private void addOrientationChangedListener() {
        //获取屏幕自然方向.
        mCurNatureOrientation = getWindowManager().getDefaultDisplay().getRotation();
        // The listener starts disabled; onResume, onPause and onConfigurationChanged turn it on
        // and off.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                final int curOrientation = getWindowManager().getDefaultDisplay().getRotation();
                // Only the two landscape rotations count; a flip from ROTATION_90 to ROTATION_270
                // dispatches "screen_direction_changed", while ROTATION_0 and ROTATION_180 are
                // ignored.
                if (curOrientation != Surface.ROTATION_270 && curOrientation != Surface.ROTATION_90) {
                    return;
                }
                if (mCurNatureOrientation != curOrientation) {
                    mCurNatureOrientation = curOrientation;
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxHelper.nativeDispatchCustomEvent("screen_direction_changed");
                        }
                    });
                }
            }
        };
    }


    /**
     * 检查权限,应用启动时申请.
     */
    private void checkPermission() {
        // Permission names are passed as plain strings, and only the ones not yet granted are
        // requested; results come back through onRequestPermissionsResult.
        List<String> list = new ArrayList<>();
        if (!PermissionUtils.checkPermissionGranted("READ_PHONE_STATE")) {
            list.add("READ_PHONE_STATE");
        }
        if (!PermissionUtils.checkPermissionGranted("WRITE_EXTERNAL_STORAGE")) {
            list.add("WRITE_EXTERNAL_STORAGE");
        }
        if (list.size() > 0) {
            PermissionUtils.grantPermissions(list);
        }
    }

    /**
     * Returns null before onCreate has reached init_activity.
     */
    public static MainActivity getInstance() {
        return appactivity;
    }


    /**
     * 处理启动Intent
     */
    private void handleIntent() {
        // Reads getIntent, so onNewIntent must call setIntent first for the new intent to be
        // handled.
        Intent intent = this.getIntent();
        // 快捷方式相关处理
        ShortcutHelper.getInstance().onNewIntent(intent);
        // 通信相关处理
        CommunicationUtils.getInstance().handleIntent(intent);
    }


    private void init_vender_sdk() {

        // 注册剪切板监听
        ClipDataUtils.register(this);
        // 注册微信
        WeiChatUtils.getInstance().register(this);
        // Gives StaticFunctions this activity through its static instance field.
        StaticFunctions.instance = this;
        packageName = getPackageName();
        try {
            PackageManager pManager = getPackageManager();
            // From API 28 the long version code is cast to int, which keeps its low 32 bits, the
            // same value versionCode holds; if the package lookup fails, the code stays 0 and the
            // name stays null.
            PackageInfo packageInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (Build.VERSION.SDK_INT >= 28) {
                appVerCode = (int) packageInfo.getLongVersionCode();
            } else {
                appVerCode = packageInfo.versionCode;
            }
            appVerName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent sees the new one rather than the launch
        // intent.
        setIntent(intent);
        // 处理启动Intent
        handleIntent();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every trim level is forwarded as the same custom event; the level itself is not passed
        // to the game.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper
                        .nativeDispatchCustomEvent("did_receive_memory_warning");
            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enables the rotation listener and portrait disables it; other configuration
        // values change nothing.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
                || Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Rereads the rotation so the listener compares against the new state, then
                    // tells the game the direction changed.
                    mCurNatureOrientation = getWindowManager().getDefaultDisplay().getRotation();
                    Cocos2dxHelper.nativeDispatchCustomEvent("screen_direction_changed");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while the activity is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AuthorizationHelper.mainActivityResume();
        //监听屏幕方向变化
        mOrientationListener.enable();

        // Returning to the activity fires any pending Lua callback with "0", the same way the
        // receiver does.
        if (luaCallBack > 0) {
            runGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallBack, "0");
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallBack);
                    luaCallBack = -1;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //取消监听屏幕方向变化
        mOrientationListener.disable();
    }

    @Override
    protected void onDestroy() {
        //Unregister network connect status
        ConnectStatusUtils.unregisterReceiverConnectStatus();
        //Unregister battery monitor
        BatteryUtils.unRegisterBattery();
        //Unregister wifi
        WifiUtils.unRegisterWifi();
        //Cancel Vibration.
        VibrationUtils.cancelVibration();
        //Destroy the sms Monitor
        SmsContentHelper.getInstance().finishObserver();
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Setup was skipped in onCreate, so the receiver was never registered.
        }
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the height unchanged.
     */
    private float getAdaptHeight(float pHeight) {
        return pHeight;
    }


    /**
     * 获取设备方向.
     *
     * @return 屏幕方向: top, left, bottom, right.
     */
    public String getDeviceDirection() {
        // The requested orientation is only logged; the result depends on the display rotation
        // alone.
        int orientation = getRequestedOrientation();
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Log.i(TAG, "getDeviceDirection: " + orientation);
        // Rotation values 0 to 3 match Surface.ROTATION_0, 90, 180 and 270, so ROTATION_90 gives
        // "left"; any other value also gives "left".
        switch (rotation) {
            case 0:
                return "top";
            case 1:
                return "left";
            case 2:
                return "bottom";
            case 3:
                return "right";
        }
        return "left";

    }


    /**
     * 获取经纬度,当前为空实现.
     *
     * @param callbackId 回调Lua function
     */
    public void getLongAndLat(int callbackId) {
    }


    /**
     * 定位结果监听器
     *
     * @param aMapLocation 定位信息
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a valid fix, which is sent as JSON with status, long and lat; a
        // null location, a nonzero code or a JSON failure sends the fixed failure string instead.
        String jsonData = null;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("status", "success");
                json.put("long", aMapLocation.getLongitude());
                json.put("lat", aMapLocation.getLatitude());
                jsonData = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                jsonData = "{\"stauts\": \"failed\"}";
            }

        } else {
            //定位失败
            //Location failed
            jsonData = "{\"stauts\": \"failed\"}";
        }
        // The stored handle is used and then reset to 0, so a later location update does not call
        // a handle that has already been released.
        this.runLuaFunc(mGetLongAndLatCallBack, jsonData);
        setGetLongAndLatCallBack(0);
    }


    /**
     * 调用Lua代码
     *
     * @param func 函数
     * @param str  字符串
     */
    public void runLuaFunc(final int func, final String str) {
        // Handles of 0 or below are ignored; each handle is released right after its call, so it
        // can be used only once.
        if (func > 0) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, str);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(func);
                }
            });
        }
    }

    /**
     * Stores the Lua handle that the next onLocationChanged reports to.
     */
    public void setGetLongAndLatCallBack(int mGetLongAndLatCallBack) {
        this.mGetLongAndLatCallBack = mGetLongAndLatCallBack;
    }

    /**
     * 设置応用横竖屏
     *
     * @param requestedOrientation 屏幕方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // From API 18, every orientation request also sets the jump-cut rotation animation;
        // setOrientation reaches this method on the UI thread.
        if (Build.VERSION.SDK_INT >= 18) {
            // 设置旋转动画
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
            window.setAttributes(attributes);
        }
    }


    /**
     * Get notify authentication status.
     *
     * @return True or false.
     */
    public boolean getNotifyStatus() {
        // Reports whether notifications are enabled for this app.
        return NotificationsUtils.isNotificationEnabled(this);
    }


    /**
     * In the thread of GL, run code.
     *
     * @param runnable Actually code to be call.
     */
    public static void runGLThread(Runnable runnable) {
        ((MainActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }

    /**
     * 在UI线程中运行代码
     *
     * @param runnable Actually code to be call.
     */
    public static void runUiThread(Runnable runnable) {
        ((MainActivity) Cocos2dxActivity.getContext()).runOnUiThread(runnable);
    }


    /**
     * Sets window.layoutInDisplayCutoutMode on android 9.0 or above.
     */
    public void setNotchScreenMode() {
        // Below API 28 the window is left as is; from 28 the content may lay out into a cutout on
        // the short edges.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
    }

    /**
     * Gets the Notch params of android 9.0 or above.
     * 返回值为JSON格式:
     * {top: 0, left: 0, right: 0, bottom: 0, status: "notch"}, top, left, bottom,
     * right值的单位为px。
     * status可能的值为:
     * unknown, not_notch, notch
     *
     * @return JSON数据的字符串表示
     */
    public String getNotchParams() {
        // Example: a cutout with top 80 and the other insets 0 returns
        // {"left":0,"right":0,"top":80,"bottom":0,"status":"notch"} in px. A cutout whose insets
        // are all 0, or a JSON failure, returns not_notch; no cutout, or an API below 28, returns
        // unknown.
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout dc = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (null != dc) {
                int left = dc.getSafeInsetLeft();
                int right = dc.getSafeInsetRight();
                int top = dc.getSafeInsetTop();
                int bottom = dc.getSafeInsetBottom();
                if (left > 0 || right > 0 || top > 0 || bottom > 0) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("left", left);
                        obj.put("right", right);
                        obj.put("top", top);
                        obj.put("bottom", bottom);
                        obj.put("status", "notch");
                        return obj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return "{\"status\": \"not_notch\"}";
            }
        }
        return "{\"status\": \"unknown\"}";
    }


    /**
     * Listening for status bar and bottom virtual button changes.
     */
    public void setOnSystemUiVisibilityChangeListener() {
        // On every system UI visibility change the base class's hideVirtualButton is called again
        // to hide the navigation buttons.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.d("MainActi", "onSystemUiVisibilityChange: visibility: " +
                        visibility);
                hideVirtualButton();
            }
        });
    }

    /**
     * 横竖屏设置.
     *
     * @param orientation 横竖屏标志位.
     */
    public void setOrientation(int orientation) {
        // 当前屏幕方向.
        int currentScreenOrientation = getResources().getConfiguration().orientation;
        // 1 means landscape and 2 means portrait; && binds tighter than ||, so the method returns
        // early only when the requested orientation is already the current one.
        if (orientation == 1 && currentScreenOrientation == Configuration.ORIENTATION_LANDSCAPE
                || orientation == 2 && currentScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than 1 or 2 gets past the early return but sets nothing here.
                if (1 == orientation || 2 == orientation) {
                    if (1 == orientation) {
                        // Sensor landscape allows both landscape rotations, which the orientation
                        // listener then reports to the game.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });
    }

}
