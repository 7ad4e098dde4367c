/*
 * Adapts the ShareTarget list built by ShareDialog into dialog rows, each showing a target's icon
 * and label. Positions index straight into that list, which both getItem and getItemId rely on.
 */
package com.melrerel.backgrounds.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrerel.backgrounds.R;

import java.util.List;

/**
 * 공유 서비스를 위한 어댑터
 */
public final class ShareServiceAdapter extends BaseAdapter {
	private ShareDialog dialog;      // 다이얼로그
	private List items;         // 아이템 목록

	public ShareServiceAdapter(ShareDialog dialog, List items) {
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so it matches getItem for the same index.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is never reused.
		LayoutInflater inflater = LayoutInflater.from(dialog.service.getContext());
		View result = inflater.inflate(R.layout.service_item, parent, false);

		ShareTarget target = (ShareTarget)items.get(position);
		((ImageView)result.findViewById(R.id.image)).setImageDrawable(target.icon);
		((TextView)result.findViewById(R.id.name)).setText(target.label);

		return result;
	}
}
