/*
 * Stand-in for the Wearable API's MessageEvent (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

/**
 * A message as it arrives: the path it was sent to and its payload.
 */
public class MessageEvent {
    private final String m_path;
    private final byte[] m_data;

    public MessageEvent(String path, byte[] data) {
        m_path = path;
        m_data = data;
    }

    public String getPath() {
        return m_path;
    }

    public byte[] getData() {
        return m_data;
    }
}
