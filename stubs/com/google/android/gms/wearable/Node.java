/*
 * Stand-in for the Wearable API's Node (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

/**
 * A device of the data layer.
 */
public class Node {
    private final String m_id;

    Node(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
