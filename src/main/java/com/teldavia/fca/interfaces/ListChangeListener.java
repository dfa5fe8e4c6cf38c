package com.teldavia.fca.interfaces;

/**
 * Fired only on the transition to an empty list.
 */
public interface ListChangeListener {
	/**
	 * Called when the list becomes empty.
	 */
	void onEmptyList();
}
