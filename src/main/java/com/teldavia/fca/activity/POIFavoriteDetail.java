/*
 * Shows the saved point-of-interest favourites in a RecyclerView, with swipe-left removal and a
 * clear-all action. On start, favourites are read from Realm and copied into a list for the
 * adapter, or an empty-state message is shown when there are none. The adapter reports back
 * through two listener calls. A tap either cancels a pending swipe or returns the tapped position
 * to the caller and closes the screen; an emptied list switches the screen to the empty state.
 */
package com.teldavia.fca.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.adapter.PoiFavoriteAdapter;
import com.teldavia.fca.component.DividerItemDecoration;
import com.teldavia.fca.interfaces.ListChangeListener;
import com.teldavia.fca.interfaces.OnRecyclerItemListener;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;

import io.realm.RealmResults;

import java.util.ArrayList;

public class POIFavoriteDetail extends BaseAppCompatActivity implements OnRecyclerItemListener, ListChangeListener{
    private RecyclerView rv_poi_search_history;
    private TextView txtNoFavorite;
    private PoiFavoriteAdapter poiFavoriteAdapter;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.poi_favorite_detail);
    }

    @Override
    protected void init() {
        setNotificationCustomActionBar(getString(R.string.back), getString(R.string.favorite), getString(R.string.btn_clear_all), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-cancelable confirmation, so only OK or Cancel can close it; Cancel has no
                // listener and just dismisses.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(POIFavoriteDetail.this);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(getString(R.string.clear_all_favorite));
                alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the list rather than refreshing its adapter, then shows the same
                        // empty-state text as init and onEmptyList.
                        getRealmHelper().deleteData(RealmHelper.DELETE_ALL_POI_FAVORITE, null);
                        rv_poi_search_history.setVisibility(View.GONE);
                        txtNoFavorite.setText(getString(R.string.no_favorite));
                        txtNoFavorite.setVisibility(View.VISIBLE);
                        disableClearButton(false);
                    }
                });
                alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
                alertDialogBuilder.show();
            }
        });
        rv_poi_search_history = (RecyclerView) findViewById(R.id.rv_poi_search_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the list size itself to its content within the layout.
        linearLayoutManager.setAutoMeasureEnabled(true);
        rv_poi_search_history.setLayoutManager(linearLayoutManager);
        rv_poi_search_history.addItemDecoration(new DividerItemDecoration(this));
        txtNoFavorite = (TextView) findViewById(R.id.txt_no_history);
        // With no favourites, the clear button is disabled and the empty message shown, and no
        // adapter or swipe helper is created, so poiFavoriteAdapter stays null.
        RealmResults<?> getFavorites = getRealmHelper().getDatas(RealmHelper.GET_POI_FAVORITES, null);
        if(getFavorites.size() == 0){
            disableClearButton(false);
            rv_poi_search_history.setVisibility(View.GONE);
            txtNoFavorite.setText(getString(R.string.no_favorite));
            txtNoFavorite.setVisibility(View.VISIBLE);
        }
        else{
            disableClearButton(true);
            rv_poi_search_history.setVisibility(View.VISIBLE);
            txtNoFavorite.setVisibility(View.GONE);
            // Each Realm result is cast to the favourite model and copied into a plain ArrayList,
            // the form the adapter is built from.
            ArrayList<com.teldavia.fca.realm.model.POIFavoriteDetail> favoriteHistory = new ArrayList<>();
            for(int i=0; i<getFavorites.size(); i++){
                favoriteHistory.add((com.teldavia.fca.realm.model.POIFavoriteDetail) getFavorites.get(i));
            }
            poiFavoriteAdapter = new PoiFavoriteAdapter(this, favoriteHistory, getRealmHelper(), this, this);
            rv_poi_search_history.setAdapter(poiFavoriteAdapter);

            // Swipe left only, with no dragging, since onMove always returns false; a finished
            // swipe is passed to the adapter by its position.
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                boolean initiated;
                Drawable background;
                Drawable xMark;
                int xMarkMargin;

                // Creates the swipe background and the white-tinted delete icon on the first draw
                // rather than up front, then marks them built so later frames reuse them.
                private void init() {
                    background = new ColorDrawable(Color.parseColor("#DF5A50"));
                    xMark = ContextCompat.getDrawable(POIFavoriteDetail.this, android.R.drawable.ic_menu_delete);
                    xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    xMarkMargin = 50;
                    initiated = true;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                    poiFavoriteAdapter.onSwiped(viewHolder.getAdapterPosition());
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    View itemView = viewHolder.itemView;
                    // A holder whose adapter position is -1, RecyclerView's no-position value, is
                    // skipped entirely, including the default translation in super.onChildDraw.
                    if(viewHolder.getAdapterPosition() == -1){
                        return;
                    }
                    if(!initiated){
                        init();
                    }

                    // dX is negative for a left swipe, so the background covers only the revealed
                    // strip: with the right edge at 1080 and dX at -300, it spans 780 to 1080 over
                    // the row's full height.
                    background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = xMark.getIntrinsicWidth();
                    int intrinsicHeight = xMark.getIntrinsicWidth();
                    // The icon sits 50 pixels in from the right edge and is centred vertically:
                    // for a 200-pixel row and a 48-pixel icon, its top is the row top plus (200 -
                    // 48) / 2 = 76.
                    int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                    int xMarkRight = itemView.getRight() - xMarkMargin;
                    int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int xMarkBottom = xMarkTop + intrinsicHeight;
                    xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                    xMark.draw(c);

                    // The default call then applies the swipe offset to the row view itself.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
            itemTouchHelper.attachToRecyclerView(rv_poi_search_history);

        }
    }

    @Override
    public void onItemClick(Object object) {
        // While a swipe is pending, a tap only undoes it. Otherwise the clicked object, which must
        // be an Integer position, is returned with the favourite-screen flag and the screen
        // closes.
        if(poiFavoriteAdapter.getLastSwipedPosition() >= 0){
            poiFavoriteAdapter.removePendingSwipe();
        }
        else{
            setResult(RESULT_OK, new Intent().putExtra(getString(R.string.from_favorite_screen), true).putExtra(getString(R.string.position_key), (int) object));
            finish();
        }
    }

    @Override
    public void onEmptyList() {
        // Called through the ListChangeListener handed to the adapter; puts the screen into the
        // same empty state as in init.
        disableClearButton(false);
        rv_poi_search_history.setVisibility(View.GONE);
        txtNoFavorite.setText(getString(R.string.no_favorite));
        txtNoFavorite.setVisibility(View.VISIBLE);
    }
}
