/*
 * Bridges game code to the WeChat open SDK for login, sharing, opening the app and payment through
 * one shared instance, and register must run before the other methods because it sets the activity
 * and API handle they use. Most public entry points store a callback id in luaCallback, check the
 * app is installed and report ERR_NO_INSALL if it is not, then build a request and hand it to
 * MainActivity to send. For login, sendAuth takes the returned code and chains background threads:
 * code to token, token to user info, and on a user-info failure at most two refreshes before
 * giving up. Results and error codes reach callLuaCallback as strings.
 */
package com.dalmefen.lua;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.peltetix.majiang.MainActivity;
import com.peltetix.majiang.wxapi.WXPayMiddleActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiChatUtils {
	
	private static final String WXAPPID = "YOUR_WX_APP_ID";
	private static final String WXAPPSECRET = "YOUR_WX_APP_SECRET";
	
	/**
	 * Eagerly created singleton returned by getInstance.
	 */
	private static WeiChatUtils s_instance = new WeiChatUtils();
	/**
	 * Overwritten by each entry point, so only the id from the latest call is kept; -1 until the
	 * first one.
	 */
	public static int luaCallback = -1;
	
	private static MainActivity mainActivity;
	/**
	 * Set only by register; until then every send path has no API handle.
	 */
	private static IWXAPI wxApiRef;
	
	
	/**
	 * Counts refresh attempts within one login flow; sendAuth resets it and refreshAccessToken
	 * refuses once it reaches 2.
	 */
	private int mRefreshAccessTokenCount = 0;

	
	
	public static WeiChatUtils getInstance() {
		return s_instance;
	}
	
	public final String getAppID(){
		return WXAPPID;
	}
	
	public void register(MainActivity activity){
		mainActivity = activity;	
		// The false argument turns off the SDK's signature check.
		wxApiRef = WXAPIFactory.createWXAPI(activity, WXAPPID,false);
		wxApiRef.registerApp(WXAPPID);
	}
	
	public void loginEx(int callback){
		luaCallback = callback;		
		if(!checkWeiChatInstall())
			return;
		
		// Only this state value differs between loginEx and login.
		String state = "dalmefen_app_ex";
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = state;
		sendWXReq(req);		
	}
	
	public void login(int callback){
		luaCallback = callback;		
		if(!checkWeiChatInstall())
			return;
		
		String state = "dalmefen_app";
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = state;
		sendWXReq(req);
	}
	
	/**
	 * Passes the authorization code straight to the callback, without the token exchange that
	 * sendAuth starts.
	 */
	public void sendAuthEx(String code){
		callLuaCallback(code);
	}
	
	/**
	 * Resetting first gives each new code its own two refresh attempts.
	 */
	public void sendAuth (String code){
		mRefreshAccessTokenCount = 0;
		getAccessToken(code);
	}
	
	
	
	public boolean isWeiChatInstall(){
		return checkApkExist();
	}
	//检测是否有微信
	private boolean checkApkExist() {	
		ApplicationInfo info;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which
			// ends in false; GET_UNINSTALLED_PACKAGES also accepts a package uninstalled with its
			// data kept.
			info = mainActivity.getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
			if(info != null){
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return  false;
	}
	
	//检查微信
	private boolean checkWeiChatInstall(){
		// The failure is already reported here, so callers simply return on false.
		if(!isWeiChatInstall()){
			callback(ErrCode.ERR_NO_INSALL);
			return false;
		}		
		return true;
	}
	

	//分享图片到微信
	public void shareImg(int callBackCall,String imgPath,boolean shareScope,int width,int height,int tempwidth,int tempheight){	
		luaCallback = callBackCall;		
		if(!checkWeiChatInstall())
			return;
		
		Bitmap bmp = BitmapFactory.decodeFile(imgPath);
		// Passing -1 makes compressScale return the decoded bitmap as it is, so the full-size
		// image is shared.
		bmp = compressScale(bmp,-1, -1);
		WXImageObject imgObj = new WXImageObject(bmp);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, tempwidth, tempheight, true);
		bmp.recycle();
		msg.thumbData = UtilOfQQ.bmpToByteArray(thumbBmp, true);	
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		// true sends to the timeline scene, false to a single chat session.
		req.scene = shareScope?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		sendWXReq(req);
	}
	
	//分享文本到微信
	public void shareText(String text,int callBackCall,boolean shareScope,String bitmapUrl,int tempwidth,int tempheight) {
		luaCallback = callBackCall;
		if(!checkWeiChatInstall())
			return;
		try {
			 WXTextObject textObj = new WXTextObject();  
			 textObj.text = text;  
			 WXMediaMessage msg = new WXMediaMessage();  
			 msg.mediaObject = textObj;			
			// The thumbnail is downloaded on the calling thread; a malformed URL, a network error
			// and an undecodable image all end in the IOException handler.
			URL url = new URL(bitmapUrl);												
			Bitmap thumbBmp = BitmapFactory.decodeStream(url.openStream());
			if (thumbBmp == null)
				throw new IOException("thumbnail could not be decoded");
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(thumbBmp, tempwidth, tempheight, true);
			thumbBmp.recycle();
			msg.thumbData = UtilOfQQ.bmpToByteArray(scaleBitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); 
			req.message = msg;
			req.scene = shareScope?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			sendWXReq(req);
		} catch (IOException e) {
			e.printStackTrace();
			// Any failure in this block is reported as ERR_IMG_PATH, even when the text itself was
			// fine.
			callback(ErrCode.ERR_IMG_PATH);  
		} 	  
		   
	}

	//分享连接到微信
	public void shareUrl(String title,String jumpUrl,String subText,int callBackCall,boolean shareScope,String bitmapUrl,int tempwidth,int tempheight){
		luaCallback = callBackCall;
		if(!checkWeiChatInstall())
			return;
		
		try {
			// Same thumbnail handling as shareText, around a webpage object that carries the title
			// and description.
			WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = jumpUrl;  
            WXMediaMessage msg = new WXMediaMessage(webpage);  
            msg.title = title;						
            msg.description = subText;                  
			
            URL url = new URL(bitmapUrl);												
			Bitmap thumbBmp = BitmapFactory.decodeStream(url.openStream());
			if (thumbBmp == null)
				throw new IOException("thumbnail could not be decoded");
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(thumbBmp, tempwidth, tempheight, true);
			thumbBmp.recycle();
			msg.thumbData = UtilOfQQ.bmpToByteArray(scaleBitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage"); 
			req.message = msg;
			req.scene = shareScope?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			sendWXReq(req);
		} catch (IOException e) {
			e.printStackTrace();
			callback(ErrCode.ERR_IMG_PATH);
		} 	
		
	}
	
	//激活微信
	public void startWeiChat(int callBackCall){
		luaCallback = callBackCall;
		if(!checkWeiChatInstall())
			return;
		
		openWXApp();		
	}
	
	//发起支付请求
	public void pay(String partnerId, String prepayId, String nonceStr, String sign, String timeStamp, String packageValue, String extData,int callBackCall){
		luaCallback = callBackCall;
		if(!checkWeiChatInstall())
			return;
		
		PayReq req = new PayReq();
		// appId comes from the constant rather than from the caller.
		req.appId			= WXAPPID;
		req.partnerId		= partnerId;
		req.prepayId		= prepayId;
		req.nonceStr		= nonceStr;
		req.timeStamp		= timeStamp;
		req.sign			= sign;
		req.packageValue 	= packageValue;
		// Goes through sendWXPayReq, which may start an intermediate activity before sending.
		sendWXPayReq(req);
	}
	
	public void payTest(int callBackCall){
		// Only records the callback id, with no install check and no request.
		luaCallback = callBackCall;
	}
	
	
	/*===========回调定义============*/
	public void callLuaCallback(String data){
		
	}
	
	/**
	 * Error codes travel as decimal strings, so ERR_NO_INSALL reaches the callback as "-999".
	 */
	public void callback(int type) {
		callLuaCallback(String.valueOf(type));
	}

	/*=============私有方法=============*/
	private void getUserInfo(final JSONObject jsonObject){
		try {
			// getString throws JSONException if any of the three keys is missing, which is
			// reported as ERR_AUTH_DATA_GET_USUER_INFO.
			final String accessToken = jsonObject.getString("access_token");
			final String openId = jsonObject.getString("openid");
			final String refreshToken = jsonObject.getString("refresh_token");
			
			final String getUserInfoUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
	         new Thread(new Runnable() {
	             @Override
	             public void run() {
	                 JSONObject obj = sendGet(getUserInfoUrl);

	                 // A null result from sendGet or a body with errcode triggers a refresh with
	                 // the saved refresh token rather than an immediate error.
	                 if (obj == null || obj.has("errcode")) {
	                     refreshAccessToken(refreshToken);
	                 }
	                 else {
	                	 callLuaCallback(obj.toString());
	                 }
	             }
	         }).start();         

			
		} catch (JSONException e) {
			e.printStackTrace();
			callback(ErrCode.ERR_AUTH_DATA_GET_USUER_INFO);;
		}
	}
	
	private void getAccessToken(String code){
		// Exchanges the code for the token response that getUserInfo reads for access_token,
		// openid and refresh_token.
		final String accessTokenUrl =
	             String.format("https://api.weixin.qq.com/sns/oauth2/access_token?" +
	                     "appid=%s&secret=%s&code=%s&grant_type=authorization_code",
	                     WXAPPID, WXAPPSECRET, code);

	     new Thread(new Runnable() {
	         @Override
	         public void run() {

	             JSONObject obj = sendGet(accessTokenUrl);

	             // Failure here is final: no refresh token exists yet, so
	             // ERR_AUTH_DATA_GET_ACCESS_TOKEN is reported.
	             if (obj == null || obj.has("errcode")) {
	            	 callback(ErrCode.ERR_AUTH_DATA_GET_ACCESS_TOKEN);
	             }
	             else {
	            	 getUserInfo(obj); 
	             }
	         }
	     }).start();         			
	}
	
	private void refreshAccessToken(String refreshToken){
		// Trace: the first user-info failure refreshes and sets the count to 1, the second sets it
		// to 2, and the third reports ERR_AUTH_DATA_REFRESH_ACCESS_TOKEN_MAX.
		if (mRefreshAccessTokenCount >= 2) {
			callback(ErrCode.ERR_AUTH_DATA_REFRESH_ACCESS_TOKEN_MAX);
			return;
		}
		mRefreshAccessTokenCount++;
		final String refreshAccessUrl = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?" +
                "appid=%s&grant_type=refresh_token&refresh_token=%s",
                WXAPPID, refreshToken);

		 new Thread(new Runnable() {
	         @Override
	         public void run() {
	             JSONObject obj = sendGet(refreshAccessUrl);
	             if (obj == null || obj.has("errcode")) {
	            	 callback(ErrCode.ERR_AUTH_DATA_REFRESH_ACCESS_TOKEN);
	             }
	             else {
	            	 // A successful refresh feeds back into getUserInfo, forming the retry loop
	            	 // that the counter bounds.
	            	 getUserInfo(obj);
	             }
	         }
	     }).start();      
	}
	
	private String buildTransaction(final String type) {          
        // Appends the current time in milliseconds to the type: "img" at 1000 gives "img1000", and
        // null gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();      
   }  
	
	private Bitmap compressScale(Bitmap srcBitmap,int width,int height ) {
		// -1 for either side skips all work and returns the source unchanged.
		if(width == -1 || height == -1)
			return srcBitmap;
			
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Round-trips through a JPEG byte stream at quality 100 so the bounds can be read from a
        // stream decode.
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode reads only outWidth and outHeight without allocating pixels.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;  

        float hh = height;
        float ww = width;
        int be = 1;
        // The sample size is the long side divided by its limit, truncated: 1600x900 with width
        // 400 gives 4 and decodes at 400x225, while a square image or one within the limits keeps
        // 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置采样率  

        // A fresh stream is needed because the first decode consumed the previous one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }
	
	/*=============拉取信息==============*/
	private JSONObject sendGet(String url){
		String result = "";  
        BufferedReader reader = null;  
  
        try {  
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();  
              
            try {  
                InputStream is = connection.getInputStream();  
                reader = new BufferedReader(new InputStreamReader(is));  
                StringBuilder strBuilder = new StringBuilder();  
                String line = null;  
                // Lines are joined without separators before parsing.
                while ((line = reader.readLine()) != null) {  
                    strBuilder.append(line);  
                }  
                result = strBuilder.toString();  
            } catch (Exception e) {  
                e.printStackTrace();  
            }     
              
        } catch (Exception e) {  
            e.printStackTrace();  
        }    
        JSONObject obj = null;  
        // Connection and read errors were only printed, leaving result as initialised; this parse
        // decides the outcome and yields null on JSONException.
        try {  
            obj = new JSONObject(result);  
        } catch (JSONException e) {  
            e.printStackTrace();  
        }      
  
        return obj;  
	}
	
	
	private void sendWXReq(final BaseReq req){
		MainActivity.runUiThread(new Runnable() {			
			@Override
			public void run() {
				wxApiRef.sendReq(req);				
			}
		});
	}
	
	
	private void sendWXPayReq(final BaseReq req){
		MainActivity.runUiThread(new Runnable() {
			
			@Override
			public void run() {
				// On API level 27 and above, an intermediate activity is started before the pay
				// request is sent.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
					Intent intent = new Intent();
					intent.setClass(mainActivity, WXPayMiddleActivity.class);
					mainActivity.startActivity(intent);
				}
				wxApiRef.sendReq(req);				
			}
		});
	}
	
	private void openWXApp(){	

		// Unlike the other senders, this uses the activity's own runOnUiThread.
		mainActivity.runOnUiThread(new Runnable(){			
			@Override
			public void run() {
				wxApiRef.openWXApp();			
			}
			
		});
		
	}
	
	
	/**
	 * Negative codes sent through callback; they share one string channel with successful results.
	 */
	public interface ErrCode{
		public static final  int ERR_IMG_PATH = -200; 
		public static final int ERR_NO_INSALL = -999;
		public static final int ERR_AUTH_DATA_REFRESH_ACCESS_TOKEN_MAX = -103;
		public static final int ERR_AUTH_DATA_REFRESH_ACCESS_TOKEN = -102;
		public static final int ERR_AUTH_DATA_GET_ACCESS_TOKEN = -101; 
		public static final int ERR_AUTH_DATA_GET_USUER_INFO = -104;
	}

	
}
