package com.fensaren.ringremote.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

/**
 * Forwards local ringer mode changes to the paired device. Changes this app applied because a
 * wearable asked for them are not echoed back.
 */
public class RingChangeReceiver extends BroadcastReceiver {
    /**
     * Kept in the default shared preferences, not the file CommunicationHelper uses.
     */
    private static final String PREF_RING_UPDATE_FROM_WEARABLE = "RecentRingTypeUpdateOriginatedFromWearable";

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        RingType currentRingMode = RingType.fromSystemValue(audioManager.getRingerMode());
        // Skipping the send when the wearable caused the change stops the two devices bouncing the
        // same mode back and forth.
        if ((currentRingMode != null) && (!isRingTypeUpdateFromWearable(context))) {
            CommunicationHelper.sendRingType(context, currentRingMode, -1, null);
        }
        // The flag is cleared after every broadcast, so it suppresses only the next change.
        setRingTypeUpdatedFromWearable(context, false);
    }

    /**
     * Determine if the most recent ringertype change that we received originated from a wearable device.
     *
     * @param context
     * @return
     */
    public static boolean isRingTypeUpdateFromWearable(Context context) {
        boolean updatedFromWearable = false;
        if (context != null) {
            updatedFromWearable = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_RING_UPDATE_FROM_WEARABLE, false);
        }
        return updatedFromWearable;
    }

    /**
     * Denotes whether the most recent ringertype change that we received originated from a wearable device.
     *
     * @param context
     * @param fromWearable
     */
    public static void setRingTypeUpdatedFromWearable(Context context, boolean fromWearable) {
        if (context != null) {
            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            prefEditor.putBoolean(PREF_RING_UPDATE_FROM_WEARABLE, fromWearable);
            prefEditor.commit();
        }
    }
}
