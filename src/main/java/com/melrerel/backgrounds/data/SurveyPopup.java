/*
 * Full-screen popup that lets the user pick one wanted feature and vote for it. The constructor
 * inflates the layout and wires each option button to the feature listener. It also starts the
 * vote button disabled until an option is picked. The listeners read and write contentView, popup
 * and selectedOption directly. showSurvey loads the vote counts first, and the popup appears only
 * once that load succeeds.
 */
package com.melrerel.backgrounds.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melrerel.backgrounds.R;

public final class SurveyPopup {
  private View.OnClickListener featureListener = new FeatureClickListener(this);
  private View.OnClickListener voteListener = new VoteClickListener(this);
  private View.OnClickListener cancelListener = new DismissClickListener(this);

  final Context context;
  View contentView;
  PopupWindow popup;
  String selectedOption;

  public SurveyPopup(Context context) {
    this.context = context;
    contentView = LayoutInflater.from(context).inflate(R.layout.survey, null, false);
    for (int buttonId: new int[] { R.id.history, R.id.search, R.id.shuffle, R.id.widgets, R.id.photo_effects, R.id.live_wallpapers })
      contentView.findViewById(buttonId).setOnClickListener(featureListener);
    Button voteButton = (Button) contentView.findViewById(R.id.vote);
    voteButton.setOnClickListener(voteListener);
    // Voting stays off until FeatureClickListener enables it, so by the time a vote is possible an
    // option has been selected.
    setButtonActive(voteButton, false);
    ((Button) contentView.findViewById(R.id.cancel)).setOnClickListener(cancelListener);
    // The final false makes the window not focusable.
    popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
    popup.setAnimationStyle(R.style.Animations_GrowFromBottom);
  }

  static void setButtonActive(Button button, boolean active) {
    button.setEnabled(active);
    button.setTextColor(active ? Color.WHITE : Color.GRAY);
  }

  public final void dismiss() {
    try {
      // Exceptions from dismiss are swallowed, so callers can close the popup without handling
      // errors.
      popup.dismiss();
    } catch (Exception e) {
    }
  }

  public final void showSurvey(View anchor) {
    new FeaturesLoadTask(this, anchor).executeWithProgress(context, R.string.survey_loading);
  }

  public final void setDismissListener(PopupWindow.OnDismissListener listener) {
    popup.setOnDismissListener(listener);
  }
}
