/*
 * Stand-in for Google Play services' GoogleApiClient (the Wearable data layer, which needs the Play
 * services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the local data layer; connecting always succeeds, whether or not the paired
 * device is connected.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public static class Builder {
        private final Context m_context;
        private final List<ConnectionCallbacks> m_callbacks = new ArrayList<>();

        public Builder(Context context) {
            m_context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            m_callbacks.add(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(m_context, m_callbacks);
        }
    }

    private final Context m_context;
    private final List<ConnectionCallbacks> m_callbacks;
    private volatile boolean m_connected = false;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        m_context = context;
        m_callbacks = callbacks;
    }

    public Context getContext() {
        return m_context;
    }

    /**
     * Connects and tells the callbacks on the main thread.
     */
    public void connect() {
        m_connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionCallbacks callbacks : m_callbacks) {
                    if (m_connected) {
                        callbacks.onConnected(null);
                    }
                }
            }
        });
    }

    public ConnectionResult blockingConnect() {
        m_connected = true;
        return new ConnectionResult(true);
    }

    public void disconnect() {
        m_connected = false;
    }

    public boolean isConnected() {
        return m_connected;
    }
}
