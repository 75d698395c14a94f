/*
 * Listens for Wi-Fi state and signal-strength broadcasts and, on each one, sends the state flag,
 * raw RSSI and a 0 to 4 signal level as JSON to a Lua callback through the GL thread. Static
 * fields hold the single receiver, the callback id and the latest values; registerWifi replaces
 * any earlier receiver and unRegisterWifi removes it.
 */
package com.dalmefen.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.peltetix.majiang.MainActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiUtils {

	static private BroadcastReceiver mWifiReceiver;
	static private int getWifiNumCallBack;
	static private int wifi_state = 0;	//WiFi已开启为0，否则为1
	/**
	 * Raw RSSI from the latest broadcast.
	 */
	static private int wifi_num = 0;
	static private int wifi_value = 0;
	public static void registerWifi(int callback){
		// Unregistering first keeps at most one receiver registered, so repeated calls don't
		// stack.
		unRegisterWifi();
		getWifiNumCallBack = callback;
		wifi_state = 0;
		wifi_num = 0;
		wifi_value = 0;
		
		mWifiReceiver = new BroadcastReceiver(){
           
        @Override
        public void onReceive(Context context, Intent intent) {
            final WifiManager wifiManager = (WifiManager) MainActivity.appactivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if(wifiManager == null){
				return;
			}
			
			final WifiInfo info = wifiManager.getConnectionInfo();
			wifi_state = 1;
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				wifi_state = 0;
			}
			// With 5 levels, calculateSignalLevel returns a bucket from 0 to 4.
			wifi_value = WifiManager.calculateSignalLevel(info.getRssi(), 5);
			int rssi = info.getRssi();
			wifi_num = rssi;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					JSONObject data = new JSONObject();
					try {
						data.put("wifi_state", wifi_state);
						data.put("wifi_num", wifi_num);
						data.put("wifi_value", wifi_value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(getWifiNumCallBack, data.toString());
				}
			};
			// The Lua call is routed through MainActivity.runGLThread rather than made on the
			// broadcast thread.
			MainActivity.runGLThread(runnable);
        }
    };
    IntentFilter wifiFilter= new IntentFilter();
    wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
    MainActivity.appactivity.registerReceiver(mWifiReceiver,wifiFilter);
	}
	
	public static void unRegisterWifi(){
		
		// The null check makes a call with nothing registered a no-op, and clearing the field
		// keeps a second call from unregistering again.
		if (mWifiReceiver != null) {
			MainActivity.appactivity.unregisterReceiver(mWifiReceiver);
			mWifiReceiver = null;
		}
	}

}
