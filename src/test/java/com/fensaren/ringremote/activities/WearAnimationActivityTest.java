/*
 * Calls the static show helper with a live selector activity and checks the intent it starts: the
 * animation type and message extras for types 1 to 3, no message extra for an empty string, and
 * nothing started for types 0 and 4 or a null activity.
 */
package com.fensaren.ringremote.activities;

import android.app.Activity;
import android.content.Intent;

import com.fensaren.ringremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WearAnimationActivityTest {
    /**
     * A real selector activity is needed because show starts the confirmation from it; its shadow
     * records what was started.
     */
    private final Activity m_activity = Robolectric.setupActivity(RingSelectorActivity.class);

    /**
     * Pops the next recorded intent, so each call consumes one started activity and returns null
     * once none is left.
     */
    private Intent nextStarted() {
        return shadowOf(m_activity).getNextStartedActivity();
    }

    @Test
    public void showOpensTheConfirmationForTypesOneToThreeWithTheGivenMessage() {
        for (int type = 1; type <= 3; type++) {
            WearAnimationActivity.show(m_activity, type, "Done");
            Intent started = nextStarted();
            assertEquals(WearAnimationActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("animation_type", 0));
            assertEquals("Done", started.getStringExtra("message"));
        }
        // An empty message leaves the extra out altogether rather than storing an empty string.
        WearAnimationActivity.show(m_activity, 1, "");
        assertFalse(nextStarted().hasExtra("message"));
    }

    @Test
    public void otherTypesOrNoActivityOpenNothing() {
        WearAnimationActivity.show(m_activity, 0, "Done");
        WearAnimationActivity.show(m_activity, 4, "Done");
        // A null activity must not fall back to starting from the application, which the last
        // assertion checks separately.
        WearAnimationActivity.show(null, 1, "Done");
        assertNull(nextStarted());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The resource overload resolves the string before it is put in the intent, so the extra holds
     * the text.
     */
    @Test
    public void stringIdOverloadShowsThatString() {
        WearAnimationActivity.show(m_activity, 2, R.string.ring_name_vibrate);
        assertEquals("Vibrate", nextStarted().getStringExtra("message"));
    }
}
