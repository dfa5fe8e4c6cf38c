/*
 * Notifies a view holder when it becomes selected and when that clears.
 */
package com.teldavia.fca.interfaces;

public interface ItemTouchHelperViewHolder {

	void onItemSelected();

	void onItemClear();
}
