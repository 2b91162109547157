/*
 * Shows one ring action as a circled, pressable icon with a title on a wearable screen and reports
 * taps to a listener. create stores the action's integer code in the fragment arguments,
 * onCreateView reads it back through RingAction.fromInt to pick the label and icon, and
 * setInterface supplies the listener the click handler calls. Ringer-mode actions take their text
 * and image from RingType, while the two volume actions use fixed resources.
 */
package com.fensaren.ringremote.fragments;

import android.app.Fragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaren.ringremote.R;
import com.fensaren.ringremote.helpers.RingType;

public class RingActionFragment extends Fragment
{
    /**
     * The integer codes are what travel in the argument Bundle, since the enum itself is stored as
     * an int.
     */
    public enum RingAction {
        NORMAL(0),
        VIBRATE(1),
        MUTE(2),
        VOLUME_UP(3),
        VOLUME_DOWN(4);

        public final int intValue;

        private RingAction(int value) {
            intValue = value;
        }

        /**
         * Reverses intValue; any code outside 0-4 yields null.
         */
        public static RingAction fromInt(int value)
        {
            RingAction result = null;

            if (value == NORMAL.intValue) {
                result = NORMAL;
            } else if (value == VIBRATE.intValue) {
                result = VIBRATE;
            } else if (value == MUTE.intValue) {
                result = MUTE;
            } else if (value == VOLUME_UP.intValue) {
                result = VOLUME_UP;
            } else if (value == VOLUME_DOWN.intValue) {
                result = VOLUME_DOWN;
            }

            return result;
        }

        /**
         * Only the three mode actions have a RingType; the volume actions return null, which makes
         * onCreateView fall through to its volume branches.
         */
        public RingType toRingType()
        {
            RingType result = null;

            if (this == NORMAL) {
                result = RingType.NORMAL;
            } else if (this == VIBRATE) {
                result = RingType.VIBRATE;
            } else if (this == MUTE) {
                result = RingType.SILENT;
            }

            return result;
        }
    }

    private static final String EXTRA_RING_ACTION = "FragmentsRingOption";

    private RingAction m_action = null;
    private RingActionInterface m_interface = null;

    private CircledImageView m_ivBackground = null;
    private ImageView m_ivIcon = null;
    private TextView m_lblTitle = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Reading the action from the arguments rather than a field lets a fragment that the
        // framework recreates recover its action.
        m_action = RingAction.fromInt(getArguments().getInt(EXTRA_RING_ACTION));

        ViewGroup vRoot = (ViewGroup)inflater.inflate(R.layout.fragment_ring_item, container, false);

        m_ivBackground = ((CircledImageView)vRoot.findViewById(R.id.ivMenuCircle));
        m_ivIcon = ((ImageView)vRoot.findViewById(R.id.ivMenuIcon));
        m_lblTitle = ((TextView)vRoot.findViewById(R.id.lblTitle));

        m_ivBackground.setVisibility(View.VISIBLE);
        // The dimensions are halved because setCircleRadius takes a radius while the resources
        // hold the full size.
        m_ivBackground.setCircleRadius(getResources().getDimension(R.dimen.menu_background_size_normal) / 2);
        m_ivBackground.setCircleRadiusPressed(getResources().getDimension(R.dimen.menu_background_size_pressed) / 2);

        // A state list uses the first entry that matches, so the pressed colour must come before
        // the empty catch-all state or it would never show.
        m_ivBackground.setCircleColorStateList(new ColorStateList(
                new int[][]{
                        {android.R.attr.state_pressed},
                        {}
                },
                new int[]{
                        getResources().getColor(R.color.theme_default_menu_background_pressed),
                        getResources().getColor(R.color.theme_default_menu_background_normal)
                })

        );

        RingType currType = m_action.toRingType();

        if (currType != null) {
            m_lblTitle.setText(currType.getName(getActivity()));
            m_ivIcon.setImageResource(currType.getDrawableId());
        } else if (m_action == RingAction.VOLUME_UP) {
            m_lblTitle.setText(R.string.ring_name_volume_up);
            m_ivIcon.setImageResource(R.drawable.volume_up);
        } else if (m_action == RingAction.VOLUME_DOWN) {
            m_lblTitle.setText(R.string.ring_name_volume_down);
            m_ivIcon.setImageResource(R.drawable.volume_down);
        }

        m_ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setInterface may be called before or
                // after the view is built; with none set, taps do nothing.
                if (m_interface != null) {
                    m_interface.actionClicked(m_action);
                }
            }
        });

        return vRoot;
    }

    /**
     * Returns null for a null action instead of a fragment.
     */
    public static RingActionFragment create(RingAction action)
    {
        RingActionFragment result = null;

        if (action != null) {
            result = new RingActionFragment();

            Bundle arguments = new Bundle();
            arguments.putInt(EXTRA_RING_ACTION, action.intValue);
            result.setArguments(arguments);
        }

        return result;
    }

    public void setInterface(RingActionInterface actionInterface) {
        m_interface = actionInterface;
    }

    public interface RingActionInterface
    {
        void actionClicked(RingAction action);
    }
}
