/*
 * Runs the load of the recent list and reports progress to T01_RecentActivity as LoadState
 * messages, packing the items two per list row.
 */
package com.melrerel.backgrounds;

import com.melrerel.backgrounds.list.Background;
import com.melrerel.backgrounds.list.ListItem;
import com.melrerel.backgrounds.data.Logger;

import java.util.List;

final class RecentLoader implements Runnable {

    private T01_RecentActivity mActivity;

    RecentLoader(T01_RecentActivity activity) { mActivity = activity; }

    /**
     * Returns null past the end, which fills the right slot of the last row when the item count is
     * odd.
     */
    private static Background itemAt(List<Background> items, int index) {

        return (items.size() > index) ? items.get(index) : null;
    }

    @Override
    public final void run() {
        mActivity.sendMessage(LoadState.READY, null);

        try {
            mActivity.items = mActivity.fetchItems();
            // COUNT carries the number of items, not rows: 5 items give COUNT 5 and three ADD_ITEM
            // rows, the last with a null right item.
            mActivity.sendMessage(LoadState.COUNT, mActivity.items.size());
            for (int i = 0; i < mActivity.items.size(); i += 2) {

                final Background left = itemAt(mActivity.items, i);
                final Background right = itemAt(mActivity.items, i + 1);

                final ListItem item = new ListItem(left, right);
                mActivity.sendMessage(LoadState.ADD_ITEM, item);
            }

            mActivity.onItemsLoaded(mActivity.items);
        } catch (Exception e) { Logger.error(e, "FOR SAFETY"); }

        // Sent after the try block, so COMPLETE arrives even when fetching or posting rows throws.
        mActivity.sendMessage(LoadState.COMPLETE, null);
    }
}
