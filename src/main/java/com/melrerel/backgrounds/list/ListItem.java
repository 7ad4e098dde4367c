package com.melrerel.backgrounds.list;

import android.view.View;

public class ListItem {
    private ItemType type;
    private View view;
    private Background first;
    private Background second;


    public ListItem(Background first, Background second) {
        ItemType itemType= ItemType.BACKGROUND;
        type=itemType;
        this.first=first;
        this.second=second;
    }

    public ListItem(View view) {
        ItemType itemType= ItemType.VIEW;
        type=itemType;
        this.view=view;
    }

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
