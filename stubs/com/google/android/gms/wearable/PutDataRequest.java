/*
 * Stand-in for the Wearable API's PutDataRequest (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

/**
 * A data item ready to be put into the data layer.
 */
public class PutDataRequest {
}
