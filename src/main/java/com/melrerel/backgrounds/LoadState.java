/*
 * Steps that RecentLoader reports in order: READY, COUNT, ADD_ITEM once per row, COMPLETE.
 */
package com.melrerel.backgrounds;

public enum LoadState {
	
	READY, COUNT, ADD_ITEM, COMPLETE
}
