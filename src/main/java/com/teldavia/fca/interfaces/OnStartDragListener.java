/*
 * Passes the RecyclerView view holder whose drag should begin to the implementer.
 */
package com.teldavia.fca.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

	void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
