package com.dalmefen.lua;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltetix.majiang.MainActivity;

import java.io.InputStream;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsUtils {

	public static void callPhone(Context context, String phoneNumber, int callback) {
          Intent intent =new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
          context.startActivity(intent);
	}
	
	public static void clearPhoneList() {
		nameStrVec.clear();
		phoneNumberStrVec.clear();
	}
	
	public static boolean isOpenContacts() {
		return true;
	}
	
	private static String contactsNameStr = "";
	private static Vector<String> nameStrVec = new Vector<String>();

	private static String contactsPhoneNumberStr = "";
	private static Vector<String> phoneNumberStrVec = new Vector<String>();

	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	private static final int PHONES_NUMBER_INDEX = 1;

	private static final int PHONES_PHOTO_ID_INDEX = 2;

	private static final int PHONES_CONTACT_ID_INDEX = 3;

	private static int initPhoneListCallBack = 0;

	public static void popSettingUI(Context context)
	{
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}
	
	private static void getPhoneContacts() {
		ContentResolver resolver = MainActivity.appactivity.getContentResolver();

		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				// 得到手机号码
				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				// 得到联系人ID
				Long contactid = phoneCursor
						.getLong(PHONES_CONTACT_ID_INDEX);

				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				// photoid 大于0 表示联系人有头像
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					BitmapFactory.decodeStream(input);
				}

				if(TextUtils.isEmpty(contactName))
				{
					contactName = phoneNumber;
				}
				nameStrVec.addElement(contactName);
				phoneNumberStrVec.addElement(phoneNumber);
			}

			phoneCursor.close();
		}
	}

	private static void getSIMContacts() {
		ContentResolver resolver = MainActivity.appactivity.getContentResolver();

		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null,
				null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				// 得到手机号码
				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				//Sim卡中没有联系人头像

				if(TextUtils.isEmpty(contactName))
				{
					contactName = phoneNumber;
				}
				nameStrVec.addElement(contactName);
				phoneNumberStrVec.addElement(phoneNumber);

			}

			phoneCursor.close();
		}
	}
	
	public static void initPhoneList(final int callback) {
		
		nameStrVec.clear();
		phoneNumberStrVec.clear();

		initPhoneListCallBack = callback;
		
		String status = "0";
		try
		{
			getPhoneContacts();
			TelephonyManager manager = (TelephonyManager)MainActivity.appactivity.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = manager.getSimState();
			if (simState == TelephonyManager.SIM_STATE_READY) {
			     // does have sim card
				getSIMContacts();
			}
		}
		catch (RuntimeException ex) 
		{	
			ex.printStackTrace();
			status = "-1";
		}

		final String stt = status;
		MainActivity.runGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(initPhoneListCallBack, stt);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(initPhoneListCallBack);
			}
		});
	}
	
	private static int shareByPhoneStartP = 0;
	private static int shareByPhonePageCount = 0;

	private static JSONObject contactJson;
	private static int shareByPhoneCallBack = 0;

	public static void shareByPhone(int startP, int pageCount, int amount,  final int callback) {

		shareByPhoneStartP = startP;
		shareByPhonePageCount = startP + pageCount;
		shareByPhoneCallBack = callback;

		if (amount == 0)
		{
			pushAllToLua();
		}else if(amount > 0)
		{
			pushPartToLua(amount);
		}
	}


	private static void pushAllToLua()
	{
		contactsNameStr = "";
		contactsPhoneNumberStr = "";
		
		final int totalCount = phoneNumberStrVec.size();

		int startP = shareByPhoneStartP;
		for(; startP < totalCount; ++startP)
		{
			shareByPhoneStartP = startP ;
			if(startP >= shareByPhonePageCount)
			{
				break;
			}

			contactsNameStr = contactsNameStr == "" ? nameStrVec.get(startP) : contactsNameStr + ";"
					+ nameStrVec.get(startP);
			contactsPhoneNumberStr = contactsPhoneNumberStr == "" ? phoneNumberStrVec.get(startP)
					: contactsPhoneNumberStr + ";" + phoneNumberStrVec.get(startP);

		}
		
		if(startP == totalCount)
		{
			shareByPhoneStartP = totalCount;
		}

		if (contactsPhoneNumberStr == null || contactsPhoneNumberStr == "") {
			MainActivity.runGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareByPhoneCallBack,
							"1");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(shareByPhoneCallBack);
				}
			});
		}else {
			contactJson = new JSONObject(); 
			try {
				contactJson.put("name", contactsNameStr);
				contactJson.put("phoneNumber", contactsPhoneNumberStr);
				contactJson.put("startP", shareByPhoneStartP);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MainActivity.runGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareByPhoneCallBack,
							contactJson.toString());
					Cocos2dxLuaJavaBridge.releaseLuaFunction(shareByPhoneCallBack);
				}
			});
		}
	}
	
	// endP is the exclusive end index of the contacts to push
	private static void pushPartToLua(int endP) {
		contactsNameStr = "";
		contactsPhoneNumberStr = "";
		int totalCount = phoneNumberStrVec.size();

		int startP = shareByPhoneStartP;
		for(; startP < totalCount && startP < endP; ++startP)
		{
			contactsNameStr = contactsNameStr == "" ? nameStrVec.get(startP) : contactsNameStr + ";"
					+ nameStrVec.get(startP);
			contactsPhoneNumberStr = contactsPhoneNumberStr == "" ? phoneNumberStrVec.get(startP)
					: contactsPhoneNumberStr + ";" + phoneNumberStrVec.get(startP);

		}
		shareByPhoneStartP = endP;

		if (contactsPhoneNumberStr == null || contactsPhoneNumberStr == "") {
			MainActivity.runGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareByPhoneCallBack,
							"1");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(shareByPhoneCallBack);
				}
			});
		}else {
			contactJson = new JSONObject(); 
			try {
				contactJson.put("name", contactsNameStr);
				contactJson.put("phoneNumber", contactsPhoneNumberStr);
				contactJson.put("startP", shareByPhoneStartP);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MainActivity.runGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareByPhoneCallBack,
							contactJson.toString());
					Cocos2dxLuaJavaBridge.releaseLuaFunction(shareByPhoneCallBack);
				}
			});
		}
		
	}

	public static void sendSmsWithBody(Context context, String recipient, String body, int callback) {
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		smsIntent.setData(Uri.parse("smsto:" + recipient));
		smsIntent.putExtra("sms_body", body);
		context.startActivity(smsIntent);
	}
}
