/*
 * Shows Category rows with icon, localized name and count, and sorts them by their resolved names.
 */
package com.melrerel.backgrounds.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerel.backgrounds.R;

public final class CategoryAdapter extends BaseListAdapter {
    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final int compareItems(ListItem first, ListItem second) {
        return this.context.getString(((Category) first).getNameResId()).compareTo(this.context.getString(((Category) second).getNameResId()));
    }

    @Override
    protected final View createView(ListItem item, View view, ViewGroup parent) {
        // A view not already built as a category row is replaced by a freshly inflated one.
        if (view == null || view.getTag() != ItemType.CATEGORY) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_category, parent, false);
            view.setTag(ItemType.CATEGORY);
        }
        Category category = (Category) item;
        ((ImageView) view.findViewById(R.id.image)).setImageResource(category.getIconResId());
        ((TextView) view.findViewById(R.id.name)).setText(category.getNameResId());
        ((TextView) view.findViewById(R.id.count)).setText(category.getCountText());
        return view;
    }
}
