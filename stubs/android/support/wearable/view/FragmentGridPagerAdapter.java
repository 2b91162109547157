/*
 * Stand-in for the watch UI library's FragmentGridPagerAdapter (com.google.android.support:wearable
 * is not served). Only what the project calls.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Gives a GridViewPager one fragment for each cell of its rows and columns.
 */
public abstract class FragmentGridPagerAdapter {
    private final FragmentManager m_fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        m_fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /**
     * Told by the pager once it comes to rest on a cell.
     */
    protected void setCurrentColumnForRow(int row, int currentColumn) {
    }

    /**
     * The column that the pager shows when it moves to the row from the given column.
     */
    public int getCurrentColumnForRow(int row, int currentColumn) {
        return currentColumn;
    }

    FragmentManager getFragmentManager() {
        return m_fragmentManager;
    }
}
