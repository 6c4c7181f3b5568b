package org.cocos2dx.lib;

import android.util.Log;

import com.games.GameLibJava.JniCommon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game's native code, which is not here: under Robolectric it answers
 * JniCommon's native methods, recording each call (name and arguments) for a test to read and
 * logging it. Registered for every run in robolectric.properties.
 */
@Implements(JniCommon.class)
public class ShadowJniCommon {
    private static final List<Object[]> sCalls = new ArrayList<>();

    /** The arguments of each call to the named native method so far, oldest first. */
    public static synchronized List<Object[]> calls(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : sCalls) {
            if (call[0].equals(name)) {
                found.add(Arrays.copyOfRange(call, 1, call.length));
            }
        }
        return found;
    }

    /** The arguments of the latest call to the named native method. */
    public static List<Object> lastCall(String name) {
        List<Object[]> found = calls(name);
        return Arrays.asList(found.get(found.size() - 1));
    }

    @Resetter
    public static synchronized void reset() {
        sCalls.clear();
    }

    private static synchronized void record(Object... call) {
        Log.i("native", "JniCommon." + call[0] + Arrays.deepToString(Arrays.copyOfRange(call, 1, call.length)));
        sCalls.add(call);
    }

    @Implementation
    protected static void nativePlayEnd(int result) {
        record("nativePlayEnd", result);
    }

    @Implementation
    protected static void nativeSdkShareFinish(int result) {
        record("nativeSdkShareFinish", result);
    }

    @Implementation
    protected static void nativeSdkPayFinish(int result, int orderNO, String message, int roleID) {
        record("nativeSdkPayFinish", result, orderNO, message, roleID);
    }

    @Implementation
    protected static void nativeSdkLogin(String playerID, String loginKey, String playerName, String nike) {
        record("nativeSdkLogin", playerID, loginKey, playerName, nike);
    }

    @Implementation
    protected static void nativeGetPhotoFinish(byte[] b, int length) {
        record("nativeGetPhotoFinish", b, length);
    }

    @Implementation
    protected static void nativeStopMic(byte[] b, int length) {
        record("nativeStopMic", b, length);
    }

    @Implementation
    protected static void nativeNetworkStateChanged(int nState) {
        record("nativeNetworkStateChanged", nState);
    }

    @Implementation
    protected static void nativeGetClipBoard(String szClipBoard) {
        record("nativeGetClipBoard", szClipBoard);
    }

    @Implementation
    protected static void nativeCallMethodCallBack(String funcName, int uid, int ret, String data, String szDefine) {
        record("nativeCallMethodCallBack", funcName, uid, ret, data, szDefine);
    }
}
