/*
 * Stand-in for Google Play services' ResultCallback (the Wearable data layer, which needs the Play
 * services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
