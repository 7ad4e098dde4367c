/*
 * Launcher entry that starts the splash activity through FileUtils.createActionIntent and finishes
 * at once, so it never stays on the back stack.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.os.Bundle;

import com.melrerel.backgrounds.data.FileUtils;

public class E01_NormalActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(FileUtils.createActionIntent(this, E03_SplashActivity.class));
        finish();
    }
}
