/*
 * Feeds a two-column background grid that also holds section header views and supports search
 * within the list. Callers add rows, then sort or filter. filter prepends a block of search-result
 * rows, counted by headerCount, and removes that block on the next call, so the original rows stay
 * below it. Binding a row loads its thumbnail from disk or queues a download that ImageHandler
 * applies when it finishes. Subclasses change layout, order or the text slot through createView,
 * compareItems and bindItemView.
 */
package com.melrerel.backgrounds.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerel.backgrounds.R;
import com.melrerel.backgrounds.data.BackgroundCache;
import com.melrerel.backgrounds.data.DownloadQueue;
import com.melrerel.backgrounds.data.StoragePaths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BaseListAdapter extends BaseAdapter implements Comparator<ListItem> {
    protected Context context;
    private View.OnClickListener clickListener;
    private int headerCount;
    private ImageHandler imageHandler = new ImageHandler(this);
    private ArrayList<ListItem> items = new ArrayList();
    /**
     * Maps each matched background to the whole word containing the query, shown in its text slot.
     */
    private HashMap<Background, String> highlights = new HashMap();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The name is padded with spaces so the matching word can be cut between two spaces. For "Blue
     * Sky" and query "sk", the padded name is " Blue Sky ", the match is at 6, the spaces are at 5
     * and 9, and "Sky" is stored. Stops adding after 100 results.
     */
    private void addMatches(String query, Background bg, List<Background> result) {
        if (bg != null && result.size() < 100) {
            String name = " " + bg.getName() + " ";
            int findIndex = name.toLowerCase().indexOf(query.toLowerCase());
            if (findIndex != -1) {
                int prevIndex = name.lastIndexOf(' ', findIndex);
                findIndex = name.indexOf(' ', findIndex);
                highlights.put(bg, name.substring(prevIndex + 1, findIndex));
                result.add(bg);
            }
        }
    }

    /**
     * Puts two results in each row, so an odd count leaves the last second slot null. With 3
     * results it prepends a header, two rows and the top_recent section, making headerCount 4;
     * with none it prepends only the no-results section.
     */
    private void showSearchResults(List<Background> results) {
        List<ListItem> items = new ArrayList();
        if (results.size() != 0) {
            addHeader(items, String.format(this.context.getString(R.string.search_results), results.size()));
            for (int i = 0; i < results.size(); i += 2) {
                ListItem item = new ListItem(getBackgroundAt(results, i), getBackgroundAt(results, i + 1));
                items.add(item);
            }
            addSection(items, R.string.top_recent);
        } else {
            addSection(items, R.string.search_no_results);
        }
        this.items.addAll(0, items);
        this.headerCount = items.size();
        notifyDataSetChanged();
    }

    private void addSection(List<ListItem> list, int resId) {
        addHeader(list, this.context.getString(resId));
    }

    private void addHeader(List<ListItem> list, String name) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_section, null, false);
        ((TextView) view.findViewById(R.id.title)).setText(name);
        list.add(new ListItem(view));
    }

    private static Background getBackgroundAt(List<Background> list, int index) {
        return list.size() > index ? list.get(index) : null;
    }

    /**
     * Any existing drawable must be a BitmapDrawable; its bitmap is recycled before the new image
     * is set.
     */
    static void setRecycledImage(ImageView imageView, Drawable image) {
        if (imageView.getDrawable() != null) {
            ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
        }
        imageView.setImageDrawable(image);
    }

    /**
     * Returning 0 keeps insertion order, since Collections.sort is stable.
     */
    public int compareItems(ListItem listItem1, ListItem listItem2) {
        return 0;
    }

    @Override
    public int compare(ListItem listItem1, ListItem listItem2) {
        return compareItems(listItem1, listItem2);
    }

    protected View createView(ListItem item, View view, ViewGroup parent) {
        // Header rows lack the BACKGROUND tag, so only views already built as background rows are
        // reused. Click listeners are attached only here, so setClickListener must be called
        // before the first rows are built.
        if (view == null || view.getTag() != ItemType.BACKGROUND) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_item, parent, false);
            view.findViewById(R.id.image1).setOnClickListener(this.clickListener);
            view.findViewById(R.id.image2).setOnClickListener(this.clickListener);
            view.setTag(ItemType.BACKGROUND);
        }
        bindItemView(view, item.getFirst(), R.id.image1, R.id.star1, R.id.extra1);
        bindItemView(view, item.getSecond(), R.id.image2, R.id.star2, R.id.extra2);
        return view;
    }

    public final void clear() {
        this.items.clear();
        this.headerCount = 0;
        this.highlights.clear();
        notifyDataSetChanged();
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    protected void bindItemView(View view, Background background, int imageId, int favoriteId, int extrasId) {
        int id = background == null ? -1 : background.getId();
        ImageView imageView = (ImageView) view.findViewById(imageId);
        // The tag lets ImageHandler discard a finished download if this view has since been bound
        // to another id.
        imageView.setTag(id);
        if (id == -1) {
            setRecycledImage(imageView, null);
        } else {
            String thumbnailPath = StoragePaths.getThumbnailPath(id);
            Drawable cached = Drawable.createFromPath(thumbnailPath);
            // createFromPath returns null when no thumbnail is on disk, which leads to the
            // download below.
            if (cached != null) {
                setRecycledImage(imageView, cached);
            } else {
                setRecycledImage(imageView, null);
                String url = StoragePaths.getThumbnailUrl(id);
                DownloadQueue.getInstance().enqueue(id, url, thumbnailPath, imageView, this.imageHandler);
            }
        }
        ((ImageView) view.findViewById(favoriteId)).setVisibility(BackgroundCache.isFavorite(this.context, id) ? View.VISIBLE : View.GONE);
        TextView extras = (TextView) view.findViewById(extrasId);
        // Highlights exist only while a search is active; subclasses that use this slot overwrite
        // it after this call.
        String newExtras = background == null ? null : this.highlights.get(background);
        if (newExtras != null) {
            extras.setText(newExtras);
            extras.setVisibility(View.VISIBLE);
            return;
        }
        extras.setVisibility(View.GONE);
    }

    public final void add(ListItem item) {
        this.items.add(item);
    }

    public final void filter(CharSequence prefix) {
        // Removes the previous search block first, so searches never stack and only the original
        // rows are scanned.
        for (int i = 0; i < this.headerCount; i++) {
            this.items.remove(0);
        }
        this.headerCount = 0;
        this.highlights.clear();

        notifyDataSetChanged();
        // All whitespace is stripped, so the query matches as one run of characters; an empty
        // query just restores the plain list.
        String query = prefix.toString().replaceAll("\\s+", "");
        if (query.length() != 0) {
            List<Background> results = new ArrayList();
            for (ListItem item : this.items) {
                if (item.getType() == ItemType.BACKGROUND) {
                    addMatches(query, item.getFirst(), results);
                    addMatches(query, item.getSecond(), results);
                }
            }
            showSearchResults(results);
        }
    }

    public final void sort() {
        Collections.sort(this.items, this);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change after filtering or sorting.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListItem item = this.items.get(i);
        // Header rows return their prebuilt view as is; the other rows go through createView with
        // the recycled view.
        return item.getType() == ItemType.VIEW ? item.getView() : createView(item, view, viewGroup);
    }
}
