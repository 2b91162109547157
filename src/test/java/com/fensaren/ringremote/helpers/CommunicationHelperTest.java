/*
 * Checks the pure message parsers, the stored ring type cache and the failure path of a send to a
 * disconnected peer. The parsers look only at the message path, so each event here carries null
 * data. The send test runs AsyncTask work inline and idles the main looper so the result callback,
 * which carries the caller's identifier, runs before the assertion.
 */
package com.fensaren.ringremote.helpers;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationHelperTest {
    private final Application m_app = RuntimeEnvironment.getApplication();

    /**
     * Parsing reads the path alone, so null data is enough.
     */
    private static MessageEvent message(String path) {
        return new MessageEvent(path, null);
    }

    @Test
    public void parseRingTypeReadsOnlyRingTypePaths() {
        assertEquals(RingType.VIBRATE, CommunicationHelper.parseRingType(message("/ringType/RingTypeVibrate")));
        assertNull(CommunicationHelper.parseRingType(message("/volumeUpdate/1")));
    }

    /**
     * Only the steps 1 and -1 are honoured; any other number, or text that is not a number, gives
     * 0.
     */
    @Test
    public void parseVolumeAdjustmentHonoursOnlyOneAndMinusOne() {
        assertEquals(1, CommunicationHelper.parseVolumeAdjustment(message("/volumeUpdate/1")));
        assertEquals(-1, CommunicationHelper.parseVolumeAdjustment(message("/volumeUpdate/-1")));
        assertEquals(0, CommunicationHelper.parseVolumeAdjustment(message("/volumeUpdate/2")));
        assertEquals(0, CommunicationHelper.parseVolumeAdjustment(message("/volumeUpdate/abc")));
    }

    /**
     * A path with anything after the request path is not a request.
     */
    @Test
    public void currentRingModeRequestMatchesTheExactPathOnly() {
        assertTrue(CommunicationHelper.isMessageRequestingCurrentRingMode(message("/determineCurrentRingType")));
        assertFalse(CommunicationHelper.isMessageRequestingCurrentRingMode(message("/determineCurrentRingType/1")));
    }

    /**
     * The application is fresh in each test, so the cache starts empty and reads as null.
     */
    @Test
    public void cachedRingTypeIsNullUntilOneIsStored() {
        assertNull(CommunicationHelper.getCachedRingType(m_app));
        CommunicationHelper.cacheRingType(m_app, RingType.SILENT);
        assertEquals(RingType.SILENT, CommunicationHelper.getCachedRingType(m_app));
    }

    /**
     * Identifier 7 must come back in the callback; the data layer callbacks are ignored, so only
     * the message outcome is recorded.
     */
    @Test
    public void sendToADisconnectedPeerReportsFailure() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Wearable.setPeerConnected(m_app, false);
        final List<String> results = new ArrayList<>();
        CommunicationHelper.sendRingType(m_app, RingType.SILENT, 7, new CommunicationHelper.AsynchronousTransmitResult() {
            @Override
            public void asyncDataApiSyncSucceeded(int identifier) { }

            @Override
            public void asyncDataApiSyncFailed(int identifier) { }

            @Override
            public void asyncMessageTransmitSucceeded(int identifier) {
                results.add("succeeded " + identifier);
            }

            @Override
            public void asyncMessageTransmitFailed(int identifier) {
                results.add("failed " + identifier);
            }
        });
        // The callback is posted to the main looper and only runs once it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failed 7"), results);
    }
}
