/*
 * Checks the action enum's round trip through its stored int value and which actions map to a ring
 * type.
 */
package com.fensaren.ringremote.fragments;

import com.fensaren.ringremote.fragments.RingActionFragment.RingAction;
import com.fensaren.ringremote.helpers.RingType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RingActionFragmentTest {
    @Test
    public void fromIntGivesTheActionOfEachStoredValue() {
        for (RingAction action : RingAction.values()) {
            assertEquals(action, RingAction.fromInt(action.intValue));
        }
        // 5 is not a stored value of any action, so the lookup yields null.
        assertNull(RingAction.fromInt(5));
    }

    @Test
    public void onlyModeActionsHaveARingType() {
        assertEquals(RingType.NORMAL, RingAction.NORMAL.toRingType());
        assertEquals(RingType.VIBRATE, RingAction.VIBRATE.toRingType());
        assertEquals(RingType.SILENT, RingAction.MUTE.toRingType());
        // Volume actions have no ring type, which callers must handle as null.
        assertNull(RingAction.VOLUME_UP.toRingType());
        assertNull(RingAction.VOLUME_DOWN.toRingType());
    }
}
