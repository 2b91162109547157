package com.fensaren.ringremote.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.fensaren.ringremote.R;

/**
 * Shows the app's name, its version number and how to use it.
 */
public class AboutActivity extends Activity {
    public static Intent create(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView lblVersionNumber = (TextView) findViewById(R.id.lblVersionNumber);
        try {
            // The version name is the one the manifest gives.
            lblVersionNumber.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            // Do nothing - the label stays empty
        }
    }
}
