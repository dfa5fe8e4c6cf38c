/*
 * Reports a list item moved between two positions, or dismissed at one.
 */
package com.teldavia.fca.interfaces;

public interface ItemTouchHelperAdapter {

	boolean onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position);

}
