/*
 * Survey screen shown inside a tab. Once its window is attached, onResume posts a
 * SurveySetupRunnable and sets postPending. While that flag is set, back dismisses the survey
 * popup; otherwise back goes to the parent.
 */
package com.melrerel.backgrounds;

import android.app.Activity;

import com.melrerel.backgrounds.data.SurveyPopup;

public class T07_UnsupportedActivity extends Activity {
    SurveyPopup surveyPopup;
    boolean postPending = false;

    static void clearPostPending(T07_UnsupportedActivity activity) {
        activity.postPending = false;
    }

    @Override
    public void onBackPressed() {
        if (postPending)
            surveyPopup.dismiss();
        else
            getParent().onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The token check skips resumes before the window is attached. postPending stops repeated
        // resumes from posting again until clearPostPending resets it.
        if ((getWindow().getDecorView().getWindowToken() != null) && !postPending) {
            postPending = true;
            getWindow().getDecorView().post(new SurveySetupRunnable(this));
        }
    }

}
