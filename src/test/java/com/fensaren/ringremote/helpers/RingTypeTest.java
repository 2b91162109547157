/*
 * Checks the ring type's wire identifier round trip, its mapping from the AudioManager ringer
 * constants, reading the current mode and the cycle through the three modes.
 */
package com.fensaren.ringremote.helpers;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RingTypeTest {
    @Test
    public void fromIdentifierMatchesTheWireValuesOnly() {
        for (RingType type : RingType.values()) {
            assertEquals(type, RingType.fromIdentifier(type.getIdentifier()));
        }
        assertNull(RingType.fromIdentifier(null));
        assertNull(RingType.fromIdentifier(""));
        assertNull(RingType.fromIdentifier("ringtypevibrate"));
    }

    @Test
    public void fromSystemValueMapsTheRingerModes() {
        assertEquals(RingType.NORMAL, RingType.fromSystemValue(AudioManager.RINGER_MODE_NORMAL));
        assertEquals(RingType.VIBRATE, RingType.fromSystemValue(AudioManager.RINGER_MODE_VIBRATE));
        assertEquals(RingType.SILENT, RingType.fromSystemValue(AudioManager.RINGER_MODE_SILENT));
        // 7 is not one of the ringer constants, so there is no matching type.
        assertNull(RingType.fromSystemValue(7));
    }

    @Test
    public void getCurrentReadsTheRingerMode() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(RingType.VIBRATE, RingType.getCurrent(audio));
        // A missing AudioManager gives null instead of failing.
        assertNull(RingType.getCurrent(null));
    }

    /**
     * The cycle is Normal, Vibrate, Silent and back to Normal.
     */
    @Test
    public void getNextCyclesThroughTheModes() {
        assertEquals(RingType.VIBRATE, RingType.NORMAL.getNext());
        assertEquals(RingType.SILENT, RingType.VIBRATE.getNext());
        assertEquals(RingType.NORMAL, RingType.SILENT.getNext());
    }
}
