/*
 * Lists the downloaded POI search history from Realm in a ListView, with a clear-all action and an
 * empty-state message. The Realm results are handed straight to the adapter. Tapping a row returns
 * its position to the calling screen with a history flag and closes this one. The adapter also
 * receives this activity as its ListChangeListener, and onEmptyList switches the screen to the
 * empty state.
 */
package com.teldavia.fca.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.adapter.POISearchHistoryDownloadAdapter;
import com.teldavia.fca.interfaces.ListChangeListener;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;

import io.realm.RealmResults;

public class POISearchHistory extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, ListChangeListener{
    private ListView lstPOISearchHistory;
    private POISearchHistoryDownloadAdapter adapter;
    private TextView txtNoHistory;
    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.poi_search_history);
    }

    @Override
    protected void init() {
        setNotificationCustomActionBar(getString(R.string.back), getString(R.string.history), getString(R.string.btn_clear_all), new View.OnClickListener(){
                    @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-cancelable confirmation; on OK, every history row is deleted from Realm
                // before the list is refreshed and hidden.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(POISearchHistory.this);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(getString(R.string.clear_all_history));
                alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRealmHelper().deleteData(RealmHelper.DELETE_ALL_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, null);
                        // adapter is null when the history was empty at start, because it is only
                        // created in the non-empty branch of init.
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        disableClearButton(false);
                        lstPOISearchHistory.setVisibility(View.GONE);
                        txtNoHistory.setVisibility(View.VISIBLE);
                    }
                });
                alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
                alertDialogBuilder.show();
            }
        });
        lstPOISearchHistory = (ListView) findViewById(R.id.lst_poi_search_history);
        txtNoHistory = (TextView) findViewById(R.id.txt_no_history);
        // An empty result disables clear-all and shows the message without creating an adapter or
        // click listener.
        RealmResults getHistory = getRealmHelper().getDatas(RealmHelper.GET_POI_SEARCH_DATA_HISTORY_DOWNLOAD_DETAIL, null);
        if(getHistory.size() == 0){
            disableClearButton(false);
            lstPOISearchHistory.setVisibility(View.GONE);
            txtNoHistory.setVisibility(View.VISIBLE);
        }
        else{
            disableClearButton(true);
            lstPOISearchHistory.setVisibility(View.VISIBLE);
            txtNoHistory.setVisibility(View.GONE);

            // The RealmResults themselves are passed to the adapter; the ListView position of a
            // tapped row is what onItemClick sends back.
            adapter = new POISearchHistoryDownloadAdapter(this, getHistory, getRealmHelper(), this);
            lstPOISearchHistory.setAdapter(adapter);
            lstPOISearchHistory.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends RESULT_OK with the history-screen flag and the tapped row's ListView position,
        // then closes.
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.from_history_screen), true).putExtra(getString(R.string.position_key), position));
        finish();
    }

    @Override
    public void onEmptyList() {
        // Invoked through ListChangeListener by the adapter; mirrors the empty branch of init.
        disableClearButton(false);
        lstPOISearchHistory.setVisibility(View.GONE);
        txtNoHistory.setVisibility(View.VISIBLE);
    }
}
