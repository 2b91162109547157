/*
 * Stand-in for the Wearable data layer that Google Play services keeps between this device and its
 * paired device, which no machine here has. The phone's and the watch's code share it in one process.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One data layer per process, that is per Application: the paired node (connected at first), the
 * listeners and the data items. Everything it delivers arrives on the main thread.
 */
final class DataLayer {
    private static final String ACTION_BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";

    static final Node PEER = new Node("paired-node");

    private static DataLayer s_current = null;

    private final Context m_app;
    private boolean m_peerConnected = true;
    final List<MessageApi.MessageListener> m_messageListeners = new CopyOnWriteArrayList<>();
    final List<NodeApi.NodeListener> m_nodeListeners = new CopyOnWriteArrayList<>();
    final List<PutDataRequest> m_dataItems = new CopyOnWriteArrayList<>();

    private DataLayer(Context app) {
        m_app = app;
    }

    static synchronized DataLayer of(Context context) {
        Context app = context.getApplicationContext();
        if ((s_current == null) || (s_current.m_app != app)) {
            s_current = new DataLayer(app);
        }
        return s_current;
    }

    synchronized boolean isPeerConnected() {
        return m_peerConnected;
    }

    void setPeerConnected(final boolean connected) {
        synchronized (this) {
            if (m_peerConnected == connected) {
                return;
            }
            m_peerConnected = connected;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (NodeApi.NodeListener listener : m_nodeListeners) {
                    if (connected) {
                        listener.onPeerConnected(PEER);
                    } else {
                        listener.onPeerDisconnected(PEER);
                    }
                }
            }
        });
    }

    /**
     * Hands the message to every message listener and to the app's listener service, which is
     * created for it and given the app's context, as Android would.
     */
    void deliver(final MessageEvent event) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MessageApi.MessageListener listener : m_messageListeners) {
                    listener.onMessageReceived(event);
                }
                Intent bind = new Intent(ACTION_BIND_LISTENER).setPackage(m_app.getPackageName());
                for (ResolveInfo info : m_app.getPackageManager().queryIntentServices(bind, 0)) {
                    WearableListenerService service = createService(info.serviceInfo.name);
                    service.onCreate();
                    service.onMessageReceived(event);
                    service.onDestroy();
                }
            }
        });
    }

    private WearableListenerService createService(String className) {
        try {
            WearableListenerService service = (WearableListenerService) Class.forName(className, true, m_app.getClassLoader()).getDeclaredConstructor().newInstance();
            service.attach(m_app);
            return service;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + className, ex);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
