package com.fensaren.ringremote;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fensaren.ringremote.activities.RingSelectorActivity;
import com.fensaren.ringremote.activitys.RingStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: opens the phone's and the watch's launchers and prints
 * what each screen shows. Run it with `mvn -q test -Dtest=Start`; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        // Sends run in line; what they post runs as the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity phone = Robolectric.buildActivity(RingStatusActivity.class).setup().get();
        Activity watch = Robolectric.buildActivity(RingSelectorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Phone: " + ((TextView) phone.findViewById(R.id.lblStatus)).getText());
        View pager = watch.findViewById(R.id.vPager);
        System.out.println("Watch: " + (pager.getVisibility() == View.VISIBLE
                ? "connected, showing " + ((TextView) pager.findViewById(R.id.lblTitle)).getText()
                : ((TextView) watch.findViewById(R.id.lblNoConnection)).getText()));
    }
}
