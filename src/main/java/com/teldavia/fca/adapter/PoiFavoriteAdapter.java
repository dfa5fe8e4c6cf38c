/*
 * Shows the favourite POIs with a name, the first part of the address and a downloaded marker. The
 * marker is found by matching the favourite's coordinates against the download history in Realm. A
 * row can be put into a swiped state by onSwiped, called from outside, in which it shifts left and
 * shows a delete button; only one row is swiped at a time, and removePendingSwipe closes it.
 * Deleting removes the favourite from Realm and from the list, and tells the ListChangeListener
 * when the list becomes empty. Row taps go to the OnRecyclerItemListener with the row's position.
 */
package com.teldavia.fca.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.interfaces.ListChangeListener;
import com.teldavia.fca.interfaces.OnRecyclerItemListener;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.POIFavoriteDetail;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class PoiFavoriteAdapter extends RecyclerView.Adapter<PoiFavoriteAdapter.ItemViewHolder> {
    private OnRecyclerItemListener onRecyclerItemListener;
    /**
     * Position of the row to draw swiped open; -1 for none.
     */
    private int swipedPosition = -1;
    /**
     * Position last drawn in the swiped state, kept so the next swipe or removePendingSwipe can
     * redraw it closed; -1 for none.
     */
    private int lastSwipedPosition = -1;
    ArrayList<POIFavoriteDetail> poiFavoriteDetails;
    private Context context;
    private RealmHelper realmHelper;
    private ListChangeListener listChangeListener;

    public PoiFavoriteAdapter(Context context, ArrayList<POIFavoriteDetail> poiFavoriteDetails, RealmHelper realmHelper, OnRecyclerItemListener onRecyclerItemListener, ListChangeListener listChangeListener) {
        this.context = context;
        this.poiFavoriteDetails = poiFavoriteDetails;
        this.realmHelper = realmHelper;
        this.onRecyclerItemListener = onRecyclerItemListener;
        this.listChangeListener = listChangeListener;
    }

    @Override
    public PoiFavoriteAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.poi_favortie_item, null);
        return new PoiFavoriteAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PoiFavoriteAdapter.ItemViewHolder holder, final int position) {
        holder.bind(position, getItem(holder.getAdapterPosition()), onRecyclerItemListener);
        final POIFavoriteDetail poiFavoriteDetail = poiFavoriteDetails.get(holder.getAdapterPosition());

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(context.getString(R.string.poi_latitude), poiFavoriteDetail.getFavLatitude());
        hashMap.put(context.getString(R.string.poi_longitude), poiFavoriteDetail.getFavLongitude());
        // Lookup keyed by latitude and longitude; a null result means the place has no download
        // record.
        final POISearchHistoryDownloadDetail poiSearchHistoryDownloadDetail = (POISearchHistoryDownloadDetail) realmHelper.getData(RealmHelper.GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL_BY_POI_LAT_LNG, hashMap);

        // Only the text before the first comma is shown, so "12 Main St, Springfield" shows "12
        // Main St". With no comma, the whole address is shown.
        holder.tv_favorite_address.setText(poiFavoriteDetail.getFavAddress().split(",")[0]);
        if (poiFavoriteDetail.getFavName().isEmpty()) {
            // Unnamed favourites show the generic address label.
            holder.tv_favorite_name.setText(R.string.address);
        } else {
            holder.tv_favorite_name.setText(poiFavoriteDetail.getFavName());
        }
        if(poiSearchHistoryDownloadDetail==null){
            holder.iv_downloaded.setVisibility(View.INVISIBLE);
        }else if(poiSearchHistoryDownloadDetail.isDownload()){
            holder.iv_downloaded.setVisibility(View.VISIBLE);
        }else{
            holder.iv_downloaded.setVisibility(View.INVISIBLE);
        }
        holder.tv_favorite_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; a second tap while the row is being removed
                // has none left.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                // RealmHelper receives the item object itself, read before the item leaves the
                // list.
                realmHelper.deleteData(RealmHelper.DELETE_POI_FAVORITE_BY_POSITION, getItem(adapterPosition));
                poiFavoriteDetails.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Swipe state is reset because the rows after the removed one shift down by one
                // position.
                swipedPosition = -1;
                lastSwipedPosition = -1;

                if(poiFavoriteDetails.isEmpty()){
                    listChangeListener.onEmptyList();
                }
            }
        });


        // Each bind sets the row's state in full. Only the swiped row is shifted 100 px left with
        // its delete button shown; recycled holders of other rows are reset so no stale offset
        // remains.
        if (swipedPosition >= 0) {
            if (swipedPosition == holder.getAdapterPosition()) {
                // Recording the position when the row is drawn open lets a later onSwiped or
                // removePendingSwipe rebind this row closed.
                lastSwipedPosition = swipedPosition;
                holder.rl_favorite.setTranslationX(-100);
                holder.tv_favorite_delete.setVisibility(View.VISIBLE);
            } else {
                holder.rl_favorite.setTranslationX(0);
                holder.tv_favorite_delete.setVisibility(View.GONE);
            }
        } else {
            holder.rl_favorite.setTranslationX(0);
            holder.tv_favorite_delete.setVisibility(View.GONE);
        }

    }

    public POIFavoriteDetail getItem(int position) {
        return poiFavoriteDetails.get(position);
    }

    @Override
    public int getItemCount() {
        return poiFavoriteDetails.size();
    }

    /**
     * Example: with row 2 open, swiping row 5 rebinds row 2, which finds swipedPosition 5 and
     * closes, and then rebinds row 5, which opens. The rebinds run at the next layout, after both
     * fields are set.
     */
    public void onSwiped(int position) {
        if (lastSwipedPosition >= 0) {
            notifyItemChanged(lastSwipedPosition);
        }
        swipedPosition = position;
        notifyItemChanged(swipedPosition);

    }


    /**
     * Rebinding the open row with swipedPosition -1 draws it closed; callers check
     * getLastSwipedPosition to learn whether a row is open.
     */
    public void removePendingSwipe() {
        if (lastSwipedPosition >= 0) {
            notifyItemChanged(lastSwipedPosition);
        }
        swipedPosition = -1;
        lastSwipedPosition = -1;

    }

    public int getLastSwipedPosition() {
        return lastSwipedPosition;
    }


    /**
     * Holds the views of one favourite row; rl_favorite is the part shifted left in the swiped
     * state.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_favorite;
        public TextView tv_favorite_name;
        private ImageView iv_downloaded;
        public TextView tv_favorite_address;
        public TextView tv_favorite_delete;

        public ItemViewHolder(View v) {
            super(v);

            rl_favorite = (RelativeLayout) v.findViewById(R.id.rl_favorite);
            iv_downloaded = (ImageView) v.findViewById(R.id.iv_downloaded);
            tv_favorite_name = (TextView) v.findViewById(R.id.tv_favorite_name);
            tv_favorite_address = (TextView) v.findViewById(R.id.tv_favorite_address);
            tv_favorite_delete = (TextView) v.findViewById(R.id.tv_favorite_delete);
        }


        public void bind(final int position, POIFavoriteDetail item, final OnRecyclerItemListener onRecyclerItemListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's current position, an Integer, as the clicked object.
                    onRecyclerItemListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
