/*
 * Wraps the WeChat Open SDK for login, sharing and payment, with all state held in static fields.
 * onInit runs first: it stores the app id, secret and activity, then creates the IWXAPI instance
 * and the message Handler that the other methods depend on. Login begins in WxLoginAction with a
 * SendAuth request. The returned code reaches checkWxCode, which either hands it straight to
 * JniCommon.nativeSdkLogin or posts it to the handler. The handler then calls doAuthToken and
 * getWxUserInfo on a worker thread and reports the outcome through nativeSdkLogin. shareWx picks a
 * text, image or link/file helper, and weixinPay sends a PayReq signed with an MD5 digest of its
 * fields.
 */
package com.games.GameLibJava;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块功能：微信登录、微信支付、微信分享
 */
public class WeixinManager {
	//微信登录和分享
	private static String WX_APPID = "";		//在微信注册的应用
	/**
	 * Used only in the code-for-token URL built by doAuthToken; set by onInit and replaced by
	 * setLoginParameter.
	 */
	private static String WX_APPSECRET = "";
	
	/**
	 * Filled by doAuthToken; refreshToken replaces it together with m_refreshToken.
	 */
	private static String m_wxAccessToken = "";
	private static String m_wxOpenID = "";
	/**
	 * A non-empty union id is the only thing isWxLogined checks; WxLoginAction clears it before
	 * each new login.
	 */
	private static String m_wxUnionID = "";
	private static String m_refreshToken = "";
	
	/**
	 * Starting thumbnail size for image shares; the loops shrink both sides by 0.8 until the
	 * encoded thumbnail is 32700 bytes or less.
	 */
	private static final int THUMB_SIZE_WIDTH = 267;
	private static final int THUMB_SIZE_HEIGHT = 150;
	
	/**
	 * Needed later to recreate the API in setLoginParameter and to read the app icon for link
	 * thumbnails.
	 */
	private static Activity m_activity = null;
    static private IWXAPI	m_wxAPI = null;
	
	/**
	 * 是否需要在服务器验证code获取账号信息
	 */
    private static boolean m_checkLoginbyServer = true;	
    /**
     * new Handler() binds to the Looper of the thread that creates it, so onInit must run on a
     * thread that has a Looper.
     */
    private static Handler m_handler = null;
    /**
     * An empty appID returns before the API and handler are created. The app is registered with
     * WeChat only when the WeChat app is installed.
     */
    public static void onInit(Activity act, String appID, String appSecret){	
		WX_APPID = appID;
		WX_APPSECRET = appSecret;
		WeixinManager.m_activity = act;
		if(WX_APPID.length() < 1)
			return;
		m_wxAPI = WXAPIFactory.createWXAPI(act, appID, false);
		//注册到微信
        if(m_wxAPI.isWXAppInstalled()){
            Log.v("MainActivity", "register wx");
            m_wxAPI.registerApp(appID);
        }
        initHandler();
	}
	
	private static void initHandler(){
		// The guard keeps the first handler when onInit is called again.
		if(m_handler != null)
			return;
    	m_handler = new Handler() {
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			// Code 1 exchanges the code stored under "token" in the message bundle; code 2
    			// refreshes the token. Both start a new thread because the HTTP calls would
    			// otherwise block the handler's thread.
    			switch(msg.what){
    			case 1:
    			{
    				final Bundle chargeData = msg.getData();
    				new Thread(new Runnable(){
	    		    	public void run(){
	    		    		String token = chargeData.getString("token");
	    		    		doAuthToken(token);
	    		    	}	
	    		    }).start();	 
    			}
    				break;
    			case 2:
    			{
    				new Thread(new Runnable(){
	    		    	public void run(){
	    		    		refreshToken();
	    		    	}	
	    		    }).start();	 
    			}
    				break;
    			}
    		}
    	};
    }
	
	/**
	 * 设置信息
	 * @param ch 设置类型
	 * @param strInfo1 根据类型不同含义不同
	 * @param strInfo2 根据类型不同含义不同
	 * @param strInfo3 根据类型不同含义不同
	 */
	public static void setLoginParameter(int ch, String strInfo1, String strInfo2, String strInfo3){
		//微信
		if(ch == 1)
		{
			// Handles only ch == 1. An unchanged app id returns before strInfo2 is read, so the
			// secret changes only with a new id or when strInfo1 is null or empty.
			if((strInfo1 != null) && (strInfo1.equals("") == false)){
				if(WX_APPID.equals(strInfo1))
				{
					return;
				}
				WX_APPID = strInfo1;
				Log.v("MainActivity", "register wx");
				// Recreates the API for the new id and registers it, without the install check
				// that onInit makes.
				m_wxAPI = WXAPIFactory.createWXAPI(m_activity, WX_APPID, false);
				//注册到微信
				m_wxAPI.registerApp(WX_APPID);
			}
			if((strInfo2 != null) && (strInfo2.equals("") == false)){
				WX_APPSECRET = strInfo2;
			}
		}
	}
	
	/**
	 * 微信是否可用，暂时没有判断是否安装了微信
	 * @return 
	 */
	public static boolean isWxEnabled(){
		Log.v("LogonManager", "isWxEnabled");
		// Checks only that an app id has been set.
		if(WX_APPID.length() > 0)
			return true;
		return false;
	}
	
	/**
	 * 是否微信登陆
	 * @return 是否微信登陆
	 */
	public static boolean isWxLogined(){
		if(m_wxUnionID.length() <= 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * 检测是否安装微信
	 * @return 是否安装微信
	 */
	public static boolean checkWxInstall(){
		// Relies on m_wxAPI, which exists only after onInit with a non-empty id or after
		// setLoginParameter has set a new id.
		if(!m_wxAPI.isWXAppInstalled())
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 微信登录
	 * @return 无
	 */
	public static void WxLoginAction(){
		if(checkWxInstall() == false){
			return;
		}
		//清除信息
		m_wxUnionID = "";
		m_wxAccessToken = "";
		m_wxOpenID = "";
		final SendAuth.Req req = new SendAuth.Req();
	       // snsapi_userinfo is the scope that lets the resulting access token call the userinfo
	       // endpoint used in getWxUserInfo.
	       req.scope = "snsapi_userinfo";
	       req.state = "AuthRequest";
	       m_wxAPI.sendReq(req);
	       Log.v("wxlogin","send request");
	}
	
	/**
	 * 分享结束后返回
	 * @param success 分享结果
	 */
	public static void shareWxFinish(int success){
		//对应JniCommon.java
		JniCommon.nativeSdkShareFinish(success);
	}

	/**
	 * 拿到微信返回的code
	 * @param strCodeBuf_base64 code
	 */
	public static void checkWxCode(String strCodeBuf_base64)
	{
		// An empty code is reported as a failed login with four empty strings.
		if(strCodeBuf_base64.length() == 0)
		{
			//对应JniCommon.java
			JniCommon.nativeSdkLogin("","","","");
			return;
		}
		// When true, the raw code goes to the native side for checking; otherwise the code is
		// exchanged on the device through the handler.
		if(m_checkLoginbyServer)
		{
			//对应JniCommon.java
			JniCommon.nativeSdkLogin(strCodeBuf_base64, "", "", "");
		}	
		else{
			//移动端
			Message message = new Message();
			// what = 1 and the "token" key must match what case 1 of the handler reads.
			message.what = 1;
			Bundle chargeData = new Bundle();
			chargeData.putString("token", strCodeBuf_base64);
			message.setData(chargeData);
			m_handler.sendMessage(message);
		}
	}

	/**
	 * 向微信发送code换取token
	 * @param strCodeBuf_base64 code
	 */
	public static void doAuthToken(String strCodeBuf_base64)
	{
		   // Builds the OAuth GET that trades the login code, app id and secret for openid,
		   // access_token, unionid and refresh_token.
		   String urlName = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
		   					"appid="+ WX_APPID +
		   					"&secret="+ WX_APPSECRET +
		   					"&code="+ strCodeBuf_base64 +
		   					"&grant_type=authorization_code";
		   Log.v("doAuthToken", "appid=" + WX_APPID);
		   // Stays empty on a non-200 status or an I/O error. The parse below then sees "[]",
		   // getJSONObject(0) throws, and the failure branch runs.
		   String result = "";
		   HttpGet httpRequest = new HttpGet(urlName);  
		   try
		   {  
			    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);  
			    if (httpResponse.getStatusLine().getStatusCode() == 200)   
			    {  
			        System.out.println("\u53d6\u5f97\u72b6\u6001\u7801");  
			        //取出回应字串  
			        result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			        System.out.println("result length:"+result.length());  
			    }   
			    else  
			    {  
			        System.out.println("\u8fd4\u56de\u7684StatusCode:"+httpResponse.getStatusLine().getStatusCode());  
			    }  
		   }
		   catch (ClientProtocolException e)
		   {  
		    	e.printStackTrace();  
		   }   
		   catch (IOException e)   
		   {  
				e.printStackTrace();  
		   }
		   Log.v("LogonManager", "\u83b7\u53d6token:" + (result.length() > 0));
		try {
			// Wrapping the body in brackets turns the single JSON object into a one-element array.
			// Any missing key, such as an error reply without unionid, throws and reports an empty
			// login. On success getWxUserInfo runs on the same worker thread.
			JSONArray array = new JSONArray("[" + result + "]");
			JSONObject jsonuid = array.getJSONObject(0);
			m_wxOpenID = jsonuid.getString("openid"); 
			m_wxAccessToken = jsonuid.getString("access_token"); 
			m_wxUnionID = jsonuid.getString("unionid");
			m_refreshToken = jsonuid.getString("refresh_token");
			//获取用户信息
			getWxUserInfo();
		} catch (JSONException e) {
			e.printStackTrace();
			JniCommon.nativeSdkLogin("", "", "", "");
		}
	}
	
	/**
	 * 获取微信用户信息
	 * @return 无
	 */
	public static void getWxUserInfo()
	{
		// Without an access token there is nothing to query, so failure is reported straight away.
		if(m_wxAccessToken == "")
		{
			JniCommon.nativeSdkLogin("", "", "", "");
			return;
		}
		   String urlName = "https://api.weixin.qq.com/sns/userinfo?" +
		                    "access_token="+ m_wxAccessToken +
		                    "&openid="+ m_wxOpenID ;
		   // As in doAuthToken, stays empty when the request fails, which leads to the
		   // JSONException branch.
		   String result = "";
		   HttpGet httpRequest = new HttpGet(urlName);  
		   try  
		   {  
			    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);  
			    if (httpResponse.getStatusLine().getStatusCode() == 200)   
			    {  
			        System.out.println("\u53d6\u5f97\u72b6\u6001\u7801");  
			        //取出回应字串  
			        result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			        System.out.println("result:"+result);  
			    }   
			    else  
			    {  
			        System.out.println("\u8fd4\u56de\u7684StatusCode:"+httpResponse.getStatusLine().getStatusCode());  
			    }  
		   }   
		   catch (ClientProtocolException e)
		   {  
		    	e.printStackTrace();  
		   }   
		   catch (IOException e)   
		   {  
			    e.printStackTrace();  
		   }
		Log.v("LogonManager", "\u83b7\u53d6\u7528\u6237\u4fe1\u606f:" + result);
		try {
			JSONArray array = new JSONArray("[" + result + "]");
			JSONObject jsonuid = array.getJSONObject(0);

			// The value is discarded; the call only throws when openid is absent. The log uses the
			// stored m_wxOpenID.
			jsonuid.getString("openid"); // 获取指定键key名称的内容
			String name = jsonuid.getString("nickname"); // 获取指定键key名称的内容
			String headurl = jsonuid.getString("headimgurl"); // 获取指定键key名称的内容
			Log.v("LogonManager", "\u7528\u6237ID:" + m_wxOpenID +",nickname=" + name + ",headurl = " + headurl);
			// On success the union id, nickname and head image URL go to the native side.
			JniCommon.nativeSdkLogin(m_wxUnionID, name, headurl, "");
		} catch (JSONException e) {
			e.printStackTrace();
			// When the profile cannot be read, the login is still reported with the union id,
			// using the device name as nickname and no head image.
			JniCommon.nativeSdkLogin(m_wxUnionID, JniCommon.getAndroidDeviceName(), "", "");
		}
	}
	
	private static void refreshToken()
	{
		// A refresh token shorter than two characters, including the empty one before any login,
		// skips the request.
		if(m_refreshToken.length() < 2)
		{
			return;
		}
		   String urlName = "https://api.weixin.qq.com/sns/oauth2/refresh_token?" +
		   					"appid="+ WX_APPID +
		   					"&grant_type=refresh_token" +
		   					"&refresh_token="+ m_refreshToken ;
		   String result = "";
		   HttpGet httpRequest = new HttpGet(urlName);  
		   try  
		   {  
			    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);  
			    if (httpResponse.getStatusLine().getStatusCode() == 200)   
			    {  
			        System.out.println("\u53d6\u5f97\u72b6\u6001\u7801");  
			        //取出回应字串  
			        result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			        System.out.println("result length:"+result.length());  
			    }   
			    else  
			    {  
			        System.out.println("\u8fd4\u56de\u7684StatusCode:"+httpResponse.getStatusLine().getStatusCode());  
			    }  
		   }   
		   catch (ClientProtocolException e)
		   {  
		    	e.printStackTrace();  
		   }   
		   catch (IOException e)   
		   {  
				e.printStackTrace();  
		   }
		// On a failed request or parse, the previous access and refresh tokens are kept.
		try {
			JSONArray array = new JSONArray("[" + result + "]");
			JSONObject jsonuid = array.getJSONObject(0);
			m_wxAccessToken = jsonuid.getString("access_token"); 
			m_refreshToken = jsonuid.getString("refresh_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * ch is passed through as the WeChat scene. shareType 0 shares text, 1 image bytes and 2 a
	 * link or file path. Any other type returns true without sending, and false means WeChat is
	 * not installed.
	 */
	public static boolean shareWx(int ch, int shareType, byte[] datas, String strUrlAddress, String strTitle, String strDescription){
		Log.v("WeixinManager","shareWx type = " + shareType);
		if(checkWxInstall() == false)
		{
			return false;
		}
		if(shareType == 0)
		{
			//分享文本
			return shareWxText(ch, strDescription);
		}
		else if(shareType == 1)
		{
			//分享图片
			return shareWxImage(ch, datas);
		}
		else if(shareType == 2)
		{
			//分享链接
			return shareWxUrl(ch, strUrlAddress,strTitle,strDescription);
		}

		return true;
	}

	static private boolean shareWxText(int ch, String descString){
		//分享文本
		WXTextObject textObj = new WXTextObject();
		// The same string fills both the text object and the message description.
		textObj.text = descString;
		 
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = descString;
		 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = ch;
		m_wxAPI.sendReq(req);
		return true;
	}

	/**
	 * Decodes the image bytes through ImageTools for the thumbnail and sends the original bytes as
	 * the image. Any exception, such as bytes that do not decode, makes it return false.
	 */
	static private boolean shareWxImage(int ch, byte[] datas){
		try {
			//分享图片
			WXImageObject imgObj = new WXImageObject();
			imgObj.imageData = datas;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			//设置缩略图
			Bitmap bmp = ImageTools.byteToBitmap(datas);
			int thumb_width = THUMB_SIZE_WIDTH;
			int thumb_height = THUMB_SIZE_HEIGHT;
			// The thumbnail is forced to 267x150 whatever the source aspect ratio.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumb_width, thumb_height, true);
			msg.thumbData = ImageTools.bmpToByteArray(thumbBmp, true);
			//避免超过32K
			while(msg.thumbData.length > 32700) {
				// With truncation the sizes go 267x150, then 213x120, then 170x96, and so on until
				// the encoding fits.
				thumb_width = (int)(thumb_width * 0.8);
				thumb_height = (int)(thumb_height * 0.8);
				thumbBmp = Bitmap.createScaledBitmap(bmp, thumb_width, thumb_height, true);
				msg.thumbData = ImageTools.bmpToByteArray(thumbBmp, true);
				Log.v("WeixinManage","msg.thumbData.length = " + msg.thumbData.length);
			}
			// The source bitmap is released once the thumbnail bytes exist; the request keeps only
			// byte arrays.
			bmp.recycle();
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = ch;
			Log.v("WeixinManager","send image share req len = " + msg.thumbData.length);
			m_wxAPI.sendReq(req);
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the launcher icon as a Bitmap. A drawable that is not a BitmapDrawable is drawn onto
	 * an ARGB_8888 canvas at its intrinsic size.
	 */
	private static Bitmap getAppIcon() {
		 ApplicationInfo applicationInfo = null;
		 PackageManager pm = null;
		 try {
		     pm = m_activity.getApplicationContext().getPackageManager();
		     applicationInfo = pm.getApplicationInfo(m_activity.getPackageName(), 0);
		 } catch (PackageManager.NameNotFoundException e) {
		 }
		 Drawable drawable = pm.getApplicationIcon(applicationInfo);
		 if (drawable instanceof BitmapDrawable) {
		     BitmapDrawable bd = (BitmapDrawable)drawable;
		     return bd.getBitmap();
		 } else {
		     Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		     Canvas canvas = new Canvas(bitmap);
		     drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		     drawable.draw(canvas);
		     return bitmap;
		 }
	}
	
	/**
	 * Works like shareWxImage, but the image object is built from the Bitmap decoded from the file
	 * at imagePath.
	 */
	static private boolean shareWxImageByPath(int ch, String imagePath){
		Log.v("WeixinManager","shareWxImageByPath filePath = " + imagePath);
		Bitmap bmp = null;
		WXMediaMessage msg = null;
		try {
			bmp = BitmapFactory.decodeFile(imagePath);
			//分享图片
			WXImageObject imgObj = new WXImageObject(bmp);
			msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			//设置缩略图
			int thumb_width = THUMB_SIZE_WIDTH;
			int thumb_height = THUMB_SIZE_HEIGHT;
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumb_width, thumb_height, true);
			msg.thumbData = ImageTools.bmpToByteArray(thumbBmp, true);
			//避免超过32K
			while(msg.thumbData.length > 32700) {
				thumb_width = (int)(thumb_width * 0.8);
				thumb_height = (int)(thumb_height * 0.8);
			    thumbBmp = Bitmap.createScaledBitmap(bmp, thumb_width, thumb_height, true);
				msg.thumbData = ImageTools.bmpToByteArray(thumbBmp, true);
				Log.v("WeixinManage","msg.thumbData.length = " + msg.thumbData.length);
			}
			bmp.recycle();
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = ch;
			Log.v("WeixinManager","send image share req len = " + msg.thumbData.length);
			m_wxAPI.sendReq(req);
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * destUrl is first tried as a local file. If it decodes as an image it is shared as an image.
	 * A missing file throws FileNotFoundException, which is caught here, and a non-image file
	 * decodes to null; both fall through to a webpage share.
	 */
	static private boolean shareWxUrl(int ch, String destUrl, String strTitle, String strDescription){
		Bitmap bmp1 = null;
		try {
			//判断文件是否存在，判断文件是不是图片
			FileInputStream fis = new FileInputStream(destUrl);
			bmp1 = BitmapFactory.decodeStream(fis);
			fis.close();
			if(bmp1 != null)
			{
				return shareWxImageByPath(ch, destUrl);
			}
		} catch (IOException e) {
			//文件不存在，正常的网页连接
			e.printStackTrace();
		}

		//不是图片路径的处理
		//分享链接
        WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = destUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = strTitle;
		msg.description = strDescription;

		//设置缩略图
		Bitmap bmp = getAppIcon();
		if(bmp != null){
			// The link thumbnail is the app icon scaled to 72x72.
			Bitmap bmpThumb = Bitmap.createScaledBitmap(bmp, 72, 72, true);
			if(bmpThumb != null){
				msg.thumbData = ImageTools.bmpToByteArray(bmpThumb, true);
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = ch;
		m_wxAPI.sendReq(req);
		return true;
	}
	
	private static String buildTransaction(final String type) {
		// The transaction id is the type followed by the current milliseconds, for example
		// "webpage" plus the time. A null type gives the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	// MD5编码
	public final static String MD5(String s) {
	 // Returns the 32-character uppercase hex MD5 of s's bytes in the platform default charset, or
	 // null if hashing throws.
	 char hexDigits[]={'0','1','2','3','4','5','6','7','8','9',
	 'A','B','C','D','E','F'}; 
	try {
	 byte[] btInput = s.getBytes();
	 // 获得MD5摘要算法的 MessageDigest 对象
	 MessageDigest mdInst = MessageDigest.getInstance("MD5");
	 // 使用指定的字节更新摘要
	 mdInst.update(btInput);
	 // 获得摘要
	 byte[] md = mdInst.digest();
	 // 把摘要转换成十六进制的字符串形式
	 int j = md.length;
	 char str[] = new char[j * 2];
	 int k = 0;
	 for (int i = 0; i < j; i++) {
		byte byte0 = md[i];
		 // Each byte yields two hex digits, high nibble then low. For the byte 0xA5, sign
		 // extension still leaves 0xA after the shift and mask, so it becomes "A5".
		 str[k++] = hexDigits[byte0 >>> 4 & 0xf];
		 str[k++] = hexDigits[byte0 & 0xf];
	 }
	 return new String(str);
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
   }
	
	/**
	 * The nonce is the MD5 hex of a SecureRandom long, giving 32 characters.
	 */
	private static String genNonceStr() {
		SecureRandom random = new SecureRandom();
		return MD5(String.valueOf(random.nextLong()));
	}
	
	/**
	 * Seconds since the epoch, the unit placed in req.timeStamp.
	 */
	private static long genTimeStamp(){
		return System.currentTimeMillis()/1000;
	}
	
	/**
	 * Joins the pairs in list order as name=value&, appends key=strAppKey, and returns the
	 * uppercase MD5. The caller's list order is therefore part of the signature.
	 */
	private static String genAppSign(List<NameValuePair> params, String strAppKey){
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < params.size(); i++){
			  sb.append(params.get(i).getName()); 
			  sb.append('='); 
			  sb.append(params.get(i).getValue()); 
			  sb.append('&');
		}
		sb.append("key=");
		sb.append(strAppKey);
		Log.v("weixinPay","genAppSign");
		String appSign = MD5(sb.toString()).toUpperCase();
		Log.e("orion",appSign);
		return appSign;
	}
	
	/**
	 * Fills a PayReq from the prepay data and a fresh nonce and timestamp, signs it, and sends it.
	 * It returns true once the request is sent.
	 */
	public static boolean weixinPay(String strPartnerID, String strPrePayID, String strAppKey, String strAppID){
		Log.v("weixinPay", "partnerID = " + strPartnerID
				+ ",strPrePayID = " + strPrePayID);
		
		PayReq req = new PayReq();
		req.appId			= strAppID;
		req.partnerId		= strPartnerID;
		req.prepayId		= strPrePayID;
		// packageValue is the fixed "Sign=WXPay", and the same value is signed below.
		req.packageValue	= "Sign=WXPay";
		req.nonceStr		= genNonceStr();
		req.timeStamp		= String.valueOf(genTimeStamp());
		
		
		// Keys are added in ascending ASCII order, and each value is copied from req, so the
		// signature covers exactly the fields that are sent.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		
		req.sign = genAppSign(signParams, strAppKey);
		m_wxAPI.sendReq(req);
		return true;
	}
	
	/**
	 * The body is empty, so calling this has no effect.
	 */
	public static void JumpToBizProfile(String strUsername) {
		// 暂不支持
	}
	
	/**
	 * Set by doAuthToken and cleared by WxLoginAction.
	 */
	public static String getWxOpenID(){
    	return m_wxOpenID;
    }
	
	public static String getWxAppID(){
    	return WX_APPID;
    }
}
