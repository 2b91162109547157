/*
 * Builds the watch launcher under Robolectric, puts the phone side in a known state (ringer mode,
 * peer connection, cached mode) before opening it, then drives it with synthetic drags and clicks
 * and reads back views, window flags and started activities. Each step that sends or receives over
 * the data layer is followed by settle(), because replies and UI updates only land once the main
 * looper runs. The small helpers share one rule: they look views up by id through the activity, so
 * they see whatever page and layout state the last settle left behind.
 */
package com.fensaren.ringremote.activities;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaren.ringremote.R;
import com.fensaren.ringremote.helpers.CommunicationHelper;
import com.fensaren.ringremote.helpers.RingType;
import com.fensaren.ringremote.helpers.WearDataServiceTest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's jobs, run from its launcher with the phone side answering through the data layer.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSelectorActivityTest {
    /**
     * One Robolectric application per test, so ringer mode, cache and peer state start fresh in
     * each test.
     */
    private final Application m_app = RuntimeEnvironment.getApplication();
    private final AudioManager m_audio = m_app.getSystemService(AudioManager.class);

    /**
     * Makes AsyncTask background work run inline on the calling thread; what it posts back still
     * waits for the main looper, which settle() then drains.
     */
    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Advances the main looper's clock by one second and runs everything due by then, so delayed
     * posts land as well as immediate ones.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * setupActivity takes the activity through create, start, resume and visible; the settle that
     * follows lets the connection check and the phone's mode reply arrive before any assertion.
     */
    private static RingSelectorActivity open() {
        RingSelectorActivity activity = Robolectric.setupActivity(RingSelectorActivity.class);
        settle();
        return activity;
    }

    private static int visibility(RingSelectorActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * findViewById returns the first match under the pager, which these tests read as the title of
     * the page in view.
     */
    private static String title(RingSelectorActivity activity) {
        return ((TextView) activity.findViewById(R.id.vPager).findViewById(R.id.lblTitle)).getText().toString();
    }

    /**
     * The resource id the drawable was inflated from is what tells a large (current page)
     * indicator from a small one.
     */
    private static int indicator(RingSelectorActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends down, a halfway move and up from the pager's centre, 10 ms apart; a negative dx moves
     * to the next column and a negative dy to the next row, e.g. swipe(-100, 0) from Normal lands
     * on Vibrate.
     */
    private static void swipe(RingSelectorActivity activity, float dx, float dy) {
        View pager = activity.findViewById(R.id.vPager);
        float x = pager.getWidth() / 2.0f;
        float y = pager.getHeight() / 2.0f;
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + (dx / 2), y + (dy / 2), 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    private static void tap(RingSelectorActivity activity) {
        activity.findViewById(R.id.vPager).findViewById(R.id.ivMenuCircle).performClick();
    }

    /**
     * FLAG_NOT_TOUCHABLE on the window is how the activity refuses touches while a send is in
     * flight.
     */
    private static boolean isLocked(RingSelectorActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    /**
     * The ringer is set before opening so the answer to the watch's request carries Vibrate, the
     * second column, whose indicator is the large one.
     */
    @Test
    public void opensAtThePhonesModeAskedOfThePhone() {
        m_audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        RingSelectorActivity activity = open();
        assertEquals(View.VISIBLE, visibility(activity, R.id.vPager));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.lblNoConnection));
        assertEquals("Vibrate", title(activity));
        assertEquals(R.drawable.indicator_large, indicator(activity, R.id.ivModePage2));
    }

    /**
     * The screen follows the peer both ways without reopening; each toggle needs a settle before
     * the views change.
     */
    @Test
    public void showsNoConnectionWithoutThePeerAndFollowsThePeer() {
        Wearable.setPeerConnected(m_app, false);
        RingSelectorActivity activity = open();
        assertEquals(View.VISIBLE, visibility(activity, R.id.lblNoConnection));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.vPager));
        Wearable.setPeerConnected(m_app, true);
        settle();
        assertEquals(View.INVISIBLE, visibility(activity, R.id.lblNoConnection));
        assertEquals(View.VISIBLE, visibility(activity, R.id.vPager));
        Wearable.setPeerConnected(m_app, false);
        settle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.lblNoConnection));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.vPager));
    }

    /**
     * The phone's ringer is left untouched here, so a Silent title on the third page can only come
     * from the cached value.
     */
    @Test
    public void opensAtACachedModeWithoutAskingThePhone() {
        CommunicationHelper.cacheRingType(m_app, RingType.SILENT);
        RingSelectorActivity activity = open();
        assertEquals("Silent", title(activity));
        assertEquals(R.drawable.indicator_large, indicator(activity, R.id.ivModePage3));
    }

    /**
     * One swipe left from Normal selects Vibrate; before settling, the overlay shows and touches
     * are locked, and after it the ringer is set, a type 1 confirmation is started and both are
     * undone.
     */
    @Test
    public void tappingAModeSetsThePhoneUnderTheLoadingOverlayThenConfirms() {
        RingSelectorActivity activity = open();
        swipe(activity, -100, 0);
        tap(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.vActionLoadingParent));
        assertTrue(isLocked(activity));
        settle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, m_audio.getRingerMode());
        Intent confirmation = shadowOf(activity).getNextStartedActivity();
        assertEquals(WearAnimationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(1, confirmation.getIntExtra("animation_type", 0));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.vActionLoadingParent));
        assertFalse(isLocked(activity));
    }

    /**
     * The peer drops after opening, so the pager is still shown but the send fails: the ringer
     * stays Normal, no confirmation starts, and the overlay and lock are still cleared.
     */
    @Test
    public void aFailedSendOnlyUnlocks() {
        RingSelectorActivity activity = open();
        Wearable.setPeerConnected(m_app, false);
        swipe(activity, -100, 0);
        tap(activity);
        settle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, m_audio.getRingerMode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.vActionLoadingParent));
        assertFalse(isLocked(activity));
    }

    /**
     * The shadow's direction list is static and shared with other tests, so it is emptied first;
     * swiping up reaches the volume row, the first tap steps up (1), then one column over steps
     * down (-1).
     */
    @Test
    @Config(shadows = WearDataServiceTest.ShadowVolumeAudioManager.class)
    public void volumePagesSendVolumeStepsToThePhone() {
        WearDataServiceTest.ShadowVolumeAudioManager.s_directions.clear();
        RingSelectorActivity activity = open();
        swipe(activity, 0, -100);
        tap(activity);
        swipe(activity, -100, 0);
        tap(activity);
        settle();
        assertEquals(Arrays.asList(1, -1), WearDataServiceTest.ShadowVolumeAudioManager.s_directions);
    }

    /**
     * A ringer change broadcast on the phone side moves the open watch to Silent and also writes
     * it to the cache.
     */
    @Test
    public void followsThePhonesRingerChange() {
        RingSelectorActivity activity = open();
        m_audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        m_app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        settle();
        assertEquals("Silent", title(activity));
        assertEquals(R.drawable.indicator_large, indicator(activity, R.id.ivModePage3));
        assertEquals(RingType.SILENT, CommunicationHelper.getCachedRingType(m_app));
    }

    /**
     * One column swipe shifts the mode background left by exactly parallax_impact and moves the
     * large indicator from the first to the second mode dot.
     */
    @Test
    public void swipesParallaxTheBackgroundsAndMoveTheIndicators() {
        RingSelectorActivity activity = open();
        View modeBackground = activity.findViewById(R.id.ivParallaxMode);
        swipe(activity, -100, 0);
        assertEquals(-activity.getResources().getDimension(R.dimen.parallax_impact), modeBackground.getX(), 0.01);
        assertEquals(R.drawable.indicator_small, indicator(activity, R.id.ivModePage1));
        assertEquals(R.drawable.indicator_large, indicator(activity, R.id.ivModePage2));

        // Moving to the volume row fades the mode background out fully.
        swipe(activity, 0, -100);
        assertEquals("Volume up", title(activity));
        assertEquals(0, modeBackground.getAlpha(), 0.01);
        Point display = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(display);
        View modePages = activity.findViewById(R.id.vModePages);
        // The volume row rests one padding above the display's bottom edge, e.g. a 400 display, 10
        // padding and 100 tall pages give 290; the mode row sits a full display height above that,
        // at -110.
        float restingY = display.y - activity.getResources().getDimension(R.dimen.menu_image_padding) - modePages.getHeight();
        assertEquals(restingY, activity.findViewById(R.id.vVolumePages).getY(), 0.01);
        assertEquals(restingY - display.y, modePages.getY(), 0.01);
    }
}
