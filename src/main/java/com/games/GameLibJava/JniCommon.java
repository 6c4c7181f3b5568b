/*
 * Static bridge between the Cocos2d-x native engine and Android. Native code calls the public
 * static methods, which either query Android services directly or delegate to helper managers;
 * results flow back through the native methods declared here. init must run first, since almost
 * every method dereferences m_activity. onResume and onPause register and unregister a
 * connectivity receiver that pushes network codes to native code. Work that must run on the UI
 * thread, such as clipboard and GPS checks, is posted there, and the call returns at once;
 * clipboard text comes back later through m_handler and nativeGetClipBoard.
 */
package com.games.GameLibJava;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class JniCommon {
    /**
     * Request codes passed to requestPermission and echoed back to the stored handler; startMIC
     * uses PERMISSIONS_RECORD_AUDIO.
     */
    public static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1;
    public static final int PERMISSIONS_RECORD_AUDIO = 2;
    public static final int PERMISSIONS_ACCESS_FINE_LOCATION = 3;

    private static Cocos2dxActivity m_activity;
    /**
     * Single slot for the handler of the latest requestPermission call; a new request replaces it,
     * and onRequestPermissionsResult reports to whichever handler is stored when the system
     * answers.
     */
    private static PermissionsResultHandle m_permissionsResultHandle;
    private static BroadcastReceiver m_bcReceiver;

    /**
     * alwaysPermissionsDenied is true when the request was refused and the system would no longer
     * show a rationale for the first permission.
     */
    public interface PermissionsResultHandle{
        void onRequestPermissionsResult(int requestCode,
                                        @NonNull String permissions[], @NonNull int[] grantResults,
                                        boolean alwaysPermissionsDenied);
    }

    /**
     * The activity is stored before the helpers are initialised, because they receive it and other
     * methods read it. AppLog setup comes last and reads manifest meta-data through that activity.
     */
    public static void init(Cocos2dxActivity activity , String autoEnterGame, String autoEnterRoom){
        Log.v("JniCommon", "init");
        m_activity = activity;
        UserFaceImage.init(m_activity);
        WebViewHandler.initWebViewContent(m_activity);
        Mic.onInit();

        initHandler();
        //当intent未赋值且自动赋值未赋值时才赋值
        if (!m_IsSetAutoEnter) {
            // When setAutoEnterRoom has already run, its values are kept and the launch arguments
            // are ignored.
            m_autoEnterGame = autoEnterGame;
            m_autoEnterRoom = autoEnterRoom;
            m_IsSetAutoEnter = false;
        }

        initAppLog();
    }
    
    public static void onDestroy() {
        TamanSdkManager.destorySdk();
    }

    public static void onPause() {
        // Undoes the registration made in onResume, so the two calls must stay paired: onResume
        // before each onPause.
        m_activity.unregisterReceiver(m_bcReceiver);
        AppLog.onPause(m_activity);
    }
    public static void onResume() {
        // The receiver is built once and reused on every resume.
        if (m_bcReceiver == null){
            m_bcReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // On each connectivity broadcast, the network code is recomputed through
                    // getNetworkState and pushed to native code.
                    if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        int nState = JniCommon.getNetworkState();
                        JniCommon.nativeNetworkStateChanged(nState);
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter(); //创建IntentFilter对象
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        m_activity.registerReceiver(m_bcReceiver, intentFilter);
        AppLog.onResume(m_activity);
    }
    
    /**
     * Reads the integer "partnerId" from application meta-data, returning 2 when the key is absent
     * or the package lookup fails.
     */
    public static int getPartnerID() {
    	//AndroidManifest里读取友户号
    	ApplicationInfo ai = null;
		try {
			ai = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
        if(ai != null){
        	return ai.metaData.getInt("partnerId", 2);
        }
        
        return 2;//无法读取默认渠道号2
    }
    
    /**
     * Any state other than ABSENT counts as having a SIM, including unknown or locked states.
     */
    public static boolean isHasSIMCard() {
    	TelephonyManager telephonyManager = (TelephonyManager)m_activity.getSystemService(Context.TELEPHONY_SERVICE);
    	int simState = telephonyManager.getSimState();
        
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            return false;
        } else {
            return true;
        }
    }

    public static String getAndroidDeviceName() {
        return Build.MODEL;
    }

    public static String getAndroidDeviceID() {
    	return DeviceIdUtil.getDeviceId(m_activity);
    }

    //获取用户头像
    public static void getPhoto() {
        UserFaceImage.getUserPic();
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        PackageInfo pi = null;
		try {
			pi = m_activity.getPackageManager().getPackageInfo(m_activity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
        return  pi.versionCode;
    }

    /**
     * True as soon as any network in getAllNetworkInfo reports CONNECTED; isNetworkAvailable
     * applies the same test.
     */
    public static boolean isConnectingToInternet(){
    	ConnectivityManager connectivity = (ConnectivityManager) m_activity
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity != null)
    {
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null)
        {
            for (int i = 0; i < info.length; i++)
            {
                if (info[i].getState() == NetworkInfo.State.CONNECTED)
                {
                    return true;
                }
            }
        }
    }     
    return false;
    }

    public static void Vibrator(int milliseconds) {
        // The engine call takes seconds, so the milliseconds are divided by 1000: 500 becomes
        // 0.5f.
        Cocos2dxHelper.vibrate((float)milliseconds / 1000);
    }
    
    public static void removeWebView() {
        WebViewHandler.removeWebView();
    }
    
    public static void showWebView(String url, int x, int y, int w, int h) {
    	// Both w and h equal to -1 means the URL is opened in an external viewer through
    	// ACTION_VIEW; any other size, even with only one of them -1, goes to the embedded
    	// WebViewHandler.
    	if(w == -1 && h == -1) {
    		Intent intent= new Intent();
    		intent.setAction("android.intent.action.VIEW");
    		Uri content_url = Uri.parse(url);
    		intent.setData(content_url);
    		m_activity.startActivity(intent);
    	} else {
    		WebViewHandler.showWebView(url, x, y, w, h);
    	}
    }

    /**
     * Only shareplatform 1 is handled; every other value returns false without sharing.
     */
    public static boolean sdkShare(int shareplatform, int scene, int contentType, byte thumb[], String title, String desc, String url)
    {
    	if(shareplatform == 1) {
    		return WeixinManager.shareWx(scene, contentType, thumb, url, title, desc);
    	}
    	
    	return false;
    }
    
    /**
     * Platform 1 depends on checkWxInstall, platforms 2 and 3 report true, and any other value
     * reports false.
     */
    public static boolean sdkEnabled(int platform) {
    	if(platform == 1) {
    		return WeixinManager.checkWxInstall();
    	} else if(platform == 2) {
    		return true;
    	}  else if(platform == 3) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * For platform 2, params "1" logs out and "2" switches account; params must be non-null there,
     * since equals is called on it. The result is always false.
     */
    public static boolean sdkExit(int platform, String params) {
    	if(platform == 2){
    		if(params.equals("1")) {
    			TamanSdkManager.logout();
    		}
    		if(params.equals("2")) {
    			TamanSdkManager.switchAccount();
    		}
    	}
    	return false;
    }
    
    /**
     * Platform 1 ignores params. For platform 2, "1" passes true and any other non-null string
     * passes false.
     */
    public static void sdkLogin(int platform, String params) {
    	if(platform == 1) {
    		WeixinManager.WxLoginAction();
    	}
    	if(platform == 2) {
    		if(params.equals("1")){//直接调起登录
    			TamanSdkManager.login(true);
    		}else{
    			TamanSdkManager.login(false);
    		}
    	}
    	
    }
    
    /**
     * Each platform gets its own argument subset: channel and roleID are used only by platform 1,
     * and waresDesc and roleName only by platform 2.
     */
    public static void sdkPay(int platform, int channel, int price, String roomid, String waresName, String waresDesc, int roleID, String roleName) {
    	if(platform == 1) {
    		PayManager.pay(channel, roomid, price, waresName, roleID);
        }
        if(platform == 2){
            TamanSdkManager.pay(waresName, price, roomid, waresDesc, roleName);
        }
    }
    
    public static void setPayParameter(int level, String orderNo, String mchId, String key, String thirdOrderNo) {
    	PayManager.setPayParameter(level, orderNo, mchId, key, thirdOrderNo);
    }
    public static void setLoginParameter(int level, String mchId, String key, String nickName) {
        WeixinManager.setLoginParameter(level, mchId, key, nickName);
    }
    /**
     * The orientation is requested only when it differs from the current request, so repeated
     * calls with the same flag do nothing.
     */
    public static void changeOrientation(boolean portrait) {
        int currentOrientation = m_activity.getRequestedOrientation();
        if(portrait == false) {
            if(currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            if(currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    /**
     * Rotates to the 180-degree counterpart of the current request: LANDSCAPE gives
     * REVERSE_LANDSCAPE, and a second call returns to LANDSCAPE. Any request outside the four
     * handled cases, such as unspecified, falls back to PORTRAIT.
     */
    public static void changeUpsidedown() {
        int currentOrientation = m_activity.getRequestedOrientation();
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (currentOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                break;
        }
        m_activity.setRequestedOrientation(newOrientation);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Activity results are handed to the UserFaceImage instance, which handles the
    	// photo-picking flow started by getPhoto.
    	UserFaceImage.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) m_activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Encodes the network as an int: 0 when there is no available active network, 10000 when Wi-Fi
     * is connected or connecting, and 20000 plus the active network's subtype for mobile. Wi-Fi is
     * checked first, so it wins when both are up.
     */
    public static int getNetworkState() {
        ConnectivityManager connectivity = (ConnectivityManager) m_activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return 0;
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isAvailable()){                //判断是否有可用正在连接的网络
            NetworkInfo activeInfo = networkInfo;

            //判断wifi网络
            networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(networkInfo != null ){
                NetworkInfo.State wifi = networkInfo.getState();
                if (null != wifi && (wifi == NetworkInfo.State.CONNECTED ||
                        wifi == NetworkInfo.State.CONNECTING)){    //判断可用
                    return 10000;
                }
            }
            //判断手机网络
            networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(networkInfo != null ){
                NetworkInfo.State mobile = networkInfo.getState();
                networkInfo.getSubtypeName();
                if (null != mobile && (mobile == NetworkInfo.State.CONNECTED ||
                        mobile == NetworkInfo.State.CONNECTING)){    //判断可用
                    // The subtype comes from the active network, not from the TYPE_MOBILE info.
                    // Subtype 13 gives 20013, while a subtype of 10000 or more collapses to plain
                    // 20000 so that it cannot reach the next code range.
                    if(activeInfo.getSubtype() < 10000){
                        return activeInfo.getSubtype() + 20000;
                    }
                    else{
                        return 20000;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The flag is a one-element array so the anonymous handler can write to it. When the
     * permission is already held, requestPermission returns true and the microphone starts at
     * once. Otherwise the system dialog runs asynchronously and this call returns false; the
     * handler runs later, through onRequestPermissionsResult.
     */
    public static boolean startMIC() {
        final boolean []bPermissionRecord = {false};
        bPermissionRecord[0] = requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_RECORD_AUDIO,
                new JniCommon.PermissionsResultHandle() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, boolean bAlwaysPermissionsDenied) {
                        if (requestCode == JniCommon.PERMISSIONS_RECORD_AUDIO) {
                            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                bPermissionRecord[0] = true;
                            } else {
                                // A refusal shows a tip dialog. When the user has chosen not to be
                                // asked again, the tip changes and "OK" opens this app's details
                                // page in system settings.
                                String szTip = "请允许刚才的权限申请，否则无法语音聊天哦！";
                                if (bAlwaysPermissionsDenied) {
                                    szTip = "您需要打开麦克风权限，否则无法语音聊天！点击“确定”前往打开";
                                }
                                new AlertDialog.Builder(m_activity)
                                        .setTitle("提示!")
                                        .setMessage(szTip)
                                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (bAlwaysPermissionsDenied) {
                                                    Intent intent = new Intent();
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                    intent.setData(Uri.fromParts("package", m_activity.getPackageName(), null));
                                                    m_activity.startActivity(intent);
                                                }
                                            }
                                        })
                                        .show();
                                bPermissionRecord[0] = false;
                            }
                            return;
                        }
                    }
                });
        if (bPermissionRecord[0])
            return Mic.startMIC();
        else
            return false;
    }

    public static void stopMIC() {
        // When Mic.stopMIC reports false, native code still gets a stop notification, with a null
        // buffer and length 0.
        if(!Mic.stopMIC()) {
            nativeStopMic(null, 0);
        }
    }
    public static void recieveMIC(int size, byte []data, int dataSize) {
        Mic.recieveMIC(size, data, dataSize);
    }

    //判断需要自动进入的游戏
    private static String m_autoEnterGame;
    //判断是否需要进入指定的房间
    private static String m_autoEnterRoom;
    //是否已经设置过自动进入，解决被拉起时onNewIntent在onCreate之前执行而导致的赋值错误问题
    private static boolean m_IsSetAutoEnter = false;
    /**
     * Read-once value: the stored game is returned and replaced with "", so a second call returns
     * "" until setAutoEnterRoom or init stores a new one.
     */
    public static String getAutoEnterGame() {
        String temp = m_autoEnterGame;
        m_autoEnterGame = "";
        return temp;
    }
    public static String getAutoEnterRoom() {
        String temp = m_autoEnterRoom;
        m_autoEnterRoom = "";
        return temp;
    }
    /**
     * Setting the flag makes a later init keep these values instead of its own launch arguments.
     */
    public static void setAutoEnterRoom(String gameid, String roomid) {
        m_IsSetAutoEnter = true;
        m_autoEnterGame = gameid;
        m_autoEnterRoom = roomid;
    }
    /**
     * Returns 1 only when longitude and latitude are both strictly positive; (0, 0) or any
     * negative coordinate gives 0.
     */
    public static int getLocationType() {
        if(Location.getLongitude() > 0 && Location.getLatitude() > 0) {
            return 1;
        }
        return 0;
    }
    public static double getJingdu() {
        return Location.getLongitude();
    }
    public static double getWeidu() {
        return Location.getLatitude();
    }

    /**
     * Declared here and implemented in native code; the Java side calls them to report results and
     * events back to the engine.
     */
    public static native void nativePlayEnd(int result);
    public static native void nativeSdkShareFinish(int result);
    public static native void nativeSdkPayFinish(int result, int orderNO, String message, int roleID);
    public static native void nativeSdkLogin(String playerID, String loginKey, String playerName, String nike);
    public static native void nativeGetPhotoFinish(byte[] b, int length);
    public static native void nativeStopMic(byte[] b, int length);
    public static native void nativeNetworkStateChanged(int nState);
    public static native void nativeGetClipBoard(String szClipBoard);
    public static native void nativeCallMethodCallBack(String funcName, int uid, int ret, String data, String szDefine);

    protected static final int GLBMSG_ENTERGAME_WITH_ROOMID = 11;
    protected static final int MSG_GETCLIPBOARD = 0;
    private static Handler m_handler;
    /**
     * Created once. Handler() binds to the looper of the calling thread, here the one running
     * init, so nativeGetClipBoard is delivered on that thread.
     */
    private static void initHandler(){
        if(m_handler != null)
            return;
        m_handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_GETCLIPBOARD:
                        {
                            nativeGetClipBoard((String)msg.obj);
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * The copy is posted to the UI thread and 0 is returned immediately, before the clipboard has
     * changed. Devices above HONEYCOMB use ClipData on the content ClipboardManager, and older
     * ones the text ClipboardManager.
     */
    public static int copyToClipboard(final String szText, byte []data, int nLenght, int nRet) {
        m_activity.runOnUiThread(new Runnable(){
            @Override
            @SuppressLint("NewApi")
            public void run() {
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clip = (ClipboardManager) m_activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("solrenix", szText);  
                    clip.setPrimaryClip(data);    
                }
                else {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) m_activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(szText);
                }
            }
        });
        return 0;
    }

    /**
     * Always returns "" at once. The real text is read on the UI thread and posted to m_handler,
     * which passes it to nativeGetClipBoard. An empty clip, a failing read or an SDK at or below
     * HONEYCOMB delivers "".
     */
    public static String getClipboard(int nTag) {
        m_activity.runOnUiThread(new Runnable(){
            @Override
            @SuppressLint("NewApi")
            public void run() {
                String content = "";
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        ClipboardManager cm = (ClipboardManager) m_activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);  
                        ClipData cd = cm.getPrimaryClip();  
                        if(cd != null) {
                            content = cd.getItemAt(0).getText().toString();
                        }
                    }catch(Exception e){
                    }
                }
                Message msg = new Message();
                msg.what = MSG_GETCLIPBOARD;
                msg.obj = content;
                m_handler.sendMessage(msg);
            }
        });
        return "";
    }

    public static int CheckGpsAndGuide(int type) {
        m_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                LocationManager locationManager = (LocationManager) m_activity.getSystemService(Context.LOCATION_SERVICE);
                // The dialog appears only when the GPS provider is off. "取消" sits on the positive
                // button and dismisses it, and "设置" sits on the negative button and opens location
                // settings. The method returns 0 before the check runs.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
                    builder.setTitle("提示:");
                    builder.setMessage("您未开启定位功能，请到设置中打开APP定位");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                            m_activity.startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            }
        });
        return 0;
    }

    public static boolean requestPermission(String[] permissions, int requestCode, PermissionsResultHandle resultHandle) {
        // The handler is stored before the check, so it is in place when the system answers. Only
        // permissions[0] is checked. When it is already granted the method returns true, and the
        // handler is not called.
        m_permissionsResultHandle = resultHandle;
        if (ContextCompat.checkSelfPermission(m_activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(m_activity, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }
    /**
     * The activity must forward its permission callback here, after requestPermission has stored a
     * handler. Granted and denied-with-rationale both report false; a refusal without a rationale,
     * as after "don't ask again", reports true.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 如果用户同意
            m_permissionsResultHandle.onRequestPermissionsResult(requestCode, permissions, grantResults, false);
        } else {
            // 如果用户拒绝
            if (ActivityCompat.shouldShowRequestPermissionRationale(m_activity, permissions[0])) {
                // 用户以前拒绝过一次
                m_permissionsResultHandle.onRequestPermissionsResult(requestCode, permissions, grantResults, false);
            } else {
                // 用户选择了不再提示
                m_permissionsResultHandle.onRequestPermissionsResult(requestCode, permissions, grantResults, true);
            }
        }
    }
    /**
     * Only "SendRoleInfo" is recognised, and it passes param1 on; the result is "" in every case.
     */
    public static String callMethod(String methodName, int nCallID, int params, int len, String param1, String param2, String param3, byte[] pbRet, int rlen)
    {
        if(methodName.equals("SendRoleInfo")) {
            TamanSdkManager.sendRoleinfo(param1);
            return "";
        }
        return "";
    }
    
    /**
     * Reads BD_APPID and partnerId from application meta-data and passes both to InitConfig as
     * strings, before AppLog.init. Here a missing partnerId becomes 0, whereas getPartnerID falls
     * back to 2.
     */
    private static void initAppLog(){
        ApplicationInfo ai = null;
        try {
            ai = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int bd_appid = ai.metaData.getInt("BD_APPID", 0);
        int partnerId = ai.metaData.getInt("partnerId", 0);
        InitConfig config = new InitConfig(String.valueOf(bd_appid), String.valueOf(partnerId));
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(m_activity, config);
    }
    
    public static void QQLoginAction(){
    }
}
