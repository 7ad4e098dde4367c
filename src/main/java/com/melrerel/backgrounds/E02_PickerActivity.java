/*
 * Picker entry point that runs the splash flow for a result. When that flow returns, it reads the
 * selected index from A01_Application. With no selection (-1) it finishes as canceled. Otherwise
 * it hands the index to a PickerSaveTask. finishWithResult sets the result and closes in one step.
 */
package com.melrerel.backgrounds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrerel.backgrounds.data.FileUtils;

public class E02_PickerActivity extends Activity
{
    final void finishWithResult(int resultCode, Intent data)
    {
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        final A01_Application app = (A01_Application)getApplication();
        final int selectedIndex = app.getSelectedIndex();

        if (selectedIndex == -1)
        {
            finishWithResult(RESULT_CANCELED, null);
        }
        else
        {
            // The same index is passed for both index arguments of PickerSaveTask.
            new PickerSaveTask(this, this, selectedIndex, selectedIndex).executeTask();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startActivityForResult(FileUtils.createActionIntent(this, E03_SplashActivity.class), 0);
    }
}
