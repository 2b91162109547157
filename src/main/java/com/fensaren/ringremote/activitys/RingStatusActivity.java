package com.fensaren.ringremote.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * Shows the current ringer mode, updated from system broadcasts and from wearable messages, over a
 * background that shifts with the gyroscope when the device has one.
 */
public class RingStatusActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, MessageApi.MessageListener, SensorEventListener {
    private GoogleApiClient m_client = null;
    private SensorManager m_sensorManager = null;
    private AudioManager m_audioManager = null;
    private RingType m_currType = null;
    private int m_maxGyroDelta = 0;
    private TextView m_lblStatus = null;
    private ImageView m_ivLogo = null;
    private ImageView m_ivBackground = null;
    private BroadcastReceiver receiverRingModeBroadcast = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            AudioManager amService = (AudioManager) context.getSystemService("audio");
            RingType newType = RingType.fromSystemValue(amService.getRingerMode());
            if (newType != null) {
                RingStatusActivity.this.m_currType = newType;
                RingStatusActivity.this.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        RingStatusActivity.this.displayCurrentRingType();
                    }
                });
            }
        }
    };

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Masks the screen size bits; anything smaller than the large size (3) is locked to
        // portrait.
        if ((getResources().getConfiguration().screenLayout & 15) < 3) {
            setRequestedOrientation(1);
        }
        if (getActionBar() != null) {
            getActionBar().setIcon(R.drawable.action_icon);
        }
        setContentView(R.layout.activity_ring_status);
        this.m_lblStatus = (TextView) findViewById(R.id.lblStatus);
        this.m_ivLogo = (ImageView) findViewById(R.id.ivLogo);
        this.m_ivBackground = (ImageView) findViewById(R.id.ivBackground);
        if (Build.VERSION.SDK_INT >= 19) {
            // Translucent system bars; the tint view is sized to the status bar height
            getWindow().addFlags(134217728);
            getWindow().addFlags(67108864);
            View v = findViewById(R.id.vStatusBarTint);
            // The tint view is only shown from API 19, where the translucent flags are set.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
            p.height = getResources().getDimensionPixelSize(resId);
            v.setLayoutParams(p);
            v.setVisibility(0);
        }
        this.m_client = new GoogleApiClient.Builder(this).addApi(Wearable.API).addConnectionCallbacks(this).build();
        this.m_sensorManager = (SensorManager) getSystemService("sensor");
        this.m_audioManager = (AudioManager) getSystemService("audio");
        // Sensor type 4 is the gyroscope. Without it the manager is set to null, and that null
        // disables all sensor handling in onResume and onStop.
        if (this.m_sensorManager.getDefaultSensor(4) != null) {
            // Enlarge the background once so it can shift with the gyroscope
            this.m_ivBackground.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override // android.view.View.OnLayoutChangeListener
                public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                    // Detaches itself first, because setLayoutParams below triggers another layout
                    // that would otherwise enlarge the image again on every pass.
                    RingStatusActivity.this.m_ivBackground.removeOnLayoutChangeListener(this);
                    RingStatusActivity.this.m_maxGyroDelta = RingStatusActivity.this.getResources().getDimensionPixelSize(R.dimen.padding_gyro_movement);
                    FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) RingStatusActivity.this.m_ivBackground.getLayoutParams();
                    // Adds the movement margin on both sides. With a delta of 16 px, a 1080 px
                    // wide view becomes 1112 px.
                    newParams.width = RingStatusActivity.this.m_ivBackground.getWidth() + (RingStatusActivity.this.m_maxGyroDelta * 2);
                    newParams.height = RingStatusActivity.this.m_ivBackground.getHeight() + (RingStatusActivity.this.m_maxGyroDelta * 2);
                    RingStatusActivity.this.m_ivBackground.setLayoutParams(newParams);
                }
            });
        } else {
            this.m_sensorManager = null;
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        this.m_currType = RingType.getCurrent(this.m_audioManager);
        displayCurrentRingType();
        if (this.m_sensorManager != null) {
            // Starting at -delta centres the enlarged image, leaving a delta-sized overhang on
            // every edge.
            this.m_ivBackground.setX(-this.m_maxGyroDelta);
            this.m_ivBackground.setY(-this.m_maxGyroDelta);
            // Rate 2 is the UI delay. The listener is removed again in onStop.
            this.m_sensorManager.registerListener(this, this.m_sensorManager.getDefaultSensor(4), 2);
        }
        IntentFilter f = new IntentFilter();
        f.addAction("android.media.RINGER_MODE_CHANGED");
        registerReceiver(this.receiverRingModeBroadcast, f);
        this.m_client.connect();
    }

    @Override // android.app.Activity
    public void onStop() {
        if (this.m_sensorManager != null) {
            this.m_sensorManager.unregisterListener(this);
        }
        // Removes the message listener only when connected, since it is only added in onConnected.
        // A connection still in progress is cancelled too, so onConnected adds no listener later.
        if (this.m_client != null && this.m_client.isConnected()) {
            Wearable.MessageApi.removeListener(this.m_client, this);
            this.m_client.disconnect();
        } else if (this.m_client != null) {
            this.m_client.disconnect();
        }
        // Pairs with the registration made in onResume.
        unregisterReceiver(this.receiverRingModeBroadcast);
        super.onStop();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ring_status, menu);
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_about) {
            Intent aboutIntent = AboutActivity.create(this);
            startActivity(aboutIntent);
            return true;
        }
        return false;
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
    public void onConnected(Bundle connectionHint) {
        Wearable.MessageApi.addListener(this.m_client, this);
    }

    @Override // com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
    public void onConnectionSuspended(int cause) {
    }

    @Override // com.google.android.gms.wearable.MessageApi.MessageListener
    public void onMessageReceived(MessageEvent messageEvent) {
        // Messages that carry no ring type parse to null and are ignored.
        RingType newType = CommunicationHelper.parseRingType(messageEvent);
        if (newType != null) {
            this.m_currType = newType;
            // Views are only touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    RingStatusActivity.this.displayCurrentRingType();
                }
            });
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        // The delta stays 0 until the first layout, so earlier events are dropped.
        if (this.m_maxGyroDelta > 0) {
            float newX = this.m_ivBackground.getX();
            float newY = this.m_ivBackground.getY();
            // Rotation about the y axis moves the image horizontally and rotation about the x axis
            // moves it vertically. Both positions stay within [-delta, 0]. For example, x = -10
            // with values[1] = 2 gives -12, and with values[1] = -15 it gives 5, which is clamped
            // to 0.
            float newX2 = newX - event.values[1];
            float newY2 = newY + event.values[0];
            float newX3 = Math.min(newX2, 0.0f);
            float newX4 = Math.max(newX3, -this.m_maxGyroDelta);
            float newY3 = Math.min(newY2, 0.0f);
            float newY4 = Math.max(newY3, -this.m_maxGyroDelta);
            this.m_ivBackground.setX(newX4);
            this.m_ivBackground.setY(newY4);
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Leaves the previous label and icon in place while no type is known.
     */
    private void displayCurrentRingType() {
        if (this.m_currType != null) {
            this.m_lblStatus.setText(this.m_currType.getName(this));
            this.m_ivLogo.setImageResource(this.m_currType.getDrawableId());
        }
    }
}
