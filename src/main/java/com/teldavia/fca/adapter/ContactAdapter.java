/*
 * Presents contacts as plain text rows that show each contact's name. Through Scrollable, it also
 * reports a row's index letter (the first character of the name) and the row's own position, so an
 * index can label rows and jump to them. Both index methods ignore the group position.
 */
package com.teldavia.fca.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.interfaces.Scrollable;
import com.teldavia.fca.model.ContactDetail;

import java.util.ArrayList;

/**
 * Adapter for the contact list
 * 
 * This adapter implements {@link Scrollable} to provide an index letter for each position.
 */
public class ContactAdapter extends BaseAdapter implements Scrollable {

	/** The list of contact */
	private final ArrayList<ContactDetail> contactDetails;

	/**
	 * Constructor
	 * @param contactDetails List of contacts
	 */
	public ContactAdapter(ArrayList<ContactDetail> contactDetails) {
		this.contactDetails = contactDetails;
	}

	@Override
	public int getCount() {
		return contactDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return contactDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call builds a fresh TextView on the application context and styles it in code.
		TextView tv = new TextView(FcaApplication.getInstance());
		tv.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setPadding(24, 15, 0, 15);
		tv.setText(contactDetails.get(position).getName());
		tv.setTextColor(Color.BLACK);
		return tv;
	}

	@Override
	public String getIndicatorForPosition(int childposition, int groupposition) {
		// The first character is returned unchanged, so "alice" gives "a" and "Bob" gives "B". An
		// empty name makes charAt(0) throw StringIndexOutOfBoundsException.
		return Character.toString(contactDetails.get(childposition).getName().charAt(0));
	}

	@Override
	public int getScrollPosition(int childposition, int groupposition) {
		// Rows map one to one to scroll positions.
		return childposition;
	}

}
