/*
 * Stand-in for Google Play services' Status (the Wearable data layer, which needs the Play services
 * app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.common.api;

/**
 * Whether a data layer call succeeded.
 */
public class Status {
    private final boolean m_success;

    public Status(boolean success) {
        m_success = success;
    }

    public boolean isSuccess() {
        return m_success;
    }

    @Override
    public String toString() {
        return m_success ? "Status{success}" : "Status{failure}";
    }
}
