package com.melrerel.backgrounds;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrerel.backgrounds.list.Category;
import com.melrerel.backgrounds.list.ItemType;
import com.melrerel.backgrounds.list.ListItem;

/**
 * 쓰이는 곳: T03_CategoriesActivity
 * 카테고리 클릭 시 수행되는 클래스
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private T03_CategoriesActivity activity;
	
	/** 쓰이는 곳: T03_CategoriesActivity */
	CategoryItemClickListener(T03_CategoriesActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 쓰이는 곳: T03_CategoriesActivity
	 * 카테고리 클릭 시 해당 카테고리로 활동 이동
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ListItem item = (ListItem) activity.adapter.getItem(position);
		// Only CATEGORY rows respond, and clicks on other item types do nothing.
		if(item.getType() == ItemType.CATEGORY) {
			Category category = (Category) item;			
			// CLEAR_TOP reuses no screen here: TabActivity.startTab gives each start its own child activity.
			Intent intent = new Intent(activity, T08_CategoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("CATEGORY_ID", category.getId());
			// The name is passed as a resource id, not as text.
			intent.putExtra("CATEGORY_NAME_RES", category.getNameResId());
			
			((E04_MainActivity) activity.getParent()).startTab(intent);
		}
	}
}
