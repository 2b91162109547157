/*
 * Stand-in for the watch UI library's ConfirmationActivity (com.google.android.support:wearable is
 * not served). Only what the project calls.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a confirmation for the intent's animation_type (1 success, 2 open on phone, 3 failure) as
 * a circle in that type's colour, with the intent's message below it, then finishes itself.
 */
public class ConfirmationActivity extends Activity {
    private static final long DURATION_SHOWN = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("animation_type", 1);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setSize(96, 96);
        shape.setColor(type == 3 ? Color.RED : (type == 2 ? Color.BLUE : Color.GREEN));
        ImageView ivShape = new ImageView(this);
        ivShape.setImageDrawable(shape);
        TextView lblMessage = new TextView(this);
        lblMessage.setText(getIntent().getStringExtra("message"));
        lblMessage.setTextColor(Color.WHITE);
        LinearLayout vRoot = new LinearLayout(this);
        vRoot.setOrientation(LinearLayout.VERTICAL);
        vRoot.setGravity(Gravity.CENTER);
        vRoot.setBackgroundColor(Color.BLACK);
        vRoot.addView(ivShape);
        vRoot.addView(lblMessage);
        setContentView(vRoot);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DURATION_SHOWN);
    }
}
