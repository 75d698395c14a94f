/*
 * Holds login state for the app: a static login step that stores the login bean and notifies
 * screens, lookups that prefer the application's in-memory LoginBean and fall back to the copy
 * saved through JsonUtils, and a logout that clears both copies. Screens learn of changes through
 * success values posted to named LiveDataBus channels, so observers refresh on their own and are
 * not called directly. Login and logout both drop the same four entries from the "un_read"
 * preferences. A small Hashtable also serves each instance as a general key-value store.
 */
package com.weldaza.winemarket.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.bean.UserInfoBean;
import com.weldaza.winemarket.config.BroadcastActions;
import com.weldaza.winemarket.config.ResultStatus;
import com.weldaza.winemarket.config.StorageKeys;
import com.weldaza.winemarket.util.JsonUtils;
import com.weldaza.winemarket.util.LiveDataBus;

import java.util.Hashtable;
import java.util.Map;

/**
 * 全局应用程序类：用于保存和调用全局应用配置
 */
public class AppContext {

    /**
     * Key under which MKApplicationLike.onCreate stores a starting count of 0 in the key-value
     * map.
     */
    public static final String ACTIVITY_COUNTER = "activityCounter";
    public static Boolean isFromPayActivity = false;
    /**
     * Hashtable is synchronized and rejects null keys and values, so put and get throw
     * NullPointerException on null.
     */
    private Map map = null;

    public AppContext() {
        if (map == null) {
            map = new Hashtable();
        }
    }

    /**
     * 保存登录信息并通知各页面刷新
     */
    public static void login(Context context, LoginBean object) {
        // The four entries are dropped before the bean is saved, so values from an earlier session
        // are not carried over; apply writes them out asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("un_read", Context.MODE_PRIVATE).edit();
        editor.remove("safe_box_in");
        editor.remove("safe_box_out");
        editor.remove("game_safe_box_in");
        editor.remove("game_safe_box_out");
        editor.apply();
        // Only the stored copy is written here and MKApplicationLike.loginBean is left as it is,
        // so getLoginBean still returns that in-memory bean first whenever it is set.
        JsonUtils.saveBean(context, StorageKeys.instance.getLoginBeanKey(), object);
        // postValue hands each value to the main thread, so observers of these six channels react
        // after this method has returned.
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getHomePageAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMessageUnReadAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getShopCarAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMineAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getRewardAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getGoodDetailAction()).postValue(ResultStatus.instance.getSuccessValue());
    }

    public Object get(Object key) {
        return map.get(key);
    }

    /**
     * Returns the in-memory bean when it is set; otherwise it reads the stored copy on every call
     * and does not cache it into the application field.
     */
    public LoginBean getLoginBean() {
        LoginBean loginBean = MKApplicationLike.getInstance().loginBean;
        if (loginBean == null) {
            loginBean = JsonUtils.getBean(MKApplicationLike.getInstance(), StorageKeys.instance.getLoginBeanKey(), LoginBean.class);
            return loginBean;
        } else {
            return loginBean;
        }
    }

    /**
     * Never returns null: a missing stored user yields a fresh, empty UserInfoBean.
     */
    public UserInfoBean getUserBean() {
        UserInfoBean bean = JsonUtils.getBean(MKApplicationLike.getInstance(), StorageKeys.instance.getUserBeanKey(), UserInfoBean.class);
        return bean == null ? new UserInfoBean() : bean;
    }


    public String getUserToken() {
        // Gives an empty string when no login bean is found in memory or storage.
        return getLoginBean() == null ? "" : getLoginBean().getUsertoken();
    }

    /**
     * 存储改变后需要发送广播通知全局
     */
    public void logOut(Context mContext) {
        // The in-memory bean is cleared before the stored copy is removed, so getLoginBean cannot
        // hand back the logged-out bean from memory.
        MKApplicationLike.getInstance().loginBean = null;
        JsonUtils.removeBean(mContext, StorageKeys.instance.getLoginBeanKey());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getLogoutAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMessageUnReadAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getShopCarAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMineAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getRewardAction()).postValue(ResultStatus.instance.getSuccessValue());
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getHomePageAction()).postValue(ResultStatus.instance.getSuccessValue());
        //重置收货地址状态值
        LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getAddressAction()).postValue(null);
        SharedPreferences.Editor editor = mContext.getSharedPreferences("un_read", Context.MODE_PRIVATE).edit();
        editor.remove("safe_box_in");
        editor.remove("safe_box_out");
        editor.remove("game_safe_box_in");
        editor.remove("game_safe_box_out");
        editor.apply();
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }

    /**
     * Marks the current login as a new user and persists it. With an in-memory bean, that same
     * object is flagged and saved. With none, the stored copy is loaded, flagged and saved while
     * the application field stays null. With neither, nothing changes.
     */
    public void setToNewUser() {
        LoginBean loginBean = MKApplicationLike.getInstance().loginBean;
        if (loginBean == null) {
            loginBean = JsonUtils.getBean(MKApplicationLike.getInstance(), StorageKeys.instance.getLoginBeanKey(), LoginBean.class);
        } else {
            MKApplicationLike.getInstance().loginBean.setNew_user(true);
        }
        if (loginBean != null) {
            loginBean.setNew_user(true);
            JsonUtils.saveBean(MKApplicationLike.getInstance(), StorageKeys.instance.getLoginBeanKey(), loginBean);
        }
    }
}
