package com.dalmefen.lua;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;

import com.peltetix.majiang.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class DeviceUtils {
	
	static String openAppParamStr = "";
	
	static boolean getIsGPSServiceOpen() {
		boolean isOpen = false;
		LocationManager lm = (LocationManager) MainActivity.appactivity
				.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null) {
			isOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}

		return isOpen;
	}

	static void openSystemSetting(String settingAction) {
		Intent intent = new Intent(settingAction);
		MainActivity.appactivity.startActivityForResult(intent, 1001);
	}

	static void openAppSetting(String settingAction) {
		Intent intent = new Intent(settingAction);
		Uri uri = Uri.fromParts("package",
				MainActivity.appactivity.getPackageName(), null);
		intent.setData(uri);
		MainActivity.appactivity.startActivityForResult(intent, 1002);
	}

	static int startAPP(String packageName, String paramStr) {
		int result = 0;
		try {
			PackageManager packageManager = MainActivity.appactivity.getPackageManager();
			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				launchIntent.putExtra("isStartOtherApp", true);
				launchIntent.putExtra("openAppParamStr", paramStr);
				MainActivity.appactivity.startActivity(launchIntent);
			}
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}

	//获取CPU型号信息
	static String getCPUInfo() {
		String result = "";

		try {
			String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
			ProcessBuilder cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			StringBuilder sb = new StringBuilder();
			String readLine = "";
			BufferedReader responseReader = new BufferedReader(
					new InputStreamReader(process.getInputStream(), "utf-8"));
			while ((readLine = responseReader.readLine()) != null) {
				sb.append(readLine);
			}
			responseReader.close();
			result = sb.toString().toLowerCase();
		} catch (IOException ex) {
			result = "exception";
		}
		return result;
	}
}
