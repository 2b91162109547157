/*
 * Shows the phone's current ringer mode as a name and an image, and keeps it up to date from three
 * sources: the AudioManager on each resume, system ringer-mode-changed broadcasts, and messages
 * that arrive through the Wearable MessageApi. Each source stores a RingType in m_currType and
 * then calls displayCurrentRingType. If a gyroscope is present, the background image is enlarged
 * by a margin on every side and moved within that margin by gyroscope readings. onResume registers
 * the sensor listener and the broadcast receiver and connects the API client, and onStop releases
 * all three, so changes to one method must be matched in the other.
 */
package com.fensaren.ringremote.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaren.ringremote.R;
import com.fensaren.ringremote.helpers.CommunicationHelper;
import com.fensaren.ringremote.helpers.RingType;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

public class RingStatusActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, MessageApi.MessageListener, SensorEventListener {
    private GoogleApiClient m_client = null;
    private SensorManager m_sensorManager = null;
    private AudioManager m_audioManager = null;
    /**
     * Last ringer mode that was seen; while it is null, displayCurrentRingType leaves the views
     * unchanged.
     */
    private RingType m_currType = null;
    /**
     * Pixel margin the background may move on each axis. It stays 0 until the background's first
     * layout, and onSensorChanged does nothing while it is 0.
     */
    private int m_maxGyroDelta = 0;
    private TextView m_lblStatus = null;
    private ImageView m_ivLogo = null;
    private ImageView m_ivBackground = null;
    /**
     * Reads the ringer mode again from the AudioManager instead of from the intent, and ignores
     * values that fromSystemValue cannot map (null).
     */
    private BroadcastReceiver receiverRingModeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AudioManager amService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            RingType newType = RingType.fromSystemValue(amService.getRingerMode());
            if (newType != null) {
                RingStatusActivity.this.m_currType = newType;
                RingStatusActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RingStatusActivity.this.displayCurrentRingType();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Masks the screen size bits; anything smaller than the large size is locked to portrait.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getActionBar() != null) {
            getActionBar().setIcon(R.drawable.action_icon);
        }
        setContentView(R.layout.activity_ring_status);
        this.m_lblStatus = (TextView) findViewById(R.id.lblStatus);
        this.m_ivLogo = (ImageView) findViewById(R.id.ivLogo);
        this.m_ivBackground = (ImageView) findViewById(R.id.ivBackground);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent system bars; the tint view is sized to the status bar height
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View vStatusBarTint = findViewById(R.id.vStatusBarTint);
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            FrameLayout.LayoutParams tintParams = (FrameLayout.LayoutParams) vStatusBarTint.getLayoutParams();
            tintParams.height = getResources().getDimensionPixelSize(resId);
            vStatusBarTint.setLayoutParams(tintParams);
            vStatusBarTint.setVisibility(View.VISIBLE);
        }
        // The client is only built here. onResume connects it, and the message listener is added
        // once onConnected runs.
        this.m_client = new GoogleApiClient.Builder(this).addApi(Wearable.API).addConnectionCallbacks(this).build();
        this.m_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.m_audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Without a gyroscope the manager is set to null, and that null disables all sensor
        // handling in onResume and onStop.
        if (this.m_sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            // Enlarge the background once so it can shift with the gyroscope
            this.m_ivBackground.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                    // Removes itself first so the layout pass that setLayoutParams triggers below
                    // does not enlarge the image a second time.
                    RingStatusActivity.this.m_ivBackground.removeOnLayoutChangeListener(this);
                    RingStatusActivity.this.m_maxGyroDelta = RingStatusActivity.this.getResources().getDimensionPixelSize(R.dimen.padding_gyro_movement);
                    FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) RingStatusActivity.this.m_ivBackground.getLayoutParams();
                    // Adds the margin on both sides: for example, a 1080 px wide view with a 20 px
                    // margin becomes 1120 px wide.
                    newParams.width = RingStatusActivity.this.m_ivBackground.getWidth() + (RingStatusActivity.this.m_maxGyroDelta * 2);
                    newParams.height = RingStatusActivity.this.m_ivBackground.getHeight() + (RingStatusActivity.this.m_maxGyroDelta * 2);
                    RingStatusActivity.this.m_ivBackground.setLayoutParams(newParams);
                }
            });
        } else {
            this.m_sensorManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.m_currType = RingType.getCurrent(this.m_audioManager);
        displayCurrentRingType();
        if (this.m_sensorManager != null) {
            // Starting at minus the margin centres the enlarged image, and onSensorChanged keeps
            // each offset between that value and 0, so the image always covers the view.
            this.m_ivBackground.setX(-this.m_maxGyroDelta);
            this.m_ivBackground.setY(-this.m_maxGyroDelta);
            // The listener is removed again in onStop.
            this.m_sensorManager.registerListener(this, this.m_sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
        }
        IntentFilter ringModeFilter = new IntentFilter();
        ringModeFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // The receiver is unregistered in onStop, so each resume must be followed by a stop before
        // the next registration.
        registerReceiver(this.receiverRingModeBroadcast, ringModeFilter);
        this.m_client.connect();
    }

    @Override
    public void onStop() {
        if (this.m_sensorManager != null) {
            this.m_sensorManager.unregisterListener(this);
        }
        // Removes the message listener only when connected, since it is only added in onConnected.
        // A connection still in progress is cancelled too, so onConnected adds no listener later.
        if (this.m_client != null && this.m_client.isConnected()) {
            Wearable.MessageApi.removeListener(this.m_client, this);
        }
        if (this.m_client != null) {
            this.m_client.disconnect();
        }
        // Undoes the registration made in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.receiverRingModeBroadcast);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ring_status, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_about) {
            // Opens the about screen using the intent that AboutActivity builds.
            Intent aboutIntent = AboutActivity.create(this);
            startActivity(aboutIntent);
            return true;
        }
        // Returning false lets the system continue handling items this activity does not own.
        return false;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Messages are delivered only after a successful connection, so no wearable updates arrive
        // before this point or after onStop disconnects.
        Wearable.MessageApi.addListener(this.m_client, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // A null result means the message did not carry a ring type, and it is ignored.
        RingType newType = CommunicationHelper.parseRingType(messageEvent);
        if (newType != null) {
            this.m_currType = newType;
            // Updates the views through runOnUiThread, the same path the broadcast receiver uses,
            // so the views are touched only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RingStatusActivity.this.displayCurrentRingType();
                }
            });
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (this.m_maxGyroDelta > 0) {
            // values[1] is the rotation rate about the device's y axis and moves the image
            // horizontally, against the rotation. The result is clamped to the range from minus
            // the margin to 0: with a margin of 20, x at -19.5 and values[1] at 1.0 gives -20.5,
            // which is clamped to -20.
            float newX = Math.max(Math.min(this.m_ivBackground.getX() - event.values[1], 0.0f), -this.m_maxGyroDelta);
            // Works like the x axis, but adds values[0] (rotation about the x axis): with y at -1
            // and values[0] at 3, the result of 2 is clamped to 0.
            float newY = Math.max(Math.min(this.m_ivBackground.getY() + event.values[0], 0.0f), -this.m_maxGyroDelta);
            this.m_ivBackground.setX(newX);
            this.m_ivBackground.setY(newY);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Shared by all three update sources: it sets the label to the type's localized name and the
     * logo to its drawable.
     */
    private void displayCurrentRingType() {
        if (this.m_currType != null) {
            this.m_lblStatus.setText(this.m_currType.getName(this));
            this.m_ivLogo.setImageResource(this.m_currType.getDrawableId());
        }
    }
}
