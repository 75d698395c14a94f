package com.dalmefen.lua;

import com.peltetix.majiang.MainActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedMeUtils {
	private static LinkedMeUtils s_instance = new LinkedMeUtils();

    public static LinkedMeUtils getInstance() {
        return s_instance;
    }
    
    public void generateShortLink(String paramsString, final int callback) {
    	
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(paramsString);
			
			// linkcontentdata
			jsonobj.getString("canonicalIdentifier");
			jsonobj.getString("canonicalUrl");
			jsonobj.getString("title");
			jsonobj.getString("contentDescription");
			jsonobj.getString("imageUrl");
			jsonobj.getInt("contentIndexMode");
			jsonobj.getLong("expirationDate");
			jsonobj.getString("spotlightIdentifier");
			jsonobj.getJSONObject("metadata");
			jsonobj.getJSONArray("keywords");
			JSONObject linkProperties = jsonobj.getJSONObject("linkProperties");
			
			//linkpropertiesdata
			linkProperties.getString("channel");
			linkProperties.getJSONArray("tags");
			linkProperties.getString("stage");
			linkProperties.getString("source");
			linkProperties.getJSONObject("controlParam");
			linkProperties.getString("androidPathControlParam");
			linkProperties.getString("iOSPathControlParam");
		} catch (JSONException e) {
			e.printStackTrace();
			generateShortLinkCallback("", callback);
		}
	}
    
    private void generateShortLinkCallback(final String resultStr, final int callback) {
		MainActivity.runGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, resultStr);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}

	public String getLinkedParamsStr() {
		return linkedParamsStr;
	}

	public void setLinkedParamsStr(String linkedParamsStr) {
		this.linkedParamsStr = linkedParamsStr;
	}

    private String linkedParamsStr = "";
}
