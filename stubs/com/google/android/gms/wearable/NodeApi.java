/*
 * Stand-in for the Wearable API's NodeApi (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.List;

/**
 * Tells which nodes are connected, and tells the listeners when the paired node connects or
 * disconnects.
 */
public class NodeApi {
    public interface NodeListener {
        void onPeerConnected(Node peer);
        void onPeerDisconnected(Node peer);
    }

    public static class GetConnectedNodesResult {
        private final List<Node> m_nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            m_nodes = nodes;
        }

        public List<Node> getNodes() {
            return m_nodes;
        }
    }

    NodeApi() {
    }

    public void addListener(GoogleApiClient client, NodeListener listener) {
        DataLayer.of(client.getContext()).m_nodeListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, NodeListener listener) {
        DataLayer.of(client.getContext()).m_nodeListeners.remove(listener);
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = DataLayer.of(client.getContext()).isPeerConnected()
                ? Collections.singletonList(DataLayer.PEER)
                : Collections.<Node>emptyList();
        return new PendingResult<>(new GetConnectedNodesResult(nodes));
    }
}
