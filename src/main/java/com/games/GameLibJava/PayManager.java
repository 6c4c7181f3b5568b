/*
 * Routes payment requests from the game to WeixinManager.weixinPay, with an optional first step
 * that fetches an order id from an HTTP endpoint. onInit must run first: it stores the payment
 * settings and creates the Handler that both entry points post to. PayForFee posts PAY_GENITEM,
 * and genOrder checks the bundle before a worker thread POSTs to m_PayUrl. A non-empty reply is
 * posted back as PAY_DOPAY with that reply as PaySelfID, while an empty one reports onPayFinished
 * with zeros. pay posts PAY_DOPAY directly with an id supplied by the caller.
 */
package com.games.GameLibJava;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class PayManager {

	private static final String TAG = "PayManager";
	
	private static Activity m_activity;

	/**
	 * Message codes for m_handler: generate an order, or pay.
	 */
	protected final static int PAY_GENITEM = 0;
	protected final static int PAY_DOPAY = 1;

	private static Handler m_handler;

	/**
	 * onInit sets these, and setPayParameter can replace them one at a time.
	 */
	private static String m_PayAppID = "";
	private static String m_PayAppKey = "";
	private static String m_PayPartnerID = "";
	private static String m_PayUrl = "";
	
	public static void onInit(Activity activity, String PayAppID, String PayPartnerID, String PayAppKey, String PayUrl)
	{
		m_activity = activity;
		
		m_PayAppID = PayAppID;
		m_PayPartnerID = PayPartnerID;
		m_PayAppKey = PayAppKey;
		m_PayUrl = PayUrl;
		initHandler();
	}

	/**
	 * Acts only for PAY_DOPAY. A null or empty argument keeps the current value, so a caller can
	 * change one setting by passing empty strings for the rest.
	 */
	public static void setPayParameter(int pay_way, final String PayAppID, final String PayPartnerID, final String PayAppKey, final String PayUrl)
	{
		if (pay_way==PAY_DOPAY)
		{
			if (PayAppID==null || PayAppID.equals(""))
			{
				
			}
			else
			{
				m_PayAppID = PayAppID;
			}
			
			if (PayPartnerID==null || PayPartnerID.equals(""))
			{
				
			}
			else
			{
				m_PayPartnerID = PayPartnerID;
			}
			
			if (PayAppKey==null || PayAppKey.equals(""))
			{
				
			}
			else
			{
				m_PayAppKey = PayAppKey;
			}
			
			if (PayUrl==null || PayUrl.equals(""))
			{
				
			}
			else
			{
				m_PayUrl = PayUrl;
			}
		}
	}
	
	private static void initHandler() {
		// Created once; later onInit calls keep the first handler and the looper it was bound to.
		if (m_handler != null) {
			return;
		}
		m_handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case PAY_GENITEM:
					PayManager.genOrder(msg.getData());
					break;
				case PAY_DOPAY:
					PayManager.doPay(msg.getData());
					break;
				}
			}
		};
	}

	private static void doPay(Bundle data) {
		if (data == null) {
			return;
		}

		int nMoneyFen = data.getInt("PayMoney");
		String strOrderID = data.getString("PaySelfID");

		int originPrice = data.getInt("Gold");
		// sdkPay passes on only the order id, together with the stored settings; the other values
		// reach it but go no further.
		sdkPay(data.getInt("UserID"), data.getString("ProductID"),
				nMoneyFen, strOrderID, originPrice);
	}

	public static void pay(int playerID, String productID, int nMoneyFen,
			String itemBuyID, int originPrice) 
	{
		
		{
			// Skips the order request and uses itemBuyID directly as PaySelfID. m_handler must
			// already exist, so onInit has to run first.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("PayMoney", nMoneyFen);
			data.putString("ProductID", productID);
			data.putInt("UserID", playerID);
			data.putString("PaySelfID", itemBuyID);
			data.putInt("Gold", originPrice);
			data.putString("ProductName", "");
			msg.setData(data);

			msg.what = PAY_DOPAY;
			m_handler.sendMessage(msg);
		}
	}

	private static void sdkPay(int userID, String itemName,
			int nMoneyFen, String itemBuyID, int originPrice) 
	{
		Log.v(TAG,"sdkPay order = " + itemBuyID);

		WeixinManager.weixinPay(m_PayPartnerID,itemBuyID,m_PayAppKey,m_PayAppID);
	}
	// GEN ORDER.
	public static void PayForFee(int nChannelID, int playerID, int nMoneyFen,
			String strItemID, String strPayOrderID, String productName,
			int originPrice) 
	{
		{
			Log.v(TAG, "PayForFee " + playerID + ",nMoneyFen," + strItemID);
			Message msg = new Message();
			Bundle data = new Bundle();
			// Key layout read by genOrder, which uses playerID, PayMoney, Gold, ProductID and
			// ProductName; it differs from the PAY_DOPAY bundle, which uses UserID and PaySelfID.
			data.putInt("playerID", playerID);
			data.putInt("PayMoney", nMoneyFen);
			data.putInt("Gold", originPrice);
			data.putString("ProductID", strItemID);
			data.putString("OrderID", strPayOrderID);
			data.putString("ProductName", productName);

			msg.setData(data);
			msg.what = PAY_GENITEM;

			Log.v(TAG,"ready to send message");
			m_handler.sendMessage(msg);
		}
	}

	private static void genOrder(Bundle data) {
		if (data == null) {
			return;
		}
		final int playerID = data.getInt("playerID", 0);
		int originPrice = data.getInt("Gold", 0);
		final int nMoneyFen = data.getInt("PayMoney", 0);
		final String strItemID = data.getString("ProductID");
		// A non-positive player id or amount ends the request here, with no onPayFinished call.
		if (playerID <= 0 || nMoneyFen <= 0) {
			return;
		}
		
		final int nGold = originPrice;
		
		final Bundle tempData = data;

		// The blocking HTTP request runs on a new thread, and its result comes back as a message,
		// so doPay runs on the handler's thread.
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{			
				String itemBuyID = getItemBuyID(0, playerID, nMoneyFen, strItemID);
				// An empty id, from a non-200 status, an exception or a reply made only of tags,
				// reports failure instead.
				if (!"".equals(itemBuyID)) 
				{
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putInt("PayMoney", nMoneyFen);
					data.putString("ProductID", strItemID);
					data.putInt("UserID", playerID);
					data.putString("PaySelfID", itemBuyID);
					data.putInt("Gold", nGold);
					data.putString("ProductName", tempData.getString("ProductName"));
					msg.setData(data);
					msg.what = PAY_DOPAY;

					m_handler.sendMessage(msg);
				} 
				else 
				{
					PayManager.onPayFinished(0, 0, "", 0);
				}
			}
		}).start();
	}

	/**
	 * genOrder passes 0 as gameID.
	 */
	private static String getItemBuyID(int gameID, int userID, int price, String productID) 
	{
		String url = m_PayUrl;
		HttpPost request = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserID", String.valueOf(userID)));
        params.add(new BasicNameValuePair("GameID", String.valueOf(gameID)));
        params.add(new BasicNameValuePair("Price", String.valueOf(price)));
        params.add(new BasicNameValuePair("ProductID", productID));
        params.add(new BasicNameValuePair("PartnerID", String.valueOf(JniCommon.getPartnerID())));
        params.add(new BasicNameValuePair("appid", m_PayAppID));
               
        // Starts empty, so an exception or a non-200 status yields "". The final replaceAll
        // removes each <...> tag, so "<p>42</p>" becomes "42".
        String result = "";
        
        try 
        {
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
	        HttpResponse response = new DefaultHttpClient().execute(request);   //发送http请求
	        if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	        { //获取服务器返回的数据
	            System.out.println("取得状态码");
	            result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
	            System.out.println("result:"+result);
	        } 
	        else 
	        {
	        	System.out.println("返回的StatusCode:"+ response.getStatusLine().getStatusCode());
                result = "";
             }
		} 
        catch (ClientProtocolException e1) 
        {
			e1.printStackTrace();
		} 
        catch (IOException e2) 
        {
			e2.printStackTrace();
		}
        
        // 去掉返回内容中的标签
        return result.replaceAll("<[.[^<]]*>", "");
	}

	public static void onPayFinished(int result, int nMoneyFen,
			String itemBuyID, int originPrice) 
	{
		// Forwards the result to native code unchanged; genOrder calls this with zeros and an
		// empty id when no order id came back.
		JniCommon.nativeSdkPayFinish(result,nMoneyFen,itemBuyID,originPrice);
	}
}
