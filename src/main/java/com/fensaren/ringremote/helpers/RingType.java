/*
 * Maps each user-selectable ringer mode to the AudioManager ringer-mode constant, a string
 * identifier, a display position, an icon and a localized name. The identifier is the value that
 * crosses devices and storage: CommunicationHelper appends it to the ring-type message path and
 * caches it in preferences, and fromIdentifier turns it back into a constant. fromSystemValue and
 * getCurrent translate the platform's ringer mode, and getNext gives the order for stepping
 * through the modes.
 */
package com.fensaren.ringremote.helpers;

import android.content.Context;
import android.media.AudioManager;

import com.fensaren.ringremote.R;

public enum RingType {
    // Ring types that the user can choose between
    NORMAL(0, "RingTypeNormal"),
    VIBRATE(1, "RingTypeVibrate"),
    SILENT(2, "RingTypeSilent");

    /**
     * Position within the order NORMAL, VIBRATE, SILENT, returned by getPosition; it is separate
     * from the AudioManager value returned by getSystemValue.
     */
    private final int m_val;
    /**
     * Must stay unique per constant, since fromIdentifier matches by exact string equality and the
     * value is sent inside message paths.
     */
    private final String m_identifier;

    RingType(int intVal, String identifier) {
        m_val = intVal;
        m_identifier = identifier;
    }

    /**
     * Retrieves a RingType instance based on a passed-in identifier.
     *
     * @param identifier
     * @return
     */
    public static RingType fromIdentifier(String identifier) {
        // Null, empty or unrecognised identifiers all yield null, so callers must null-check; for
        // example "RingTypeSilent" yields SILENT, while "ringtypesilent" yields null because
        // matching is case-sensitive.
        RingType ringType = null;
        if ((identifier != null) && (identifier.length() > 0)) {
            if (identifier.equals(NORMAL.getIdentifier())) {
                ringType = NORMAL;
            } else if (identifier.equals(SILENT.getIdentifier())) {
                ringType = SILENT;
            } else if (identifier.equals(VIBRATE.getIdentifier())) {
                ringType = VIBRATE;
            }
        }
        return ringType;
    }

    /**
     * Retrieves a RingType instance corresponding to a system ringer mode value.
     *
     * @param systemValue
     * @return
     */
    public static RingType fromSystemValue(int systemValue) {
        RingType ringType = null;
        // Compares against getSystemValue for each constant, so a ringer mode outside the three
        // handled ones returns null.
        if (systemValue == NORMAL.getSystemValue()) {
            ringType = NORMAL;
        } else if (systemValue == SILENT.getSystemValue()) {
            ringType = SILENT;
        } else if (systemValue == VIBRATE.getSystemValue()) {
            ringType = VIBRATE;
        }
        return ringType;
    }

    /**
     * From a RingerMode, retrieves the matching RingType instance.
     *
     * @param audioManager
     * @return
     */
    public static RingType getCurrent(AudioManager audioManager) {
        RingType ringType = null;
        if (audioManager != null) {
            // Same mapping as fromSystemValue but reads the mode straight from the manager;
            // returns null for a null manager or an unhandled mode.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                    ringType = RingType.NORMAL;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    ringType = RingType.VIBRATE;
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    ringType = RingType.SILENT;
                    break;
            }
        }
        return ringType;
    }

    public RingType getNext(){
        // SILENT has no case, so it falls back to this initial NORMAL, giving the cycle NORMAL,
        // VIBRATE, SILENT, NORMAL.
        RingType nextRingType = RingType.NORMAL;
        switch(this){
            case NORMAL:
                nextRingType = RingType.VIBRATE;
                break;

            case VIBRATE:
                nextRingType = RingType.SILENT;
                break;

            // Note default case is Normal by default - cycle back to beginning
        }
        return nextRingType;
    }

    public int getDrawableId() {
        // This -1, like the one in getSystemValue, is returned only for a constant without a case;
        // every current constant has one.
        int drawableId = -1;
        switch (this) {
            case NORMAL:
                drawableId = R.drawable.ring_normal;
                break;
            case VIBRATE:
                drawableId = R.drawable.ring_vibrate;
                break;
            case SILENT:
                drawableId = R.drawable.ring_mute;
                break;
        }
        return drawableId;
    }

    public int getPosition() {
        return m_val;
    }

    public int getSystemValue() {
        int systemValue = -1;
        switch (this) {
            case NORMAL:
                systemValue = AudioManager.RINGER_MODE_NORMAL;
                break;
            case VIBRATE:
                systemValue = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case SILENT:
                systemValue = AudioManager.RINGER_MODE_SILENT;
                break;
        }
        return systemValue;
    }

    /**
     * Gets the string identifier that uniquely identifies this ring type.
     *
     * @return
     */
    public String getIdentifier() {
        return m_identifier;
    }

    public String getName(Context context) {
        String name = null;
        // Returns null when context is null, because the names come from string resources.
        if (context != null) {
            switch (this) {
                case NORMAL:
                    name = context.getString(R.string.ring_name_normal);
                    break;
                case VIBRATE:
                    name = context.getString(R.string.ring_name_vibrate);
                    break;
                case SILENT:
                    name = context.getString(R.string.ring_name_silent);
                    break;
            }
        }
        return name;
    }
}
