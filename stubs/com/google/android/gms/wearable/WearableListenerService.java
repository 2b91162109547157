/*
 * Stand-in for the Wearable API's WearableListenerService (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's service that the data layer hands each message to.
 */
public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /**
     * Gives the service its context, as Android does before onCreate.
     */
    void attach(Context base) {
        attachBaseContext(base);
    }
}
