/*
 * Stand-in for Google Play services' ConnectionResult (the Wearable data layer, which needs the
 * Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.common;

/**
 * The outcome of connecting a GoogleApiClient.
 */
public class ConnectionResult {
    private final boolean m_success;

    public ConnectionResult(boolean success) {
        m_success = success;
    }

    public boolean isSuccess() {
        return m_success;
    }
}
