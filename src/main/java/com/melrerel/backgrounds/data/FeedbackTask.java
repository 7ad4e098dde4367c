/*
 * Posts the survey's selected option as the "id" parameter to a feature-request endpoint through
 * HttpHelper. When done, it closes the survey and shows a toast.
 */
package com.melrerel.backgrounds.data;

import android.widget.Toast;

import com.melrerel.backgrounds.R;
import com.melrerel.commons.BackgroundTask;
import com.melrerel.commons.HttpHelper;

import java.util.HashMap;

final class FeedbackTask extends BackgroundTask {
    private VoteClickListener owner;

    FeedbackTask(VoteClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected Object runInBackground() {
        boolean result = true;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", owner.survey.selectedOption);
            HttpHelper.post("http://api.example/feature_request/", params);
            return result;
        } catch (Exception e) {
            // Any failure returns null instead of true; onResult ignores the value, so the survey
            // closes either way.
            return null;
        }
    }

    @Override
    protected final void onResult(Object result) {
        owner.survey.dismiss();
        Toast.makeText(owner.survey.context, R.string.survey_result, Toast.LENGTH_LONG).show();
    }
}
