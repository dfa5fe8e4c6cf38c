package com.teldavia.fca.interfaces;

/**
 * The clicked item is passed untyped; callers must cast.
 */
public interface OnRecyclerItemListener {
	/**
	 * Called when an item of the list is clicked.
	 */
	void onItemClick(Object o);
}
