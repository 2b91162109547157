/*
 * Stand-in for the Wearable API's PutDataMapRequest (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

/**
 * A data item being built.
 */
public class PutDataMapRequest {
    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest();
    }
}
