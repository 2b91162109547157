/*
 * Stand-in for the Wearable API's DataApi (the Wearable data layer, which needs the Play services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Keeps the data items put into the data layer.
 */
public class DataApi {
    public static class DataItemResult {
        private final Status m_status;

        DataItemResult(Status status) {
            m_status = status;
        }

        public Status getStatus() {
            return m_status;
        }
    }

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataLayer.of(client.getContext()).m_dataItems.add(request);
        return new PendingResult<>(new DataItemResult(new Status(true)));
    }
}
