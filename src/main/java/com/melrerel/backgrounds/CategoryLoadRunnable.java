/*
 * Builds the category list from two sources: per-category image counts fetched as JSON from the
 * server, and category ids, names and icons read from app resources. Progress goes to the activity
 * as LoadState messages in a fixed order: READY, then COUNT with the number of categories, then
 * one ADD_ITEM per Category, then COMPLETE. COMPLETE is sent even when loading fails, so the
 * activity can always end its progress state.
 */
package com.melrerel.backgrounds;

import android.content.res.TypedArray;

import com.melrerel.backgrounds.data.StoragePaths;
import com.melrerel.backgrounds.list.Category;
import com.melrerel.commons.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 쓰이는 곳: T03_CategoriesActivity
 * 카테고리 리스트 받아오는 클래스
 */
final class CategoryLoadRunnable implements Runnable {
	private T03_CategoriesActivity activity;
	
	/** 쓰이는 곳: T03_CategoriesActivity */
	CategoryLoadRunnable(T03_CategoriesActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 쓰이는 곳: T03_CategoriesActivity
	 * 서버로부터 카테고리와 각각의 이미지 개수를 받아와서 출력
	 */
	public final void run() {
		// READY goes out before any network work, so progress is visible during the fetch.
		activity.sendMessage(LoadState.READY, null);
		
		// 서버로부터 카테고리 ID별 이미지 개수 가져옴
		try {
			String url = StoragePaths.getCategoriesUrl();
			String json = HttpHelper.fetchString(url, null);

			// JSON 맵으로 변환(CategoryId: Count)
			JSONArray array = new JSONArray(json);
			// Example: [{"id":3,"count":12}] gives the map {3→12}. A repeated id keeps the last
			// count.
			Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.getJSONObject(i);

				int id = object.getInt("id");
				int count = object.getInt("count");
				countMap.put(id, count);
			}

			// 리소스로부터 카테고리 ID와 카테고리명 읽어옴
			int[] categoryIds = activity.getResources().getIntArray(R.array.category_ids);
			// COUNT is sent before any item, so the activity learns the total before ADD_ITEMs
			// arrive.
			activity.sendMessage(LoadState.COUNT, categoryIds.length);

			TypedArray categoryNames = activity.getResources().obtainTypedArray(R.array.category_names);
			TypedArray categoryImages = activity.getResources().obtainTypedArray(R.array.category_images);

			try {
				// The three resource arrays are matched by index, so category_names and
				// category_images must line up with category_ids.
				for (int i = 0; i < categoryIds.length; i++) {
					int categoryId = categoryIds[i];
					int nameResId = categoryNames.getResourceId(i, 0);
					int iconResId = categoryImages.getResourceId(i, 0);
					// If the server sent no count for this id, unboxing null throws. The outer
					// catch then stops the loop, and later categories are not added.
					int imageCount = countMap.get(categoryId);

					Category category = new Category(categoryId, nameResId,	iconResId, imageCount);				
					activity.sendMessage(LoadState.ADD_ITEM, category);
				}
			} finally {
				// The finally block recycles both TypedArrays even when building a category
				// throws.
				categoryNames.recycle();
				categoryImages.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();		
		}
		// This sits outside the try, so it runs after both success and any caught exception.
		activity.sendMessage(LoadState.COMPLETE, null);
	}
}
