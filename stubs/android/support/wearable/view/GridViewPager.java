/*
 * Stand-in for the watch UI library's GridViewPager (com.google.android.support:wearable is not
 * served). Only what the project calls.
 */
package android.support.wearable.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows, inside itself, the adapter's fragment for the current cell. A swipe moves one page:
 * sideways within the row, or up or down to the next row.
 */
public class GridViewPager extends FrameLayout {
    /**
     * Only this idle state is ever reported by this stub, through settle; the library's pager also
     * reports dragging and settling states through onPageScrollStateChanged while a page moves.
     */
    public static final int SCROLL_STATE_IDLE = 0;

    private static final long DURATION_SCROLL = 250;

    public interface OnPageChangeListener {
        void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels, int columnOffsetPixels);
        void onPageSelected(int row, int column);
        void onPageScrollStateChanged(int state);
    }

    private final int m_touchSlop;
    private FragmentGridPagerAdapter m_adapter = null;
    private OnPageChangeListener m_listener = null;
    private int m_row = 0;
    private int m_column = 0;
    private float m_downX = 0;
    private float m_downY = 0;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        m_adapter = adapter;
        m_row = 0;
        m_column = 0;
        showCurrentFragment();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        m_listener = listener;
    }

    public void setCurrentItem(int row, int column, boolean smoothScroll) {
        moveTo(row, column, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            m_downX = event.getX();
            m_downY = event.getY();
        }
        // Takes the gesture from the page once the finger has moved beyond the touch slop.
        return (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                && (Math.hypot(event.getX() - m_downX, event.getY() - m_downY) > m_touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub the page does not follow the finger: nothing moves until ACTION_UP, and
        // then at most one page, whereas the library's pager drags its pages along with the finger
        // during the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            m_downX = event.getX();
            m_downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            swipe(event.getX() - m_downX, event.getY() - m_downY);
        }
        return true;
    }

    /**
     * A finger moving left shows the next column, one moving up the next row.
     */
    private void swipe(float dx, float dy) {
        if ((m_adapter == null) || (Math.max(Math.abs(dx), Math.abs(dy)) <= m_touchSlop)) {
            return;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            int column = m_column + (dx < 0 ? 1 : -1);
            if ((column >= 0) && (column < m_adapter.getColumnCount(m_row))) {
                moveTo(m_row, column, true);
            }
        } else {
            int row = m_row + (dy < 0 ? 1 : -1);
            if ((row >= 0) && (row < m_adapter.getRowCount())) {
                moveTo(row, m_adapter.getCurrentColumnForRow(row, m_column), true);
            }
        }
    }

    private void moveTo(final int row, final int column, boolean smooth) {
        final int fromRow = m_row;
        final int fromColumn = m_column;
        if (!smooth) {
            reportScroll(fromRow, fromColumn, row, column, 1.0f);
            settle(row, column);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(DURATION_SCROLL);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                reportScroll(fromRow, fromColumn, row, column, animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settle(row, column);
            }
        });
        animator.start();
    }

    /**
     * Reports the scroll from the lower of the two pages, with an offset from 0 to 1 towards the
     * higher one (from 1 to 0 when moving back).
     */
    private void reportScroll(int fromRow, int fromColumn, int toRow, int toColumn, float fraction) {
        if (m_listener == null) {
            return;
        }
        boolean vertical = fromRow != toRow;
        int row = Math.min(fromRow, toRow);
        int column = vertical ? (row == fromRow ? fromColumn : toColumn) : Math.min(fromColumn, toColumn);
        float offset = vertical
                ? fromRow + ((toRow - fromRow) * fraction) - row
                : fromColumn + ((toColumn - fromColumn) * fraction) - column;
        if (vertical) {
            m_listener.onPageScrolled(row, column, offset, 0, Math.round(offset * getHeight()), 0);
        } else {
            m_listener.onPageScrolled(row, column, 0, offset, 0, Math.round(offset * getWidth()));
        }
    }

    private void settle(int row, int column) {
        m_row = row;
        m_column = column;
        showCurrentFragment();
        m_adapter.setCurrentColumnForRow(row, column);
        if (m_listener != null) {
            m_listener.onPageSelected(row, column);
            m_listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    private void showCurrentFragment() {
        m_adapter.getFragmentManager().beginTransaction()
                .replace(getId(), m_adapter.getFragment(m_row, m_column))
                .commitNowAllowingStateLoss();
    }
}
