/*
 * Opens the phone's status screen under Robolectric and checks that its label and logo follow the
 * ringer mode on opening, after the ringer broadcast and after a ring type message. It also checks
 * the gyroscope-driven background, registered only when the sensor manager has a gyroscope, and
 * the About menu item that opens the version screen. Sensor and ringer state are set on the
 * application's services before the activity is built, since the activity reads them as it starts.
 */
package com.fensaren.ringremote.activitys;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaren.ringremote.R;
import com.fensaren.ringremote.helpers.CommunicationHelper;
import com.fensaren.ringremote.helpers.RingType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingStatusActivityTest {
    private final AudioManager m_audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    /**
     * The shadow lets a test add a gyroscope, push events to listeners and ask whether a listener
     * is registered.
     */
    private final ShadowSensorManager m_sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));

    /**
     * The logo is identified by the resource it was inflated from, not by comparing drawables.
     */
    private static void assertShows(RingStatusActivity activity, String name, int drawableId) {
        assertEquals(name, ((TextView) activity.findViewById(R.id.lblStatus)).getText().toString());
        assertEquals(drawableId, shadowOf(((ImageView) activity.findViewById(R.id.ivLogo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsTheRingerModeInForceOnOpen() {
        m_audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertShows(Robolectric.setupActivity(RingStatusActivity.class), "Vibrate", R.drawable.ring_vibrate);
    }

    /**
     * The broadcast goes to the activity's registered receiver only once the main looper idles.
     */
    @Test
    public void followsTheRingerModeChangedBroadcast() {
        RingStatusActivity activity = Robolectric.setupActivity(RingStatusActivity.class);
        assertShows(activity, "Normal", R.drawable.ring_normal);
        m_audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(activity, "Silent", R.drawable.ring_mute);
    }

    /**
     * Sending from the activity's own context loops through the fake data layer back to the same
     * screen; the first idle lets it connect, the second delivers the message.
     */
    @Test
    public void followsARingTypeThatArrivesAsAMessage() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RingStatusActivity activity = Robolectric.setupActivity(RingStatusActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        CommunicationHelper.sendRingType(activity, RingType.SILENT, -1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(activity, "Silent", R.drawable.ring_mute);
    }

    /**
     * The background is enlarged by the gyro padding on every side so it can move without exposing
     * an edge.
     */
    @Test
    public void backgroundGrowsAndFollowsTheGyroscopeWithinItsMargin() {
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        m_sensors.addSensor(gyroscope);
        RingStatusActivity activity = Robolectric.setupActivity(RingStatusActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View background = activity.findViewById(R.id.ivBackground);
        View root = (View) background.getParent();
        int delta = activity.getResources().getDimensionPixelSize(R.dimen.padding_gyro_movement);
        assertEquals(root.getWidth() + (2 * delta), background.getLayoutParams().width);
        assertEquals(root.getHeight() + (2 * delta), background.getLayoutParams().height);

        // values[1] moves x the other way, values[0] moves y the same way.
        m_sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{-5, 3, 0}).build());
        // From the event {-5, 3, 0}: x moves by -3 and y by -5.
        assertEquals(-3, background.getX(), 0.001);
        assertEquals(-5, background.getY(), 0.001);
        // Values far past the margin are held at the limits: x stops at 0 and y at minus the
        // padding.
        m_sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{-100, -100, 0}).build());
        assertEquals(0, background.getX(), 0.001);
        assertEquals(-delta, background.getY(), 0.001);
    }

    /**
     * No gyroscope was added, so the activity must not register for sensor events.
     */
    @Test
    public void withoutAGyroscopeNoSensorListenerIsRegistered() {
        RingStatusActivity activity = Robolectric.setupActivity(RingStatusActivity.class);
        assertFalse(m_sensors.hasListener(activity));
    }

    @Test
    public void aboutItemOpensAboutWithTheVersionNumber() {
        RingStatusActivity activity = Robolectric.setupActivity(RingStatusActivity.class);
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The version label shows the manifest's version name under test.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.lblVersionNumber)).getText().toString());
    }
}
