package com.teldavia.fca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.model.SearchHistory;
import com.teldavia.fca.utils.SystemUtils;

import java.util.ArrayList;

/**
 * Adapter for search history
 * 
 *
 */
public class SearchHistoryAdapter extends ArrayAdapter {
    /**
     * Items come from this list, not from the ArrayAdapter's own storage, so its add/remove
     * methods do not affect what is shown.
     */
    private final ArrayList<SearchHistory> searchHistories;
    private final Context context;
    /**
     * Holds the holder of the row last bound; it is replaced on every getView call.
     */
    private ViewHolder viewHolder;

    /**
     * Constructor
     * 
     * @param context Context
     * @param resourceId Layout resource id
     * @param searchHistories History list
     */
	public SearchHistoryAdapter(Context context, int resourceId, ArrayList<SearchHistory> searchHistories) {
		super(context, resourceId);
		this.context = context;
		this.searchHistories = searchHistories;
	}

	@Override
	public int getCount() {
		return searchHistories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the search text, not the SearchHistory object.
		return searchHistories.get(position).getSearch();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Return the view for the position.
     *
     * @param position The position of the item within the adapter's data set
     * @param convertView The old view to reuse, if possible
     * @param parent The parent that this view will eventually be attached to
     * @return a view to represent the item at this position
     */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reuses recycled rows; the holder is stored in the view's tag.
		if (convertView == null) {
           
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_textview_update, null);

            viewHolder = new ViewHolder();

            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.list_item_icon);

            viewHolder.categoryView = (TextView) convertView.findViewById(R.id.tv_category_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A positive category status shows that category's icon; otherwise the icon is hidden but
        // still occupies its space.
        if (searchHistories.get(position).getmCategoryStatus() > 0 ) {

            viewHolder.iconView.setImageResource(SystemUtils.getArtResourceForCategory(
                    searchHistories.get(position).getmCategoryStatus()));

            viewHolder.iconView.setVisibility(View.VISIBLE);

        } else {

            viewHolder.iconView.setImageResource(R.drawable.historyicon);


            viewHolder.iconView.setVisibility(View.INVISIBLE);
        }
        viewHolder.categoryView.setText(searchHistories.get(position).getSearch());


        return convertView;
	}

    /**
     * Item handler
     */
    public static class ViewHolder {
        /** The category icon view */
        private ImageView iconView;

        /** The category name view */
        private TextView categoryView;

    }
}
