/*
 * Background grid that shows each background's formatted date in the text slot under its image.
 */
package com.melrerel.backgrounds.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class DateAdapter extends BaseListAdapter {
    public DateAdapter(Context context) {
        super(context);
    }

    @Override
    protected final void bindItemView(View view, Background background, int imageId, int starId, int dateId) {
        // Any search highlight the base call wrote here is replaced by the date; an empty slot
        // hides the view.
        super.bindItemView(view, background, imageId, starId, dateId);
        TextView dateView = (TextView) view.findViewById(dateId);
        if (background != null) {
            dateView.setText(background.getDateText());
            dateView.setVisibility(View.VISIBLE);
            return;
        }
        dateView.setVisibility(View.GONE);
    }
}
