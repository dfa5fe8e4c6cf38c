/*
 * Maps a position and total offset to a scroll position and indicator text.
 */
package com.teldavia.fca.interfaces;

public interface Scrollable {
	int getScrollPosition(int position, int totalOffset);

	String getIndicatorForPosition(int position, int totalOffset);
}
