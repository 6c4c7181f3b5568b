/*
 * Keeps the device's latest position in static fields, fed by an AMap location client that reports
 * every 10 seconds in high-accuracy mode. onInit must run first: it stores the activity, builds
 * the client, listener and options, starts location, then posts a message so the location
 * permission request runs through the handler. Each successful fix is shifted by deltaCC, which
 * combines transformLat and transformLon. The shifted pair is what getLocation, getLongitude and
 * getLatitude return. Before any fix arrives these getters return 0.
 */
package com.games.GameLibJava;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;

public class Location
{
	/**
	 * Activity used to build the location client, show the settings dialog and start the settings
	 * screen; onInit sets it, and the handler needs it when it runs.
	 */
	private static Activity m_activity;
	
    /**
     * Last shifted position, written only by the listener: it keeps its previous value when a fix
     * reports a non-zero error code, and is reset to 0,0 when the fix is null.
     */
    private static double mLongitude;
    private static double mLatitude;
    
    //声明AMapLocationClient类对象
    private static AMapLocationClient mLocationClient;
    //声明定位回调监听器
    private static AMapLocationListener mLocationListener;
    //声明AMapLocationClientOption对象
    private static AMapLocationClientOption mLocationOption;
    
	private static final int CHECK_PERMISSION = 1; 
    
    /**
     * Handler bound to the looper of the thread that first loads this class; onInit posts
     * CHECK_PERMISSION to it, so the permission request runs as a separate message after location
     * has been started.
     */
    private static Handler m_Handler = new Handler() {
    	@Override public void handleMessage(Message msg)
		{
    		if (msg.what == CHECK_PERMISSION)
    		{
    			// A one-element array lets the anonymous callback below assign to it, which a
    			// plain local would not allow, since captured locals must be effectively final.
    			final boolean bPermissionRecord[] = {false};
    			
    			String[] reqPermission = {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        };
    			
    			bPermissionRecord[0] = JniCommon.requestPermission(reqPermission, JniCommon.PERMISSIONS_ACCESS_FINE_LOCATION, new JniCommon.PermissionsResultHandle() {
					
					@Override
					public void onRequestPermissionsResult(int requestCode, String[] permissions,
							int[] grantResults, boolean alwaysPermissionsDenied) {
						
						// Must match the request code passed to requestPermission above. Results
						// for any other code are ignored.
						if (requestCode == JniCommon.PERMISSIONS_ACCESS_FINE_LOCATION)
			        		{
			        				// Only grantResults[0] decides the outcome, and an empty array
			        				// counts as not granted.
			        				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				        			{
				    					bPermissionRecord[0] =  true;
				        			}
				        			else if (alwaysPermissionsDenied)
					            	{
					            		// Shown only when the user chose not to be asked again.
					            		// Pressing "确定" opens this app's system settings page.
					            		new  AlertDialog.Builder(m_activity)
									     .setTitle("提示!")
									     .setMessage("您需要打开位置信息权限！点击“确定”前往打开")
									     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					   	                 public void onClick(DialogInterface dialog, int which) {
					   	                	 Intent intent = new Intent();
					   	                	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					   	                	 intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					   	                	 Uri uri = Uri.fromParts("package", m_activity.getPackageName(), null);
					   	                	 intent.setData(uri);
					   	                	 m_activity.startActivity(intent);
					   	                 }})
									     .show();
					            		bPermissionRecord[0] = false;
					            	}
			        		}
			        	
					}
				});
			
    		}
		}
    };
    
    /**
     * Each object is created only while its field is null, so a second call reuses the first
     * client, listener and options. It still stores the new activity, re-applies listener and
     * options, starts location again and requests permission again.
     */
    public static void onInit(Activity activity)
    {
    	m_activity = activity;
    	
    	if (mLocationClient == null)
    	{
    		mLocationClient = new AMapLocationClient(m_activity);
    	}
    	
    	if (mLocationListener == null)
    	{
    		//初始化定位
    		mLocationListener = new AMapLocationListener() {
    			
    		    @Override
    		    public void onLocationChanged(AMapLocation amapLocation) {
    		        if (amapLocation != null) {
    		            getLocationStr(amapLocation);
    		            // Error code 0 means success; with any other code the previous coordinates
    		            // stay in place.
    		            if (amapLocation.getErrorCode() == 0)
    		            {
    		            	//解析定位结果
    		            	mLongitude = amapLocation.getLongitude();
         		           	mLatitude = amapLocation.getLatitude();
         		           	//对经纬度数据进行偏移！
         		           	HashMap<String, Double> tRet = deltaCC(mLatitude, mLongitude);
         		           	mLatitude = tRet.get("lat");
         		           	mLongitude = tRet.get("lon");
    		            }
    		        } else {
						// A null fix clears the position, so getLocation then reports "0.0,0.0".
						mLongitude = 0;
						mLatitude = 0;
    		        }
    		    }
    		};
    	}
		
    	// Options are built once; with the 10000 ms interval a new fix is requested every 10
    	// seconds.
    	if (mLocationOption == null)
    	{
    		//初始化定位参数
    		mLocationOption = new AMapLocationClientOption();
    		//设置定位模式为高精度模式
    		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    		//设置定位间隔,单位毫秒
    		mLocationOption.setInterval(10000);
    	}
    	
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // Posting instead of calling lets the request run after onInit returns, on the handler's
        // thread.
        m_Handler.sendEmptyMessage(CHECK_PERMISSION);
    }
    
    /**
     * Returns null for a null fix; otherwise one "label : value" line per field, each ending in a
     * newline. The success branch reports position, accuracy, motion and address fields, and the
     * failure branch the error code, info and detail. synchronized locks on the Location class
     * object.
     */
    public synchronized static String getLocationStr(AMapLocation amapLocation) {
        if (null == amapLocation) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (amapLocation.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
            sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
            sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
            sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + amapLocation.getProvider() + "\n");

            sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + amapLocation.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
            sb.append("国    家    : " + amapLocation.getCountry() + "\n");
            sb.append("省            : " + amapLocation.getProvince() + "\n");
            sb.append("市            : " + amapLocation.getCity() + "\n");
            sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
            sb.append("区            : " + amapLocation.getDistrict() + "\n");
            sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
            sb.append("地    址    : " + amapLocation.getAddress() + "\n");
            sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
            sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
            sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
        }

        return sb.toString();
    }

    public static String getLocation()
    {
    	// Longitude comes first, then latitude: 116.4 and 39.9 give "116.4,39.9".
    	return mLongitude + "," + mLatitude;
    }
    
    public static double getLongitude()
    {
    	return mLongitude;
    }
    
    public static double getLatitude()
    {
    	return mLatitude;
    }
    
    /// 经纬度偏移
    public static HashMap<String, Double> deltaCC(double latitude, double longitude)
    {
    	// Both transforms take the coordinates as offsets from longitude 105 and latitude 35; for
    	// latitude 39.9 and longitude 116.4 they get x = 11.4 and y = 4.9.
    	double deltaLon = transformLon(longitude - 105.0, latitude - 35.0);
    	double deltaLat = transformLat(longitude - 105.0, latitude - 35.0);
    	// radLat is the latitude in radians. magic is 1 minus a constant times sin squared of it,
    	// and magic and its square root divide the raw offsets, the longitude one also by
    	// cos(radLat). The factor 180.0 / PI brings both results to degrees.
    	double radLat = latitude / 180.0 * PI;
    	double magic = Math.sin(radLat);
    	magic = 1 - 6.693421622965943e-3 * magic * magic;
    	double sqrtMagic = Math.sqrt(magic);
    	deltaLat = (deltaLat * 180.0) / ((6335552.717000426 / (magic * sqrtMagic)) * PI);
    	deltaLon = (deltaLon * 180.0) / (6378245.0 / sqrtMagic * Math.cos(radLat) * PI);

		HashMap<String, Double> tRet = new HashMap<String, Double>();
		// The offsets are subtracted from the input, and the result is stored under the keys "lat"
		// and "lon" that the listener reads.
		tRet.put("lat", latitude - deltaLat);
		tRet.put("lon", longitude - deltaLon);

    	return tRet;
    }
    
/// 纬度偏移
/// @param x 经度 - 105.0
/// @param y 纬度 - 35.0
    public static double transformLat(double x, double y)
    {
    	// A quadratic in x and y plus sine terms; taking sqrt of |x| keeps negative x from giving
    	// NaN. At x = 0, y = 0 every sine is 0 and the result is -100.0.
    	double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
    	lat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
    	lat += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
    	lat += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
    	return lat;
    }
    
    public static double transformLon(double x, double y)
    {
    	// Same shape as transformLat, but every periodic term after the first depends only on x;
    	// at x = 0, y = 0 it returns 300.0.
    	double lon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
    	lon += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
    	lon += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
    	lon += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
    	return lon;
    }
    
/**
 * Read by deltaCC and both transform methods in place of Math.PI.
 */
static double PI = 3.14159265358979324;
}
