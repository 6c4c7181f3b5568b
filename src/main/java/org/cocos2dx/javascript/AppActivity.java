/*
 * Main activity of the game engine. onCreate sets up the bridge first with the launch URI's gameid
 * and roomid, then initialises the Weixin, pay, Taman SDK, AliPay and Location managers. A later
 * launch through onNewIntent only updates the auto-enter pair. Resume, pause, destroy, activity
 * results and permission results go to the bridge after the superclass has handled them.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.games.GameLibJava.AliPayManager;
import com.games.GameLibJava.AutoChangeOrientation;
import com.games.GameLibJava.JniCommon;
import com.games.GameLibJava.Location;
import com.games.GameLibJava.PayManager;
import com.games.GameLibJava.TamanSdkManager;
import com.games.GameLibJava.WeixinManager;
import com.solrenix.blxf.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: it sets up the bridge and its managers and hands the lifecycle on to
 * them. The auto-enter values come from the launching intent's query parameters gameid and roomid.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // A launch without a data URI passes null for both ids, and a URI lacking one of the keys
        // gives null for that key.
        JniCommon.init(this, getQueryParameter(data, "gameid"), getQueryParameter(data, "roomid"));
        WeixinManager.onInit(this, WXEntryActivity.APP_ID, WXEntryActivity.APP_SECRET);
        PayManager.onInit(this, WXEntryActivity.APP_ID_PAY, WXEntryActivity.PARTNER_ID, WXEntryActivity.APP_KEY, WXEntryActivity.PAY_URL);
        TamanSdkManager.onInit(this, "", "");
        AliPayManager.onInit(this, "", "");
        Location.onInit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // onNewIntent does not call setIntent, so the new pair is handed over here directly and
        // getIntent still returns the first launch.
        JniCommon.setAutoEnterRoom(getQueryParameter(data, "gameid"), getQueryParameter(data, "roomid"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        JniCommon.onResume();
        // The orientation listener is started on each resume and stopped on each pause.
        AutoChangeOrientation.getInstance().start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JniCommon.onPause();
        AutoChangeOrientation.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JniCommon.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JniCommon.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JniCommon.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns null for a missing URI instead of calling into it.
     */
    private static String getQueryParameter(Uri data, String key) {
        return data == null ? null : data.getQueryParameter(key);
    }
}
