/*
 * Background grid that shows each background's use count in the text slot under its image.
 */
package com.melrerel.backgrounds.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class CountAdapter extends BaseListAdapter {
    public CountAdapter(Context context) {
        super(context);
    }

    @Override
    protected final void bindItemView(View view, Background background, int imageId, int starId, int countId) {
        // The base call may put a search highlight in this slot; the count below replaces it, and
        // empty slots hide the view.
        super.bindItemView(view, background, imageId, starId, countId);
        TextView countView = (TextView) view.findViewById(countId);
        if (background != null) {
            countView.setText(background.getCount());
            countView.setVisibility(View.VISIBLE);
            return;
        }
        countView.setVisibility(View.GONE);
    }
}
