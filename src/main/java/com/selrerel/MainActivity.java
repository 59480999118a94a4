package com.selrerel;

import android.app.Activity;
import android.os.Bundle;

import com.jallalio.iran.CustomVideoDialog;

/**
 * Launcher activity: makes the startup call the Flipper hook is written for (this app has no React
 * instance manager) and shows the disclaimer dialog.
 */
public class MainActivity extends Activity {
    /**
     * Nothing checks savedInstanceState, so the dialog is shown again whenever the activity is
     * recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactNativeFlipper.initializeFlipper(this, null);
        CustomVideoDialog.showVideoDialog(this);
    }
}
