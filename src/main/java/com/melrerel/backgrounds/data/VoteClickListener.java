/*
 * On each vote click, starts a FeedbackTask built from this listener behind a progress dialog that
 * uses the survey's context and its loading string.
 */
package com.melrerel.backgrounds.data;

import android.view.View;

import com.melrerel.backgrounds.R;

final class VoteClickListener implements View.OnClickListener {
  final SurveyPopup survey;

  VoteClickListener(SurveyPopup survey) {
    this.survey = survey;
  }

  public final void onClick(View view) {
    new FeedbackTask(this).executeWithProgress(survey.context, R.string.survey_loading);
  }
}
