/*
 * Base for the list tabs. Subclasses call initContent from their onCreate; it sets the layout,
 * builds the adapter through createAdapter and attaches the shared item click listener. Loader
 * code reports through sendMessage, which posts to StateMessageHandler a message whose what is a
 * LoadState ordinal. Back clears the selected index and forwards to the E04_MainActivity parent.
 */
package com.melrerel.backgrounds;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melrerel.backgrounds.list.BaseListAdapter;

public abstract class T00_BaseActivity extends ListActivity {
    private Handler handler = new StateMessageHandler(this);
    private final View.OnClickListener itemClickListener = new BackgroundClickListener(this);

    protected BaseListAdapter adapter;

    protected final void initContent(Bundle savedInstanceState, int layoutId) {
        // Activity.onCreate runs here, so subclasses call initContent in place of super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        adapter = createAdapter();
        adapter.setClickListener(itemClickListener);

        setListAdapter(adapter);
    }

    protected abstract void handleMessage(Message message);

    protected final void sendMessage(LoadState state, Object obj) {
        // what carries the enum ordinal, so handleMessage compares it against
        // LoadState.X.ordinal().
        Message msg = handler.obtainMessage(state.ordinal(), obj);

        handler.sendMessage(msg);
    }

    protected abstract BaseListAdapter createAdapter();

    @Override
    public void onBackPressed() {
        ((A01_Application)getApplication()).setSelectedIndex(-1);
        // The cast requires this activity to be hosted inside E04_MainActivity.
        E04_MainActivity parent = (E04_MainActivity) getParent();
        parent.onBackPressed();
    }
}
