/*
 * Stand-in for the watch UI library's CircledImageView (com.google.android.support:wearable is not
 * served). Only what the project calls.
 */
package android.support.wearable.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image over a filled circle, whose colour follows the view's state and which grows while
 * pressed.
 */
public class CircledImageView extends ImageView {
    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float m_radius = 0;
    private float m_radiusPressed = 0;
    private ColorStateList m_colors = null;

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleRadius(float radius) {
        m_radius = radius;
        invalidate();
    }

    public void setCircleRadiusPressed(float radius) {
        m_radiusPressed = radius;
        invalidate();
    }

    public void setCircleColorStateList(ColorStateList colors) {
        m_colors = colors;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_colors != null) {
            m_paint.setColor(m_colors.getColorForState(getDrawableState(), m_colors.getDefaultColor()));
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, isPressed() ? m_radiusPressed : m_radius, m_paint);
        }
        super.onDraw(canvas);
    }
}
