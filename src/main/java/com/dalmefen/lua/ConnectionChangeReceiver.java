package com.dalmefen.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.peltetix.majiang.MainActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionChangeReceiver extends BroadcastReceiver{
	
	ConnectionChangeReceiver() {
		mStatus = getCurrentNetworkStatus();
		mSubStatus = getCurrentSubNetworkStatus();
		luaCallback(mStatus != ConnectStatus.None, mStatus, mSubStatus);
  }

	public static ConnectStatus getCurrentNetworkStatus() {
		ConnectivityManager connectMgr = (ConnectivityManager) Cocos2dxActivity
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobNetInfo = null;
		NetworkInfo wifiNetInfo = null;
		if (connectMgr != null) {
			mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		}

		if (mobNetInfo != null && mobNetInfo.isConnected() && wifiNetInfo != null
				&& wifiNetInfo.isConnected()) {
			return ConnectStatus.MobileAndWifi;
		} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
			return ConnectStatus.Mobile;
		} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			return ConnectStatus.WIFI;
		} else {
			return ConnectStatus.None;
		}
	}

	public static SubConnectStatus getCurrentSubNetworkStatus() {
		SubConnectStatus subStatus = SubConnectStatus.Sub_None;
		ConnectivityManager connectMgr = (ConnectivityManager) Cocos2dxActivity
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = connectMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()
				&& activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
			int networkType = activeNetwork.getSubtype();
			String networkTypeName = activeNetwork.getSubtypeName();
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				subStatus = SubConnectStatus.Sub_2G;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				subStatus = SubConnectStatus.Sub_4G;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				subStatus = SubConnectStatus.Sub_3G;
				break;
			default:
				if (networkTypeName.equalsIgnoreCase("TD-SCDMA")
						|| networkTypeName.equalsIgnoreCase("WCDMA")
						|| networkTypeName.equalsIgnoreCase("CDMA2000")) {
					subStatus = SubConnectStatus.Sub_3G;
				}
				break;
			}
		}

		return subStatus;
	}

	private void luaCallback(final boolean isConnect, final ConnectStatus connectType, final SubConnectStatus subConnectStatus) {

		MainActivity.runGLThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobj = new JSONObject();
				try {
					jsonobj.put("is_connect", isConnect);
					jsonobj.put("connect_type", connectType.getValue());
					jsonobj.put("sub_connect_type", subConnectStatus.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
						ConnectStatusUtils.getConnectStatusCallBack, jsonobj.toString());
			}

		});
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectStatus connectType = getCurrentNetworkStatus(); 
		SubConnectStatus subConnectStatus = getCurrentSubNetworkStatus();

        if(mStatus == connectType && mSubStatus == subConnectStatus)
        {
        	return;
        }

        mStatus = connectType;
 	  mSubStatus = subConnectStatus;

 	 luaCallback(connectType != ConnectStatus.None, connectType, subConnectStatus);
	}
	
	private enum SubConnectStatus {

		Sub_None(0), Sub_2G(1), Sub_3G(2), Sub_4G(3);

		private SubConnectStatus(int _value) {
			value = _value;
		}

		public int getValue() {
			return value;
		}

		private int value;
	}

	private enum ConnectStatus {

		None(0), MobileAndWifi(1), Mobile(2), WIFI(3);

		private ConnectStatus(int _value) {
			value = _value;
		}

		public int getValue() {
			return value;
		}

		private int value;
	}

	private ConnectStatus mStatus;
	private SubConnectStatus mSubStatus;
}
