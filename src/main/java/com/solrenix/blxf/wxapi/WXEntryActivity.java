/*
 * Receives the result of WeChat login and share requests and passes it to the game through
 * WeixinManager. onCreate builds the WeChat API object and hands it the launching intent, and
 * onNewIntent does the same for later intents; the API then calls back onReq or onResp on this
 * activity. onResp sends the login code or the share outcome on, and every path through onResp
 * ends by closing the activity.
 */
package com.solrenix.blxf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.games.GameLibJava.WeixinManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String PAY_URL = "";
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "";
    public static final String APP_KEY = "YOUR_WX_APP_KEY";
    public static final String APP_ID_PAY = "YOUR_WX_APP_ID";
    public static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";
    /**
     * Created in onCreate and reused by onNewIntent, so it is null until onCreate has run.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent dispatches to this activity's onReq or onResp, so those callbacks can run
        // from inside onCreate.
        this.api.handleIntent(getIntent(), this);
        Log.v("WXEntryActivity", "WXEntryActivity onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes a later getIntent return this newest intent rather
        // than the one the activity was first started with.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // The activity closes itself first; any request other than a show-message command then
        // opens AppActivity in its place.
        finish();
        Log.e("WXEntryActivity","onReq");
        if (req.getType() != ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            startActivity(new Intent(this, AppActivity.class));
        } else
            Log.e("WXEntryActivity", " COMMAND_SHOWMESSAGE_FROM_WX");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("WXEntryActivity", "onResp errcode = " + resp.errCode + " errstr = " + resp.errStr);
        // An error code that matches no case reaches the default branch, which calls neither
        // checkWxCode nor shareWxFinish, so the game gets no callback for that response.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                // Every non-zero error code passes an empty code to checkWxCode for a login
                // response, and 0 to shareWxFinish for a share, so each caller gets an answer.
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    WeixinManager.checkWxCode("");
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    WeixinManager.shareWxFinish(0);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    WeixinManager.checkWxCode("");
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // The toast is shown only for a denied share; the other failing cases close
                    // silently after reporting 0.
                    Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
                    WeixinManager.shareWxFinish(0);
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                    WeixinManager.checkWxCode("");
                else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                    WeixinManager.shareWxFinish(0);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                    WeixinManager.checkWxCode("");
                else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                    WeixinManager.shareWxFinish(0);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                    WeixinManager.checkWxCode("");
                else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                    WeixinManager.shareWxFinish(0);
                break;
            // Example: a login with errCode 0 passes its code string on to checkWxCode, while a
            // login with any listed error code passes an empty string instead.
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast is valid only because a COMMAND_SENDAUTH response is a login
                    // response; other response types are not SendAuth.Resp.
                    SendAuth.Resp res = (SendAuth.Resp) resp;
                    Log.e("texaspoker", "微信code received");
                    WeixinManager.checkWxCode(res.code);
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(this, "分享成功！", Toast.LENGTH_LONG).show();
                    // shareWxFinish takes 1 for success and 0 for failure (see ERR_AUTH_DENIED).
                    WeixinManager.shareWxFinish(1);
                }
                break;
            default:
                break;
        }
        // The activity closes after every response, including those that fall to the default
        // branch.
        finish();
    }
}
