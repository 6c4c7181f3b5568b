package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.games.GameLibJava.JniCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startTakesAutoEnterValuesFromTheIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("blxf://open?gameid=7&roomid=123456"));
        Robolectric.buildActivity(AppActivity.class, intent).setup();

        assertEquals("7", JniCommon.getAutoEnterGame());
        assertEquals("123456", JniCommon.getAutoEnterRoom());
        assertEquals("", JniCommon.getAutoEnterGame());
        assertEquals("", JniCommon.getAutoEnterRoom());
        assertEquals(10, JniCommon.getVersionCode());
        assertEquals(1, JniCommon.getPartnerID());
    }
}
