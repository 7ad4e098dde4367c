/*
 * One adapter row: a pair of backgrounds, a prebuilt view such as a section header, or a subclass
 * like Category.
 */
package com.melrerel.backgrounds.list;

import android.view.View;

public class ListItem {
    private ItemType type;
    private View view;
    private Background first;
    private Background second;


    public ListItem(Background first, Background second) {
        type=ItemType.BACKGROUND;
        this.first=first;
        this.second=second;
    }

    public ListItem(View view) {
        type=ItemType.VIEW;
        this.view=view;
    }

    /**
     * For subclasses; both backgrounds and the view stay null.
     */
    ListItem(ItemType type) {
        this.type=type;
    }

    public Background getFirst(){
        return first;
    }
    public Background getSecond(){
        return second;
    }
    public ItemType getType(){
        return type;
    }
    public View getView(){
        return view;
    }
}
