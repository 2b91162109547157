package com.fensaren.ringremote.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

/**
 * Sends and parses messages between this device and a paired device. The value travels in the
 * message path itself, so both sides must build and parse paths with the same constants.
 */
public class CommunicationHelper {
    /**
     * Kept in the package-named preferences file, which is separate from the default preferences
     * that RingChangeReceiver uses.
     */
    private static final String PREF_KEY_RING_TYPE = "CurrRingType";

    /**
     * The ring type identifier is appended to this prefix, e.g. "/ringType/RingTypeSilent". The
     * parser takes everything after the prefix's length.
     */
    private static final String MAP_PATH_RING_TYPE_CHANGED = "/ringType/";
    /**
     * The direction is appended to this prefix, giving "/volumeUpdate/1" or "/volumeUpdate/-1".
     */
    private static final String MAP_PATH_UPDATE_VOLUME = "/volumeUpdate/";
    /**
     * Matched exactly on receipt, so no value may be appended to this path.
     */
    private static final String MAP_PATH_FETCH_RING_TYPE = "/determineCurrentRingType";

    /**
     * Applies to each await on its own. One message send does a node lookup and then a send, so it
     * can wait up to 10 seconds, plus connect time.
     */
    private static final long MAX_MESSAGE_DURATION = 5000L; // Maximum duration that each blocking wait may take

    /**
     * Callbacks run from onPostExecute on the main thread. The identifier is the caller's own
     * value passed back, so one listener can tell several requests apart.
     */
    public interface AsynchronousTransmitResult {
        void asyncDataApiSyncSucceeded(int identifier);
        void asyncDataApiSyncFailed(int identifier);
        void asyncMessageTransmitSucceeded(int identifier);
        void asyncMessageTransmitFailed(int identifier);
    }

    /**
     * The purpose of this AsyncTask is to allow communication to be asynchronous. Since the amount
     * of time transmitting data can take is undefined and could take as little as a few milliseconds
     * up to as long as several seconds, this AsyncTask ensures that it can be easily done as needed.
     */
    private static class MessageThread extends AsyncTask<Void, Void, Boolean> {
        private final String m_messagePath;
        private final byte[] m_messagePayload;
        private final AsynchronousTransmitResult m_interface;
        private final int m_identifier;
        private final Context m_context;

        /**
         * Uses the thread pool so that sends run in parallel instead of queuing behind other
         * AsyncTasks. Each send builds and drops its own client.
         */
        public static void transmitMessageAsynchronously(Context context, String path, byte[] payload,
                                                        int identifier, AsynchronousTransmitResult resultInterface) {
            MessageThread messageThread = new MessageThread(context, path, payload, identifier, resultInterface);
            messageThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }

        private MessageThread(Context context, String path, byte[] payload, int identifier, AsynchronousTransmitResult resultInterface) {
            m_context = context;
            m_messagePath = path;
            m_messagePayload = payload;
            m_identifier = identifier;
            m_interface = resultInterface;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return transmitMessage(m_context, m_messagePath, m_messagePayload);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (m_interface != null) {
                // A null result is reported as a failure.
                if ((result != null) && (result)) {
                    m_interface.asyncMessageTransmitSucceeded(m_identifier);
                } else {
                    m_interface.asyncMessageTransmitFailed(m_identifier);
                }
            }
        }
    }

    /**
     * The purpose of this AsyncTask is to allow communication to be asynchronous. Since the amount
     * of time transmitting data can take is undefined and could take as little as a few milliseconds
     * up to as long as several seconds, this AsyncTask ensures that it can be easily done as needed.
     */
    private static class DataSyncThread extends AsyncTask<Void, Void, Boolean> {
        private final PutDataMapRequest m_payload;
        private final AsynchronousTransmitResult m_interface;
        private final int m_identifier;
        private final Context m_context;

        public static void transmitDataItemAsynchronously(Context context, PutDataMapRequest payload,
                                                          int identifier, AsynchronousTransmitResult resultInterface) {
            DataSyncThread syncThread = new DataSyncThread(context, payload, identifier, resultInterface);
            syncThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }

        private DataSyncThread(Context context, PutDataMapRequest payload, int identifier, AsynchronousTransmitResult resultInterface) {
            m_context = context;
            m_payload = payload;
            m_identifier = identifier;
            m_interface = resultInterface;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return transmitDataItem(m_context, m_payload);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (m_interface != null) {
                // A null result is reported as a failure.
                if ((result != null) && (result)) {
                    m_interface.asyncDataApiSyncSucceeded(m_identifier);
                } else {
                    m_interface.asyncDataApiSyncFailed(m_identifier);
                }
            }
        }
    }

    /**
     * Attempts to put a data item into the shared wearable data store.
     *
     * @param context
     * @param payload
     * @return
     */
    private static boolean transmitDataItem(Context context, PutDataMapRequest payload) {
        // Null inputs return false without building a client.
        boolean dataTransmitResult = false;
        if ((context != null) && (payload != null)) {
            GoogleApiClient googleClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            // Blocks until connected, so this must run off the UI thread.
            ConnectionResult connectResult = googleClient.blockingConnect();
            if (connectResult.isSuccess()) {
                DataApi.DataItemResult result =
                        Wearable.DataApi.putDataItem(googleClient, payload.asPutDataRequest()).await(MAX_MESSAGE_DURATION, TimeUnit.MILLISECONDS);
                dataTransmitResult = (result != null) && (result.getStatus() != null) && result.getStatus().isSuccess();
            }
            // Disconnects on every path once the client is built, including a failed connect.
            googleClient.disconnect();
        }
        return dataTransmitResult;
    }

    /**
     * Attempts to transmit a message payload to the first available paired device.
     *
     * @param context
     * @param messagePath
     * @param messagePayload
     * @return
     */
    private static boolean transmitMessage(Context context, String messagePath, byte[] messagePayload) {
        boolean messageTransmitResult = false;
        // A null payload is allowed. Every sender here passes null because the value is carried in
        // the path.
        if ((context != null) && (messagePath != null) && (messagePath.length() > 0)) {
            // GoogleApiClient.blockingConnect must not be called on the UI thread
            GoogleApiClient googleClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            ConnectionResult connectResult = googleClient.blockingConnect();
            if (connectResult.isSuccess()) {
                NodeApi.GetConnectedNodesResult getNodesResult = Wearable.NodeApi.getConnectedNodes(googleClient).await(MAX_MESSAGE_DURATION, TimeUnit.MILLISECONDS);
                String nodeId = null;
                // Only the first connected node is addressed and any others are ignored. With no
                // connected node nothing is sent and the result is false.
                if ((getNodesResult != null) && (getNodesResult.getNodes() != null) && (getNodesResult.getNodes().size() > 0)) {
                    nodeId = getNodesResult.getNodes().get(0).getId();
                }
                if ((nodeId != null) && (nodeId.length() > 0)) {
                    MessageApi.SendMessageResult result =
                            Wearable.MessageApi.sendMessage(googleClient, nodeId, messagePath, messagePayload).await(MAX_MESSAGE_DURATION, TimeUnit.MILLISECONDS);
                    if (result.getStatus().isSuccess()) {
                        messageTransmitResult = true;
                    } else {
                        Log.d("MESSAGE FAILURE", "Failed to transmit message: " + result.getStatus());
                    }
                }
            }
            googleClient.disconnect();
        }
        return messageTransmitResult;
    }

    /**
     * Retrieves the path name that should be used for a message to indicate that the current
     * ring type has changed.
     *
     * @param ringerType
     * @return
     */
    private static String buildRingTypePath(RingType ringerType) {
        // A null ring type gives a null path, which transmitMessage rejects.
        String ringPath = null;
        if (ringerType != null) {
            ringPath = MAP_PATH_RING_TYPE_CHANGED + ringerType.getIdentifier();
        }
        return ringPath;
    }

    /**
     * Stores the ring type locally as the last mode that was set.
     *
     * @param context
     * @param mode
     */
    public static void cacheRingType(Context context, RingType mode) {
        if ((context != null) && (mode != null)) {
            SharedPreferences.Editor prefEditor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            prefEditor.putString(PREF_KEY_RING_TYPE, mode.getIdentifier());
            // commit writes synchronously, so the value is stored before this returns.
            prefEditor.commit();
        }
    }

    /**
     * Retrieves the locally stored ring type that was last set, or null if none is stored.
     *
     * @param context
     * @return
     */
    public static RingType getCachedRingType(Context context) {
        RingType ringType = null;
        if (context != null) {
            SharedPreferences prefReader = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            if (prefReader.contains(PREF_KEY_RING_TYPE)) {
                // An identifier that matches no ring type reads back as null.
                ringType = RingType.fromIdentifier(prefReader.getString(PREF_KEY_RING_TYPE, null));
            }
        }
        return ringType;
    }

    /**
     * Sends an updated ring type.
     * <p/>
     * Should be called from a background thread.
     *
     * @param context
     * @param mode
     */
    public static void sendRingType(Context context, RingType mode) {
        if ((context != null) && (mode != null)) {
            // Blocks the calling thread, and the send result is discarded.
            transmitMessage(context, buildRingTypePath(mode), null);
        }
    }

    /**
     * Sends an updated ring type in an asynchronous manner.
     *
     * @param context
     * @param mode
     * @param identifier
     * @param resultInterface
     */
    public static void sendRingType(Context context, RingType mode, int identifier,
                                    AsynchronousTransmitResult resultInterface) {
        if ((context != null) && (mode != null)) {
            MessageThread.transmitMessageAsynchronously(context, buildRingTypePath(mode), null, identifier, resultInterface);
        }
    }

    /**
     * Sends a notification indicating that the other device should respond with its current ring mode.
     *
     * @param context
     * @param identifier
     * @param resultInterface
     */
    public static void sendIdentifyRingTypeRequest(Context context, int identifier,
                                                   AsynchronousTransmitResult resultInterface) {
        if (context != null) {
            MessageThread.transmitMessageAsynchronously(context, MAP_PATH_FETCH_RING_TYPE, null, identifier, resultInterface);
        }
    }

    /**
     * Sends an updated volume value.
     *
     * @param context
     * @param raiseVolume - true to request a volume increase (+1), false to request a decrease (-1)
     * @param identifier
     * @param resultInterface
     */
    public static void sendVolumeChange(Context context, boolean raiseVolume, int identifier,
                                        AsynchronousTransmitResult resultInterface) {
        if (context != null) {
            // raiseVolume false gives "/volumeUpdate/-1".
            MessageThread.transmitMessageAsynchronously(context, MAP_PATH_UPDATE_VOLUME + (raiseVolume ? 1 : -1), null, identifier, resultInterface);
        }
    }

    /**
     * Parses a message event to identify what ring type (if any), it contains.
     * This is intended to be used to detect incoming ring state changes from other devices.
     *
     * @param event
     * @return - the ring type contained within the message event, or null if the message doesn't contain a valid ring type
     */
    public static RingType parseRingType(MessageEvent event) {
        RingType ringType = null;
        if ((event != null) && (event.getPath() != null)) {
            String path = event.getPath();
            // The substring assumes the prefix starts the path, which is the format the sender
            // builds.
            if (path.contains(MAP_PATH_RING_TYPE_CHANGED)) {
                String value = path.substring(MAP_PATH_RING_TYPE_CHANGED.length());
                ringType = RingType.fromIdentifier(value);
            }
        }
        return ringType;
    }

    /**
     * Parses a message event to identify a requested volume adjustment.
     * This is intended to be used to detect incoming volume changes from other devices to be applied locally.
     *
     * @param event
     * @return -1 if we should decrease our volume, 1 if we should increase our volume, and 0 otherwise
     */
    public static int parseVolumeAdjustment(MessageEvent event) {
        int adjustment = 0;
        if ((event != null) && (event.getPath() != null)) {
            String path = event.getPath();
            if (path.contains(MAP_PATH_UPDATE_VOLUME)) {
                String value = path.substring(MAP_PATH_UPDATE_VOLUME.length());
                try {
                    // Only 1 and -1 are honoured. Any other number, e.g. "/volumeUpdate/2", leaves
                    // the adjustment at 0.
                    int parsedVal = Integer.parseInt(value);
                    if (parsedVal == 1) {
                        adjustment = 1;
                    } else if (parsedVal == -1) {
                        adjustment = -1;
                    }
                } catch (NumberFormatException nfe) {
                    // Do Nothing - bad volume format
                }
            }
        }
        return adjustment;
    }

    /**
     * Determine whether the message event is requesting the current state of the device's ringer mode.
     *
     * @param event
     * @return
     */
    public static boolean isMessageRequestingCurrentRingMode(MessageEvent event) {
        boolean isRequestingCurrentRingMode = false;
        if ((event != null) && (event.getPath() != null)) {
            // Exact match, unlike the prefix checks used for ring type and volume.
            if (event.getPath().equals(MAP_PATH_FETCH_RING_TYPE)) {
                isRequestingCurrentRingMode = true;
            }
        }
        return isRequestingCurrentRingMode;
    }
}
