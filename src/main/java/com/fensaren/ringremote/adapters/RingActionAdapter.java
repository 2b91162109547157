/*
 * Supplies a two-row wearable grid pager of ring actions: row 0 holds the three ringer modes and
 * row 1 the two volume steps. getFragment builds each cell lazily through identifyAction and
 * RingActionFragment.create, hands it the shared click interface and caches it. The pager reports
 * focus moves through setCurrentColumnForRow, which feeds getFocusedRow, getFocusedColumn and
 * getCurrentColumnForRow, while getColumnPosition maps a ring type back to its mode column.
 */
package com.fensaren.ringremote.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.fensaren.ringremote.fragments.RingActionFragment;
import com.fensaren.ringremote.helpers.RingType;

public class RingActionAdapter extends FragmentGridPagerAdapter
{
    public static int ROW_RING_MODE = 0;
    public static int ROW_VOLUME = 1;

    /**
     * Cache of built cells indexed by row*3+column: the mode row uses slots 0-2 and the volume row
     * slots 3-4, so five slots suffice only while the volume row keeps two columns.
     */
    private RingActionFragment[] m_fragments = null;
    private RingActionFragment.RingActionInterface m_interface = null;

    private int m_currRow = 0;
    private int m_currCol = 0;
    /**
     * Last column focused in the mode row, kept apart from m_currCol so the pager can return to
     * that row on the same mode.
     */
    private int m_lastModeCol = 0;

    public RingActionAdapter(RingActionFragment.RingActionInterface actionInterface, FragmentManager fm) {
        super(fm);

        m_interface = actionInterface;
        m_fragments = new RingActionFragment[5];
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // Example: row 1, column 1 gives 1*3+1 = 4, the last slot.
        RingActionFragment newFragment = m_fragments[row * 3 + column];

        if (newFragment == null) {
            newFragment = RingActionFragment.create(identifyAction(row, column));
            newFragment.setInterface(m_interface);

            m_fragments[row * 3 + column] = newFragment;
        }

        return newFragment;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public int getColumnCount(int row) {
        return row == ROW_RING_MODE ? 3 : 2;
    }

    @Override
    protected void setCurrentColumnForRow(int row, int currentColumn) {
        super.setCurrentColumnForRow(row, currentColumn);

        m_currRow = row;
        m_currCol = currentColumn;

        if (row == ROW_RING_MODE) {
            m_lastModeCol = currentColumn;
        }
    }

    @Override
    public int getCurrentColumnForRow(int row, int currentColumn) {
        // The volume row always reopens at column 0, the mode row at its last focused column.
        int result = 0;

        if (row == ROW_RING_MODE) {
            result = m_lastModeCol;
        }

        return result;
    }

    private RingActionFragment.RingAction identifyAction(int row, int col)
    {
        RingActionFragment.RingAction action = null;

        if (row == ROW_RING_MODE) {
            if (col == 0) {
                action = RingActionFragment.RingAction.NORMAL;
            } else if (col == 1) {
                action = RingActionFragment.RingAction.VIBRATE;
            } else if (col == 2) {
                action = RingActionFragment.RingAction.MUTE;
            }
        } else if (row == ROW_VOLUME) {
            if (col == 0) {
                action = RingActionFragment.RingAction.VOLUME_UP;
            } else if (col == 1) {
                action = RingActionFragment.RingAction.VOLUME_DOWN;
            }
        }

        return action;
    }

    /**
     * Maps a ring type to its mode-row column in the same order as identifyAction; null or an
     * unmatched type gives column 0.
     */
    public int getColumnPosition(RingType type)
    {
        int result = 0;

        if (type != null) {
            if (type == RingType.NORMAL) {
                result = 0;
            } else if (type == RingType.VIBRATE) {
                result = 1;
            } else if (type == RingType.SILENT) {
                result = 2;
            }
        }

        return result;
    }

    public int getFocusedRow() {
        return m_currRow;
    }

    public int getFocusedColumn() {
        return m_currCol;
    }
}
