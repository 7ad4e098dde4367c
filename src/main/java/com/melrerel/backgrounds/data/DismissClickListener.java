/*
 * Click handler that closes the survey popup it was built with, whatever view was clicked.
 */
package com.melrerel.backgrounds.data;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private SurveyPopup survey;

  DismissClickListener(SurveyPopup survey) {
    this.survey = survey;
  }

  public final void onClick(View view) {
    survey.dismiss();
  }
}
