/*
 * Sends the watch's commands through CommunicationHelper on the fake data layer and checks the
 * service's effect on the phone: ringer mode, vibration, the mark for the ringer receiver, the
 * answer to a mode request and volume steps. A listener registered in setUp records every message
 * path, so a request and its answer show up in order. Volume steps are recorded by the shadow
 * below because Robolectric does not apply them. Each test runs AsyncTask work inline and idles
 * the main looper before asserting.
 */
package com.fensaren.ringremote.helpers;

import android.app.Application;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's commands, sent through CommunicationHelper, reach the manifest's WearDataService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WearDataServiceTest.ShadowVolumeAudioManager.class)
public class WearDataServiceTest {
    /** Records volume steps, which Robolectric does not apply. */
    @Implements(AudioManager.class)
    public static class ShadowVolumeAudioManager extends ShadowAudioManager {
        /**
         * Static, so it outlives a test and is also read by the selector test; every user clears
         * it first.
         */
        public static final List<Integer> s_directions = new ArrayList<>();

        /**
         * The direction argument is 1 for up and -1 for down in these tests.
         */
        @Implementation
        protected void adjustSuggestedStreamVolume(int direction, int suggestedStreamType, int flags) {
            s_directions.add(direction);
        }
    }

    private final Application m_app = RuntimeEnvironment.getApplication();
    private final AudioManager m_audio = m_app.getSystemService(AudioManager.class);
    private final List<String> m_paths = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Wearable.MessageApi.addListener(new GoogleApiClient.Builder(m_app).build(), event -> m_paths.add(event.getPath()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * How long the shadow vibrator was last asked to run, 0 if it never was.
     */
    private long vibratedMilliseconds() {
        return shadowOf(m_app.getSystemService(Vibrator.class)).getMilliseconds();
    }

    /**
     * A real mode change vibrates for 500 ms and marks the change, so the ringer receiver will not
     * send it back to the watch.
     */
    @Test
    public void ringTypeMessageSetsTheRingerVibratesAndMarksTheChangeAsTheWatchs() {
        CommunicationHelper.sendRingType(m_app, RingType.VIBRATE, -1, null);
        idle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, m_audio.getRingerMode());
        assertEquals(500, vibratedMilliseconds());
        assertTrue(RingChangeReceiver.isRingTypeUpdateFromWearable(m_app));
    }

    /**
     * Normal is already in force, so the ringer is not touched, nothing vibrates and no mark is
     * left.
     */
    @Test
    public void ringTypeMessageForTheModeInForceChangesNothing() {
        CommunicationHelper.sendRingType(m_app, RingType.NORMAL, -1, null);
        idle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, m_audio.getRingerMode());
        assertEquals(0, vibratedMilliseconds());
        assertFalse(RingChangeReceiver.isRingTypeUpdateFromWearable(m_app));
    }

    /**
     * The listener sees both the watch's request and the service's answer, in that order.
     */
    @Test
    public void currentRingTypeRequestIsAnsweredWithTheCurrentMode() {
        m_audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CommunicationHelper.sendIdentifyRingTypeRequest(m_app, -1, null);
        idle();
        assertEquals(Arrays.asList("/determineCurrentRingType", "/ringType/RingTypeSilent"), m_paths);
    }

    /**
     * Two sends are queued before one idle, and the steps arrive in send order.
     */
    @Test
    public void volumeMessagesStepTheVolumeUpAndDown() {
        ShadowVolumeAudioManager.s_directions.clear();
        CommunicationHelper.sendVolumeChange(m_app, true, -1, null);
        CommunicationHelper.sendVolumeChange(m_app, false, -1, null);
        idle();
        assertEquals(Arrays.asList(1, -1), ShadowVolumeAudioManager.s_directions);
    }
}
