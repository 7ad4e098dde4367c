/*
 * Fetches the current vote counts for the survey's feature options in the background. On the
 * result side it appends each count to its radio button label, then shows the survey popup.
 */
package com.melrerel.backgrounds.data;

import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrerel.backgrounds.R;
import com.melrerel.commons.BackgroundTask;
import com.melrerel.commons.HttpHelper;

import org.json.JSONObject;

final class FeaturesLoadTask extends BackgroundTask {

  private SurveyPopup survey;
  private final View anchorView;

  FeaturesLoadTask(SurveyPopup survey, View anchor) {
    this.survey = survey;
    anchorView = anchor;
  }

  @Override
  protected final Object runInBackground() {
    JSONObject json = null;
    try {
      String response = HttpHelper.fetchString("http://app.example/features/", null);
      json = new JSONObject(response);
    } catch (Exception e) {
    }
    return json;
  }

  @Override
  protected final void onResult(Object result) {
    if (result != null) {
      JSONObject json = (JSONObject) result;
      RadioGroup group = (RadioGroup) survey.contentView.findViewById(R.id.features);
      for (int i = 0; i < group.getChildCount(); i++) {
        RadioButton button = (RadioButton) group.getChildAt(i);
        String tag = (String) button.getTag();
        String text = (String) button.getText();
        // Each button's tag is its JSON key, and a missing key shows 0, so a label X with no entry
        // becomes "X (0)".
        button.setText(text + " (" + json.optString(tag, "0") + ")");
      }
      // Showing is skipped once the anchor has left its window, since the popup needs an attached
      // window token.
      if ((anchorView != null) && (anchorView.getWindowToken() != null))
        survey.popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }
  }
}
