package com.games.GameLibJava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ShadowJniCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** Voice chat: a recorded clip reaches native code, and a received clip plays to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicTest.ShadowUnpreparableMediaPlayer.class)
public class MicTest {
    /** A media player that fails its next prepare, as a device does with a clip it can't read. */
    @Implements(MediaPlayer.class)
    public static class ShadowUnpreparableMediaPlayer extends ShadowMediaPlayer {
        static boolean failNextPrepare;

        @Implementation
        @Override
        protected void prepare() {
            if (failNextPrepare) {
                failNextPrepare = false;
                ShadowUnpreparableMediaPlayer.<RuntimeException>throwUnchecked(new IOException("Prepare failed."));
            }
            super.prepare();
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void throwUnchecked(Throwable e) throws E {
            throw (E) e;
        }
    }

    @Test
    public void recordsSendsAndPlaysClips() throws Exception {
        // Players throw on a call in the wrong state, as on a device.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(AppActivity.class).setup();

        // Nothing recording: native code hears of it with an empty buffer.
        JniCommon.stopMIC();
        assertEquals(null, ShadowJniCommon.calls("nativeStopMic").get(0)[0]);
        assertEquals(0, ShadowJniCommon.calls("nativeStopMic").get(0)[1]);

        // A clip of 500 ms or less is dropped.
        assertTrue(JniCommon.startMIC());
        JniCommon.stopMIC();
        assertEquals(2, ShadowJniCommon.calls("nativeStopMic").size());
        assertEquals(null, ShadowJniCommon.calls("nativeStopMic").get(1)[0]);

        assertTrue(JniCommon.startMIC());
        // Robolectric's recorder writes no file: the clip goes where the microphone would put it.
        byte[] clip = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(Cocos2dxHelper.getWritablePath() + "localMIC.amr")) {
            out.write(clip);
        }
        Thread.sleep(600);
        JniCommon.stopMIC();
        List<Object[]> stops = ShadowJniCommon.calls("nativeStopMic");
        assertEquals(3, stops.size());
        assertArrayEquals(clip, (byte[]) stops.get(2)[0]);
        assertEquals(clip.length, stops.get(2)[1]);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        JniCommon.recieveMIC(3, clip, clip.length);
        assertTrue(ShadowJniCommon.calls("nativePlayEnd").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(3, ShadowJniCommon.calls("nativePlayEnd").get(0)[0]);

        // A clip that fails to prepare ends at once, and the next clip still plays.
        ShadowUnpreparableMediaPlayer.failNextPrepare = true;
        JniCommon.recieveMIC(4, clip, clip.length);
        assertEquals(4, ShadowJniCommon.calls("nativePlayEnd").get(1)[0]);
        JniCommon.recieveMIC(5, clip, clip.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(5, ShadowJniCommon.calls("nativePlayEnd").get(2)[0]);
    }
}
