/*
 * Stand-in for the Wearable API's MessageApi (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sends messages to the paired node and hands the ones that arrive to the listeners.
 */
public class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public static class SendMessageResult {
        private final Status m_status;

        SendMessageResult(Status status) {
            m_status = status;
        }

        public Status getStatus() {
            return m_status;
        }
    }

    MessageApi() {
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        DataLayer.of(client.getContext()).m_messageListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        DataLayer.of(client.getContext()).m_messageListeners.remove(listener);
    }

    /**
     * Succeeds, and delivers the message, only when the node is the paired node and it is connected.
     */
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        DataLayer layer = DataLayer.of(client.getContext());
        boolean sent = layer.isPeerConnected() && DataLayer.PEER.getId().equals(nodeId);
        if (sent) {
            layer.deliver(new MessageEvent(path, data));
        }
        return new PendingResult<>(new SendMessageResult(new Status(sent)));
    }
}
