/*
 * Static entry points, mostly one-line forwards, that give script code access to device, sharing,
 * payment, contacts, clipboard, vibration and app-lifecycle features. Many of them take an int
 * callback id, which the helper classes use to report back later. Most methods reach the running
 * activity through the static instance field, so that field must be assigned before any such call.
 * Work that touches the activity, such as dialogs, finishing, hiding navigation and alarms, is
 * posted with runOnUiThread; the rest runs on the caller's thread. startGame launches the game
 * activity with a GameData extra, and getEnterGameParams turns the static MainActivity.gameData
 * into a JSON string for the script.
 */
package com.dalmefen.lua;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.weldaza.winemarket.bean.GameData;
import com.weldaza.winemarket.ui.game.fragment.GameHomeFragment;
import com.peltetix.majiang.MainActivity;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class StaticFunctions {

	/**
	 * Shared activity reference read by most methods here; while it is null, every method that
	 * dereferences it throws NullPointerException.
	 */
	public static MainActivity instance;
	public static int currentDirection = 2; //设置当前设备的方向，例由那个设备启动的玩法，就记录当前设备的方向

	/**
	 * Package and version values are fields read straight off the activity, so they reflect
	 * whatever it stored rather than a fresh PackageManager lookup.
	 */
	public static String getPackageName(){
		return instance.packageName;
	}
	public static int getAppVerCode(){
		return instance.appVerCode;
	}
	public static String getAppVerName(){
		return instance.appVerName;
	}
	public static void startWeiChat(int call){
		WeiChatUtils.getInstance().startWeiChat(call);
	}
	public static void popSettingUI(int call){
		ContactsUtils.popSettingUI(instance);
	}
	public static boolean isOpenContacts(){
		return ContactsUtils.isOpenContacts();
	}
	/**
	 * Returns nothing; any reading reaches the caller later through the call id passed to the
	 * registering helper.
	 */
	public static void getWifiRssi(int call){
		WifiUtils.registerWifi(call);
	}
	public static void getBattery(int call){
		BatteryUtils.registerBattery(call);
	}
	public static void initPhoneList(int call){
		ContactsUtils.initPhoneList(call);
	}

	public static void shareByPhone(int call, int code, int off, int height) {
		ContactsUtils.shareByPhone(call, code, off, height);
	}
	
	public static void clearPhoneList(){
		ContactsUtils.clearPhoneList();
	}
	public static void callPhone(String phoneNumber,int lua){
		ContactsUtils.callPhone(instance, phoneNumber, lua);
	}
	public static void sendSmsWithBody(String phoneNumber, String message,int lua) {
		ContactsUtils.sendSmsWithBody(instance, phoneNumber, message, lua);
	}
	
	public static String getAndroidVersion() {
		String verStr = Build.VERSION.RELEASE;
		return verStr;
	}
	
	public static void downloadAPK(String appName, String url) {
		DownloadAPKHelper.getInstance().download(instance, appName, url);
	}

	public static void installGame(String fileName) {
		DownloadAPKHelper.getInstance().install_from_internal_storage(instance, fileName);
	}

	/**
	 * 获取当前进程名，未找到时返回空字符串
	 */
	public static String getCurProcessName(Context context) {
		// The empty string is the result when no running process has this pid, or when any step
		// throws, for example on a null process list.
		String processName = "";
		try {
			int pid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = manager.getRunningAppProcesses().iterator();
			while (iterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = iterator.next();
				// Stops at the first entry whose pid equals this process's own pid.
				if (info.pid == pid) {
					processName = info.processName;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return processName;
	}
	
	/**
	 * 使用Lua脚本调用分享到微信的功能
	 * @param url
	 * @param title
	 * @param content
	 * @param call
	 */
	public static void shareUrlToWeChat(String url,String title,String content,int call,
			boolean isImg,String gameWord,int width,int  height){
		WeiChatUtils.getInstance().shareUrl(url, title, content,call,isImg,gameWord,width,height);
	}
	
	/**
	 * 利用Lua脚本分享文本信息到微信
	 * @param content
	 */
	public static void shareTextToWeChat(String content,int call,
			boolean isImg,String gameWord,int width,int  height){
		WeiChatUtils.getInstance().shareText(content, call,isImg,gameWord,width,height);
	}

	/**
	 * 利用Lua脚本分享图片到微信
	 * @param content -- 图片文件名
	 */
	public static void shareImgToWeChat(int luaId, String content, boolean isDele,int call,
			int shareType,int width,int  height){
		// The id goes into the shared MainActivity.luaCallBack field as well as into the share
		// call, so code that reads that field afterwards sees this id.
		MainActivity.luaCallBack = luaId;
		WeiChatUtils.getInstance().shareImg(luaId, content,isDele,call,shareType,width,height);
	}
	
	/**
	 *  使用微信API，判断微信是否安装
	 * @return true:安装 && false:未安装
	 */
	public static boolean isWeiChatInstall(){
		return WeiChatUtils.getInstance().isWeiChatInstall();
	}

	public static void loginToWeChat(int callBack){
		WeiChatUtils.getInstance().login(callBack);
	}
	
	public static void setDirection(int direction){
		instance.setOrientation(direction);
	}
	
	public static void setFormatTranslucent(boolean isTrans,int direction){
		instance.setFormatTranslucent(isTrans,direction);
	}
	
	public static void setIsShowVirtualButton(boolean isShowVirtualButton){
		instance.setIsShowVirtualButton(isShowVirtualButton);
	}
	
	public static void getLongAndLat(int call){
		instance.getLongAndLat(call);
	}

    public static void returnAuthorizationResult(String ext0,String ext1) {
        AuthorizationHelper.return_authorization_result(ext0, ext1);
    }


	/**
	 * 实名认证  手机验证码登录
     * @return 全局变量中是否设置未认证，
	 */
	public static int checkIsNeedAuthorization(){
		return AuthorizationHelper.checkIsNeedAuthorization();
	}


	public static void getAuthorizationCodeToChat(int callBack){
		WeiChatUtils.getInstance().loginEx(callBack);
	}
	
	public static void payTest(int callBack){
		WeiChatUtils.getInstance().payTest(callBack);
	}
	
	/**
	 * 检测是否安装了支付宝
	 * @return true-安装，false-未安装
	 */
	public static boolean isAlipayInstall(){
		return AlipayUtils.getInstance().isAlipayInstall();
	}

	/**
	 * 检测手机应用是否存在
	 * @return true-存在，false-不存在
	 */
	public static boolean checkApkExist(String pakName) {
		boolean isExist = false;
		// Null or empty names short-circuit to false without touching the package manager.
		if (null == pakName || "".equals(pakName)){
			return isExist;
		}
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
			// those count as existing; an unknown name throws NameNotFoundException, which leaves
			// false.
			ApplicationInfo info = instance.getPackageManager().getApplicationInfo(pakName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (null != info) {
				isExist = true;
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return isExist;
	}

	public static void exitGamePlatform() {
		// Ends the whole process at once with no confirmation, unlike exitApp.
		System.exit(0);
	}

    //正常退出
	public static void exitApp() {
		// The dialog is built on the UI thread because callers may be on another thread; only the
		// positive button ends the process, while the negative one just dismisses the dialog.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle("提示");
				builder.setMessage("确定退出游戏？");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								System.exit(0);
							}
						});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

			}
		});
	}

	public static void finishActivity() {
		// Closes the activity on the UI thread but, unlike the exit methods, does not end the
		// process.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.finish();
			}
		});
	}
	
	/**
	 * 调用支付宝进行支付
	 * @param payInfo-支付信息
	 * @param call-回调函数
	 */
	public static void payWithAlipay(String payInfo,int call){
		AlipayUtils.getInstance().payV2(payInfo,call);
	}
	
	/**
	 * 调用支付宝进行授权
	 * @param authInfo-授权信息
	 * @param call-回调函数
	 */
	public static void authWithAlipay(String authInfo,int call){
		AlipayUtils.getInstance().authV2(authInfo,call);
	}
	
	/**
	 * 使用微信支付接口，调用微信支付
	 * @param appId-公众账号的唯一ID，恒为<WECHAT_APP_ID>
	 * @param partnerid-后台填写的商户号：<MERCHANT_ID>
	 * @param prepayid-后台使用wechat的push SDK中生产的预支付数据
	 * @param noncestr-生产的随机数
	 *@param timestamp-生产的时间戳字段
	 *@param sign-生产的签名
	 * @param call-回调luaID
	 */
	public static void payWithWeChat(String appId,String partnerid,String prepayid,String packageValue, String noncestr,
									 String timestamp,String sign,int call){
		Log.d("payWithWeChat", "pay: pay");
		WeiChatUtils.getInstance().pay(appId,partnerid,prepayid,packageValue,noncestr,timestamp,sign,call);
	}
	
	/**
	 * 调用原生方法生成短链接
	 * @param url 传入的url字符串
	 * @param call 回调luaId，在lua代码中传入，由java中调用
	 */
	public static void generateShortLink(String url,int call){

	}
	
	/**
	 * 获取剪贴板中的内容
	 * @return
	 */
	public static String getClipData(){
		return ClipDataUtils.getClipData();
	}
	
	/**
	 * 将内容设置到剪贴板
	 * @param data-传入的内容
	 */
	public static void setClipData(String data,int call){
		 ClipDataUtils.setClipData(data,call);
	}

	public static String getLinkedParamsStr(){
		return "";
	}

	public static void setLinkedParamsStr(String str){

	}

	/**
	 * 获取Stack值，并返回
	 */
	public static native String getLuaStackValueStr();

	/**
	 * 获取打开APP的参数
	 */
	public static String getOpenAppParamStr(){
		return DeviceUtils.openAppParamStr;
	}

	/**
	 * 设置打开APP的参数
	 */
	public static void setOpenAppParamStrWithLua(String str){
		// Overwrites the shared DeviceUtils.openAppParamStr, so getOpenAppParamStr returns this
		// value from then on.
		DeviceUtils.openAppParamStr = str;
	}

	public static void shareImgQQ(String contentTextStr,String appNameStr,String imagePathStr,int call){
	}

	/**
	 * shareToXianliao()
	 * 分享给手机闲聊联系人
	 * shareContent：分享文本内容
	 * call：里面包含回调luaId，在lua代码中传入，由java中调用
	 */
	public static void shareToXianliao(String shareContent,int call){
	}

	/**
	 *  getSchemaRecvedQuery(String type, String key)
	 *  获取接收到的协议信息
	 */
	public static String getSchemaRecvedQuery(String type,String key){
		return CommunicationUtils.getInstance().getSchemaRecvedQuery(type,key);
	}

	/***
	* removeSchemaRecvedQuery(String type, String key)
	* 移除接收到的协议信息
	*/
	public static void removeSchemaRecvedQuery(String type,String key){
		CommunicationUtils.getInstance().removeSchemaRecvedQuery(type,key);
	}

	/***
	 * 发送协议
	 */
	public static void sendSchema(String packageName,String activityName,String query,int call){
		CommunicationUtils.getInstance().sendSchema(packageName, activityName,query,call);
	}

	/***
	 * 获取连接状态
	 */
	public static void getConnectStatus(int call){
		ConnectStatusUtils.getConnectStatus(call);
	}

	public static boolean passUri(String uri, String params){
		return CommonUtils.getInstance().passUri(uri, params);
	}

	public static void shareQQ(int call, String title, String imageUrl, int jumpType, String jumpActivity, String roomNum,
							   String shareType, String webPageUrl, String schemeUrl) {
	}

	/*
	显示旧版隐藏导航栏
	 */
	public static void hideSystemUI(){
		// Posted to the UI thread, like the other calls here that act on the activity's window.
		instance.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				instance.hideVirtualButton();
			}
		});
	}

	/*
	支持带Param的url 打开浏览器
	*/
	public static void openURL(String url){
		// Uses the single-argument passUri, without the separate params string that passUri above
		// takes.
		CommonUtils.getInstance().passUri(url);
	}

	/*
	获取渠道ID
	 */
	public static String getChannelID(){
		return CommonUtils.getInstance().getChannelID();
	}

	/*
	设置振动
	 */
	public static void controlVibration(int type, int times, int time, int intervals){
		VibrationUtils.controlVibration(type, times, time, intervals);
	}

	/*
	取消手机震动
	 */
	public static void cancelVibration(){
		VibrationUtils.cancelVibration();
	}

	/*
	适配刘海屏
	 */
	public static String getNotchParams(){
		return instance.getNotchParams();
	}

	/**
	 * 获取设备方向
	 */
	public static String getDeviceDirection(){
		return instance.getDeviceDirection();
	}

	/*
	重启应用
	 */
	public static void restartApp() {
		// Schedules MainActivity to start again about 100 ms from now and then kills the process;
		// the alarm lives outside the process, which is what relaunches the app. RTC alarms do not
		// wake a sleeping device, so the relaunch can wait until it wakes.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context context = instance.getBaseContext();
				Intent mStartActivity = new Intent(context, MainActivity.class);
				int mPendingIntentId = 123456;
				// The request code and target match those in setScheduleToEndApp and
				// setUnscheduleToEndApp, and FLAG_CANCEL_CURRENT replaces any earlier
				// PendingIntent built from them.
				PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
				System.exit(0);
			}
		});
	}

	/*
	 * getCPUInfo

	 */
	public static String getCPUInfo() {
		return DeviceUtils.getCPUInfo();
	}

    /*
     * 获取设备唯一标识
     */
    public static String getUUID(){
        return UUIDHelper.getInstance().getUUID();
    }

	/*
	返回Android设备型号
	 */
	public static String getPhoneModel(){
		return Build.MODEL;
	}

	/*
    获取是否开启了通知设置
     */
	public static String getNotifyStatus(){
		getAndroidVersion();
		boolean isOpen = true;
		isOpen = instance.getNotifyStatus();
		// The status is reported as the string "1" when enabled and "0" otherwise.
		if(true == isOpen){
			return "1";
		}else{
			return "0";
		}
	}

	/*
保存大图
 */
	public static void saveImageToSystemPhoto(int callback, String imageBase64, String imageName) {
		// The save runs on the calling thread, and its int result is handed to the script callback
		// as a decimal string, so 1 becomes "1".
		int success = FileUtils.saveImageToSystemPhoto(instance, imageBase64, imageName);

		instance.runLuaFunc(callback, String.valueOf(success));
	}

	/*
	 * 保存截图
	 * */
	public static String saveImageToExternalStorage(String imageName) {
		return CommonUtils.getInstance().saveImageToExternalStorage(imageName);
	}

	  /*
    获取是否开启了GPS服务
     */

	public static boolean getIsGPSServiceOpen(){
		return DeviceUtils.getIsGPSServiceOpen();
	}

	/*
	* 检查emulator（获取设备信息）
	* */
	public static String getEmulatorDeviceInfo() {
		return EmulatorDetector.getEmulatorDeviceInfo();
	}

	/*
	* 检查IsEmulator
	* */
	public static boolean getIsEmulator() {

		return EmulatorDetector.getIsEmulator();
	}

	/*
	 * 检查IsEmulatorByPackageName(设备信息)
	 * */
	public static boolean getIsEmulatorByPackageName(String packages) {
		return EmulatorDetector.getIsEmulatorByPackageName(packages);
	}

	/*
	 * 检查checkEmulatorPackageNames(设备信息)
	 * */
	public static boolean checkEmulatorPackageNames(String packages) {
		return EmulatorDetector.checkEmulatorPackageNames(packages);
	}

	/*
	 * 启动指定的App（设备信息）
	 * */
	public static int startAPP(String appPackageName, String path) {
		return DeviceUtils.startAPP(appPackageName, path);
	}


	/*
	 * 打开App的设置界面
	 * */
	public static void openAppSetting(String rightType) {
		DeviceUtils.openAppSetting(rightType);
	}

	/*
	 * 获取设备名称
	 * */
	public static String getDeviceListing(){
		return  EmulatorDetector.getDeviceListing();
	}

	/*
	 * 打开手机系统设置界面
	 * */
	public static void openSystemSetting(String rightType){
		DeviceUtils.openSystemSetting(rightType);
	}

	public native static String reportLuaStackToBugrpt();

	public static void reportLuaException(String pathSave, String instruction, String moreInfo, boolean upload) {
		new LinkedHashMap<String, String>();
	}

	public static void setScheduleToEndApp(float delay) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context context = instance.getBaseContext();
				Intent mStartActivity = new Intent(context, MainActivity.class);
				// The isScheduleToEndApp extra sets this launch apart from the plain relaunch in
				// restartApp.
				mStartActivity.putExtra("isScheduleToEndApp", true);
				int mPendingIntentId = 123456;
				PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// The delay is in seconds: 2.5 becomes 2500 ms after the current wall-clock time,
				// and the long cast drops any fraction of a millisecond.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + (long)(delay * 1000), mPendingIntent);
			}
		});
	}

	public static void setUnscheduleToEndApp() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context context = instance.getBaseContext();
				Intent mStartActivity = new Intent(context, MainActivity.class);
				mStartActivity.putExtra("isScheduleToEndApp", true);
				int mPendingIntentId = 123456;
				// Rebuilds a PendingIntent with the same target and request code as
				// setScheduleToEndApp so that the cancel below matches the alarm set there;
				// changing either in only one of the two methods would leave that alarm in place.
				PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				mgr.cancel(mPendingIntent);
			}
		});
	}

	/**
	 * 启动游戏入口
	 */
	public static void startGame(Context context, GameData gameData){
		// A null context or null data skips the launch but still clears the busy flag on the last
		// line.
		if (context != null && gameData != null){
			try {
				try {
					// The launch state is set to 2 before the activity starts and to 1 if starting
					// it throws an Exception.
					GameHomeFragment.Companion.setLaunchState(2);
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("data", gameData);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					GameHomeFragment.Companion.setLaunchState(1);
				}
			} catch (Throwable e) {
				// Throwables that escape the inner catch, such as Errors, clear the busy flag
				// before propagating; together with the final line, every exit from this method
				// leaves the flag false.
				GameHomeFragment.Companion.setSIsBusy(false);
				throw e;
			}
		}
		GameHomeFragment.Companion.setSIsBusy(false);
	}

	/**
	 * 获取进入游戏的参数（JSON字符串）
	 */
	public static String getEnterGameParams() {
		// Reads the static MainActivity.gameData rather than an intent, and returns the literal
		// "{}" when it is null so the caller still gets parseable JSON.
		GameData gameData = MainActivity.gameData;
		if (gameData == null)
			return "{}";
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("game_id", gameData.getGame_id());
		jsonObject.addProperty("game_type", gameData.getGame_type());
		jsonObject.addProperty("game_name", gameData.getGame_name());
		jsonObject.addProperty("token", gameData.getToken());
		jsonObject.addProperty("user_id", gameData.getUser_id());
		jsonObject.addProperty("platform_ip", gameData.getPlatform_ip());
		jsonObject.addProperty("platform_port", gameData.getPlatform_port());
		jsonObject.addProperty("share_content", gameData.getShareUrl());
		jsonObject.addProperty("share_logo", "http://app.sample.example/admin/themes/simplebootx/Public/assets/images/app-logo.png");
		// A room id of "0" leaves the key out; any other value, null included, is added, and Gson
		// stores a null as JSON null.
		if (!"0".equals(gameData.getRoom_id()))
			jsonObject.addProperty("room_id", gameData.getRoom_id());
		return jsonObject.toString();
	}

	/**
	 * 结束短信内容监听
	 */
	public static void finishObserverSmsContent(){
		SmsContentHelper.getInstance().finishObserver();
	}

    /**
     * 开始短信内容监听
     */
    public static void startObserverSmsContent(int call,int call2){
        // finishObserverSmsContent stops the observation started here, through the same
        // SmsContentHelper singleton.
        SmsContentHelper.getInstance().startObserver(instance, call,call2);
    }
}
