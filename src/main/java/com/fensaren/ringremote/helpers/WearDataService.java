/*
 * Handles messages arriving from the paired device. onMessageReceived tries the ring-type path
 * first, then the current-mode request, and finally the volume path, so one message triggers at
 * most one action. A ring-type change is applied through setRingType, which raises the shared
 * RingChangeReceiver flag before changing the mode so that the resulting ringer broadcast is not
 * sent back to the sender.
 */
package com.fensaren.ringremote.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearDataService extends WearableListenerService {
    /**
     * Length of the vibration that confirms a switch to vibrate mode.
     */
    private static final int VIBRATE_DURATION = 500; // in milliseconds

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        RingType ringType = CommunicationHelper.parseRingType(messageEvent);
        if (ringType != null) {
            setRingType(ringType);
        } else if (CommunicationHelper.isMessageRequestingCurrentRingMode(messageEvent)) {
            ringType = RingType.getCurrent((AudioManager) getSystemService(Context.AUDIO_SERVICE));
            if (ringType != null) {
                // Replies with the current mode over the ring-type path; identifier -1 and no
                // callback because the result is not tracked.
                CommunicationHelper.sendRingType(this, ringType, -1, null);
            }
        } else {
            int volumeAdjustment = CommunicationHelper.parseVolumeAdjustment(messageEvent);
            if (volumeAdjustment != 0) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The adjustment of 1 or -1 matches AudioManager.ADJUST_RAISE and ADJUST_LOWER,
                // applied to the suggested stream with the volume UI shown and a feedback sound
                // played.
                audioManager.adjustSuggestedStreamVolume(volumeAdjustment, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }

    /**
     * Updates the ringer mode to match the new identity.
     *
     * @param ringType
     */
    private void setRingType(RingType ringType) {
        if (ringType != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Skipping an unchanged mode keeps the flag from being raised when no change is made.
            if (audioManager.getRingerMode() != ringType.getSystemValue()) {
                // Must be committed before setRingerMode: RingChangeReceiver reads this flag when
                // the mode changes, skips echoing the new mode, then clears it.
                RingChangeReceiver.setRingTypeUpdatedFromWearable(getApplicationContext(), true);
                audioManager.setRingerMode(ringType.getSystemValue());

                // The new mode is confirmed with a sound for NORMAL and with a vibration for
                // VIBRATE; SILENT gets no feedback.
                if (ringType == RingType.NORMAL) {
                    try {
                        // Play the default notification sound to signal the change to normal mode
                        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        if (notificationSound != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this.getApplicationContext(), notificationSound);
                            if (ringtone != null) {
                                ringtone.play();
                            }
                        }
                    } catch (Exception ex) {
                        // Do nothing
                    }
                } else if (ringType == RingType.VIBRATE) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(VIBRATE_DURATION);
                }
            }
        }
    }
}
