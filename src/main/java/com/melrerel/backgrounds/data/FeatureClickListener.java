/*
 * Records which feature option was tapped, taken from the view's tag, and enables the survey's
 * vote button once any option is chosen.
 */
package com.melrerel.backgrounds.data;

import android.view.View;
import android.widget.Button;

import com.melrerel.backgrounds.R;

final class FeatureClickListener implements View.OnClickListener {
  private SurveyPopup survey;

  FeatureClickListener(SurveyPopup survey) {
    this.survey = survey;
  }

  public final void onClick(View view) {
    SurveyPopup.setButtonActive((Button) survey.contentView.findViewById(R.id.vote), true);
    survey.selectedOption = (String) view.getTag();
  }
}
