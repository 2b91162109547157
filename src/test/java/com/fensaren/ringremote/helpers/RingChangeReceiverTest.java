/*
 * Registers a listener on the fake message layer, changes the ringer and fires the ringer
 * broadcast, then checks what the manifest receiver sent: the new mode's path normally, and
 * nothing when the change was marked as coming from the watch.
 */
package com.fensaren.ringremote.helpers;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's RingChangeReceiver forwards the phone's ringer changes to the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class RingChangeReceiverTest {
    private final Application m_app = RuntimeEnvironment.getApplication();
    /**
     * Every message path the fake message layer delivers during the test, in order.
     */
    private final List<String> m_paths = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Wearable.MessageApi.addListener(new GoogleApiClient.Builder(m_app).build(), event -> m_paths.add(event.getPath()));
    }

    /** Changes the ringer and sends the broadcast, as Android would. */
    private void changeRinger(int mode) {
        m_app.getSystemService(AudioManager.class).setRingerMode(mode);
        m_app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsThePhonesNewModeToTheWatch() {
        changeRinger(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(Collections.singletonList("/ringType/RingTypeVibrate"), m_paths);
    }

    /**
     * The mark set beforehand stops the forward and is consumed by that one change, so the next
     * change would be sent.
     */
    @Test
    public void aChangeTheWatchMadeIsNotSentBackAndTheMarkIsCleared() {
        RingChangeReceiver.setRingTypeUpdatedFromWearable(m_app, true);
        changeRinger(AudioManager.RINGER_MODE_SILENT);
        assertEquals(Collections.emptyList(), m_paths);
        assertFalse(RingChangeReceiver.isRingTypeUpdateFromWearable(m_app));
    }
}
