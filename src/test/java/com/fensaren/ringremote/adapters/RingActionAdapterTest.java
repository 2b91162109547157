/*
 * Builds the action adapter on a selector's fragment manager and checks its grid (a three-column
 * mode row over a two-column volume row), that each cell reuses one fragment carrying its action,
 * how ring types map to columns, and how each row remembers or resets its column. The adapter
 * keeps the last column set per row and the focused cell, so the last test's assertions depend on
 * the order of its calls.
 */
package com.fensaren.ringremote.adapters;

import android.app.Fragment;

import com.fensaren.ringremote.activities.RingSelectorActivity;
import com.fensaren.ringremote.fragments.RingActionFragment.RingAction;
import com.fensaren.ringremote.helpers.RingType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RingActionAdapterTest {
    /**
     * The adapter is built with null as its first argument; only the fragment manager comes from
     * the selector activity.
     */
    private final RingActionAdapter m_adapter = new RingActionAdapter(null, Robolectric.setupActivity(RingSelectorActivity.class).getFragmentManager());

    /**
     * Asking twice for a cell must give the same instance, and the int stored under
     * FragmentsRingOption must decode to that cell's action.
     */
    @Test
    public void eachCellHasOneCachedFragmentForItsAction() {
        RingAction[][] actions = {{RingAction.NORMAL, RingAction.VIBRATE, RingAction.MUTE}, {RingAction.VOLUME_UP, RingAction.VOLUME_DOWN}};
        assertEquals(actions.length, m_adapter.getRowCount());
        for (int row = 0; row < actions.length; row++) {
            assertEquals(actions[row].length, m_adapter.getColumnCount(row));
            for (int column = 0; column < actions[row].length; column++) {
                Fragment fragment = m_adapter.getFragment(row, column);
                assertSame(fragment, m_adapter.getFragment(row, column));
                assertEquals(actions[row][column], RingAction.fromInt(fragment.getArguments().getInt("FragmentsRingOption")));
            }
        }
        // The first cells of the two rows are separate fragments, so caching is per cell and not
        // per column.
        assertNotSame(m_adapter.getFragment(0, 0), m_adapter.getFragment(1, 0));
    }

    @Test
    public void columnPositionFollowsTheModeRow() {
        assertEquals(0, m_adapter.getColumnPosition(RingType.NORMAL));
        assertEquals(1, m_adapter.getColumnPosition(RingType.VIBRATE));
        assertEquals(2, m_adapter.getColumnPosition(RingType.SILENT));
        // No ring type falls back to the first column.
        assertEquals(0, m_adapter.getColumnPosition(null));
    }

    /**
     * The focused cell follows the last row set; the mode row returns its remembered column 2 over
     * the passed 0, while the volume row gives 0 even though 1 was set and 2 passed.
     */
    @Test
    public void modeRowReopensAtItsLastColumnAndOtherRowsAtTheFirst() {
        m_adapter.setCurrentColumnForRow(RingActionAdapter.ROW_RING_MODE, 2);
        m_adapter.setCurrentColumnForRow(RingActionAdapter.ROW_VOLUME, 1);
        assertEquals(RingActionAdapter.ROW_VOLUME, m_adapter.getFocusedRow());
        assertEquals(1, m_adapter.getFocusedColumn());
        assertEquals(2, m_adapter.getCurrentColumnForRow(RingActionAdapter.ROW_RING_MODE, 0));
        assertEquals(0, m_adapter.getCurrentColumnForRow(RingActionAdapter.ROW_VOLUME, 2));
    }
}
