/*
 * Categories tab. onCreate starts a CategoriesDataThread running CategoryLoadRunnable. Its
 * messages arrive in handleMessage: COUNT fills the count label, ADD_ITEM appends to the
 * CategoryAdapter, and COMPLETE sorts it. Row taps go to CategoryItemClickListener.
 */
package com.melrerel.backgrounds;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.melrerel.backgrounds.list.BaseListAdapter;
import com.melrerel.backgrounds.list.CategoryAdapter;
import com.melrerel.backgrounds.list.ListItem;

public class T03_CategoriesActivity extends T00_BaseActivity {
    private Runnable loadRunnable = new CategoryLoadRunnable(this);

    @Override
    protected final void handleMessage(Message message) {
        if (message.what == LoadState.COUNT.ordinal()) {
            ((TextView) findViewById(R.id.count)).setText(String.format("%d", (Integer) message.obj));
        } else if (message.what == LoadState.ADD_ITEM.ordinal()) {
            // Unlike the recent tab, no notifyDataSetChanged call follows the add.
            adapter.add((ListItem) message.obj);
        } else if (message.what == LoadState.COMPLETE.ordinal()) {
            adapter.sort();
        }
    }

    @Override
    protected final BaseListAdapter createAdapter() {
        return new CategoryAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContent(savedInstanceState, R.layout.categories);

        // The load starts on every onCreate, with no staleness check.
        Thread loadThread = new Thread(loadRunnable, "CategoriesDataThread");
        loadThread.start();

        getListView().setOnItemClickListener(new CategoryItemClickListener(this));
    }
}
