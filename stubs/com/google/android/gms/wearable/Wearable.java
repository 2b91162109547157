/*
 * Stand-in for the Wearable API's entry point (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

import android.content.Context;

/**
 * The data layer's APIs, and the control that runs and tests use in place of a real paired device.
 */
public class Wearable {
    public static final Object API = new Object();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final DataApi DataApi = new DataApi();

    private Wearable() {
    }

    /**
     * For runs and tests only: disconnects or reconnects the paired node of this app's data layer.
     */
    public static void setPeerConnected(Context context, boolean connected) {
        DataLayer.of(context).setPeerConnected(connected);
    }
}
