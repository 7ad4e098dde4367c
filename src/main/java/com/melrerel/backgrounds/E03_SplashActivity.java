/*
 * Shows the splash layout, makes its progress bar visible and hands that bar to a SplashLoadTask,
 * which does the loading.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

public class E03_SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress);

        progressBar.setVisibility(View.VISIBLE);
        new SplashLoadTask(this, progressBar).executeTask();
    }
}
