/*
 * Shows up to 20 POI search history records from Realm results, each with a downloaded marker and
 * a clear button. Clearing asks RealmHelper to delete the record by its position, then refreshes
 * the list. Once no rows remain, it tells the ListChangeListener.
 */
package com.teldavia.fca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.interfaces.ListChangeListener;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.POISearchHistoryDownloadDetail;

import io.realm.RealmResults;

import java.util.HashMap;

/**
 * Adapter for POI search history
 *
 */
public class POISearchHistoryDownloadAdapter extends BaseAdapter {

    /** The context */
    private final Context context;

    /** The history list */
    private final RealmResults<?> realmResults;

    /**
     * Performs deletes requested by the clear buttons.
     */
    private final RealmHelper realmHelper;

    /**
     * Told when clearing leaves the list with no rows.
     */
    private final ListChangeListener listChangeListener;

    /**
     * Constructor
     *
     * @param context   Context
     * @param realmResults   History list
     */
    public POISearchHistoryDownloadAdapter(Context context, RealmResults<?> realmResults, RealmHelper realmHelper,ListChangeListener listChangeListener) {
        this.context = context;
        this.realmHelper  = realmHelper;
        this.realmResults = realmResults;
        this.listChangeListener = listChangeListener;
    }

    @Override
    public int getCount() {
        // Rows are capped at 20, so 35 results give 20 rows and 7 give 7. getItem and getView
        // index the results directly, so the first 20 results are the ones shown.
        if(realmResults.size()<=20){
            return realmResults.size();
        }else{
            return 20;
        }
    }
    @Override
    public Object getItem(int position) {

        return realmResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no state carries over between rows.
        convertView = LayoutInflater.from(context).inflate(R.layout.poi_search_history_item, null);

        TextView txt_search_data = (TextView) convertView.findViewById(R.id.txt_search_data);
        TextView tv_fav_address = (TextView) convertView.findViewById(R.id.tv_fav_address);
        tv_fav_address.setVisibility(View.GONE);
        ImageView img_downloaded = (ImageView) convertView.findViewById(R.id.img_downloaded);
        ImageView img_clear_poi_search_history_item = (ImageView) convertView.findViewById(R.id.img_clear_poi_search_history_item);


        final POISearchHistoryDownloadDetail poiSearchHistoryDownloadDetail = (POISearchHistoryDownloadDetail)
                realmResults.get(position);
        if(poiSearchHistoryDownloadDetail.isDownload()){
            img_downloaded.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the marker's space, so the text lines up whether or not the entry is
            // downloaded.
            img_downloaded.setVisibility(View.INVISIBLE);
        }
        // An entry whose search data equals the localized address label is shown by its stored
        // address in place of that label.
        if(FcaApplication.getInstance().getString(R.string.address_camel_case).equals(poiSearchHistoryDownloadDetail.getSearchData())){
            txt_search_data.setText(poiSearchHistoryDownloadDetail.getAddress());
        }else{
            txt_search_data.setText(poiSearchHistoryDownloadDetail.getSearchData());
        }
        img_clear_poi_search_history_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // The position captured at bind time is the delete key, stored under the
                // position_key string resource.
                hashMap.put(context.getString(R.string.position_key), position);
                realmHelper.deleteData(RealmHelper.DELETE_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, hashMap);
                // Redraws the rows from the results after the delete.
                notifyDataSetChanged();

                // getCount re-reads the results' size after the delete, and onEmptyList fires only
                // if that size is zero.
                if(getCount()==0){
                    listChangeListener.onEmptyList();
                }
            }
        });
        return convertView;
    }
}
