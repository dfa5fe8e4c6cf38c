/*
 * Lists the vehicles as expandable rows. Expanding a row loads that vehicle's service-status
 * history from Realm by VIN and shows it in a nested list backed by VehicleNotificationAdapter.
 * Only one row is open at a time: expandedPosition names it, a click on another row collapses it,
 * and each bind of that position re-opens it. Opening a row sets the fragment's selected vehicle,
 * and a click also sets its title. The nested list gets a left-swipe ItemTouchHelper, and taps on
 * nested entries reach onItemClick, which either cancels a pending swipe or hands the tap to the
 * fragment.
 */
package com.teldavia.fca.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.teldavia.fca.R;
import com.teldavia.fca.component.FcaApplication;
import com.teldavia.fca.component.Utils;
import com.teldavia.fca.fragment.NotificationTrayFragment;
import com.teldavia.fca.interfaces.ListChangeListener;
import com.teldavia.fca.interfaces.OnRecyclerItemListener;
import com.teldavia.fca.model.Vehicle;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.ServiceStatus;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationTrayVehicleListAdapter
        extends RecyclerView.Adapter<NotificationTrayVehicleListAdapter.ItemViewHolder>
        implements OnRecyclerItemListener,ListChangeListener {
    private final ArrayList<Vehicle> vehicles;
    private final Context context;

    /**
     * The outer list, used to find the holder of the open row so it can be collapsed on screen.
     */
    private RecyclerView lv_vehicles;
    NotificationTrayFragment notificationTrayFragment;
    /**
     * Adapter position of the open row. -1 means none has been opened yet, and binding then falls
     * back to VehicleDetails.vehicleSelectedPosition.
     */
    private int expandedPosition = -1;


    /**
     * Swipe helper of the most recently shown history. It stays null until a vehicle with at least
     * one history entry has been shown.
     */
    ItemTouchHelper mItemTouchHelper;

    private RealmHelper realmHelper;
    /**
     * Nested adapter created by the latest showHistory call that found entries; onItemClick asks
     * it about a pending swipe.
     */
    VehicleNotificationAdapter vehicleNotifAdapter;


    public NotificationTrayVehicleListAdapter(Context context, RealmHelper realmHelper, ArrayList<Vehicle> vehicles, RecyclerView lv_vehicles,NotificationTrayFragment notificationTrayFragment) {

        this.context = context;
        this.realmHelper = realmHelper;
        this.vehicles = vehicles;
        this.lv_vehicles = lv_vehicles;
        this.notificationTrayFragment = notificationTrayFragment;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_notif_tray_vehicles, null);
        return new ItemViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        String vehicleNickName = vehicles.get(position).getNickName();
        // Volley's NetworkImageView shows this position-based placeholder until the image at the
        // vehicle's URL has loaded.
        holder.iv_vehicle.setDefaultImageResId(Utils.getDefaultVehicleImage(position));
        holder.iv_vehicle.setImageUrl(vehicles.get(position).getUrl(), FcaApplication.getInstance().getImageLoader());
        holder.tv_vehicle_name.setText(vehicleNickName);
        holder.rl_vehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open row only toggles its history panel and arrow; expandedPosition
                // and the selected vehicle stay as they are.
                if (expandedPosition == position) {
                    if (holder.rl_remote_history.getVisibility() == View.VISIBLE) {
                        holder.rl_remote_history.setVisibility(View.GONE);
                        holder.iv_up_arrow.setImageResource(R.drawable.ic_down_arrow);
                    } else {
                        holder.rl_remote_history.setVisibility(View.VISIBLE);
                        holder.iv_up_arrow.setImageResource(R.drawable.ic_up_arrow);
                    }
                } else {
                    // Tapping a different row first collapses the old one, but only if its holder
                    // is still laid out.
                    ItemViewHolder expandedHolder = (ItemViewHolder) lv_vehicles.findViewHolderForAdapterPosition(expandedPosition);
                    // The previously expanded row may not exist or may be off screen
                    if (expandedHolder != null) {
                        expandedHolder.rl_remote_history.setVisibility(View.GONE);
                        expandedHolder.iv_up_arrow.setImageResource(R.drawable.ic_down_arrow);
                    }
                    // mItemTouchHelper is null until some history with entries has been shown; the
                    // catch absorbs that case.
                    try {
                        mItemTouchHelper.attachToRecyclerView(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The fragment learns the new vehicle and title before showHistory rebuilds
                    // the nested list.
                    notificationTrayFragment.selectedVehicle = vehicles.get(position);
                    notificationTrayFragment.changeTitle(vehicles.get(position).getNickName());
                    expandedPosition = position;
                    holder.iv_up_arrow.setImageResource(R.drawable.ic_up_arrow);
                    holder.rl_remote_history.setVisibility(View.VISIBLE);
                    showHistory(position, holder);
                }
            }
        });

        // Rebinding the open row (at first the preselected one) re-expands it and reloads its
        // history every time it is bound; a recycled holder bound to any other row is closed.
        if(position == expandedPosition || expandedPosition == -1 && position == VehicleDetails.vehicleSelectedPosition){
            // This is the bind-time path for the open row. It works like a click on a new row, but
            // it neither collapses another row nor changes the title.
            notificationTrayFragment.selectedVehicle = vehicles.get(position);
            expandedPosition = position;
            holder.iv_up_arrow.setImageResource(R.drawable.ic_up_arrow);
            holder.rl_remote_history.setVisibility(View.VISIBLE);
            showHistory(position, holder);
        } else {
            holder.iv_up_arrow.setImageResource(R.drawable.ic_down_arrow);
            holder.rl_remote_history.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @Override
    public void onItemClick(Object object) {
        // A value of 0 or more from the latest nested adapter means an entry is swiped open. The
        // tap then only closes that entry instead of navigating.
        if (vehicleNotifAdapter.getLastSwipedPosition() >= 0) {
            vehicleNotifAdapter.removePendingSwipe();

            } else {
               notificationTrayFragment.onNavigation(object);
        }
    }

    private void setSwipeGesture(final Context context, RecyclerView rv_vehicle_notif_list, final VehicleNotificationAdapter vehicleNotifAdapter) {

        // Drag flags are 0 and the swipe direction is LEFT, so entries can be swiped left but
        // never dragged.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            Drawable background;
            Drawable xMark;
            int xMarkMargin;
            // The drawables are built once, lazily, on the first draw through init.
            boolean initiated;

            private void init() {
                background = new ColorDrawable(Color.parseColor("#DF5A50"));
                xMark = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
                xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                xMarkMargin = 50;
                initiated = true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false rejects any move.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The swiped entry's position goes to the nested adapter, which decides how to
                // show it.
                vehicleNotifAdapter.onSwiped(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                int itemHeight = itemView.getBottom() - itemView.getTop();

                // A holder with no adapter position (-1, as while it is being removed) is skipped
                // entirely.
                if (viewHolder.getAdapterPosition() == -1) {
                    return;
                }
                if (!initiated) {
                    init();
                }

                // dX is negative on a left swipe, so the fill spans from right+dX to the right
                // edge and grows as the swipe goes on.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(canvas);

                // The icon sits xMarkMargin (50 px) in from the right edge and is centred
                // vertically, with its intrinsic width used as its height. With right 1080, top
                // 100, height 160 and width 48, it gets left 982, right 1030, top 156 and bottom
                // 204.
                int xMarkLeft = itemView.getRight() - xMarkMargin - xMark.getIntrinsicWidth();
                int xMarkRight = itemView.getRight() - xMarkMargin;
                int xMarkTop = itemView.getTop() + (itemHeight - xMark.getIntrinsicWidth()) / 2;
                int xMarkBottom = xMarkTop + xMark.getIntrinsicWidth();
                xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                xMark.draw(canvas);

                // The default drawing then moves the item by dX over the fill and icon.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };
        // The helper of the history shown before is detached, so rebinding adds no second one.
        if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
         mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // Attaching the helper to this row's nested list routes swipes there to the callback
        // above.
        mItemTouchHelper.attachToRecyclerView(rv_vehicle_notif_list);
    }


    private void showHistory(final int position, ItemViewHolder holder) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Auto-measure lets the nested list size itself to its content inside the outer row.
        linearLayoutManager.setAutoMeasureEnabled(true);
        holder.rv_notif_vin.setLayoutManager(linearLayoutManager);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("vin", vehicles.get(position).getVin());
        // Realm query for every service status of this vehicle, with the VIN passed under the key
        // "vin".
        final RealmResults resultsServiceStatus = realmHelper.getDatas(RealmHelper.GET_ALL_SERVICE_BY_VIN, hashMap);
        ArrayList<ServiceStatus> serviceStatuses = new ArrayList<ServiceStatus>();

        // The results are copied into an ArrayList, the type that VehicleNotificationAdapter
        // takes.
        for (int i = 0; i < resultsServiceStatus.size(); i++) {
            serviceStatuses.add((ServiceStatus) resultsServiceStatus.get(i));
        }

        // With no history the inner list is emptied; the swipe helper is left in place.
        if (serviceStatuses.isEmpty()) {
            holder.tv_no_history.setVisibility(View.VISIBLE);
            holder.rv_notif_vin.setAdapter(null);
        } else {
            holder.tv_no_history.setVisibility(View.GONE);
             // This adapter fills both listener arguments, since it implements both
             // OnRecyclerItemListener and ListChangeListener.
             vehicleNotifAdapter = new VehicleNotificationAdapter(context, serviceStatuses,realmHelper,this,this);
            holder.rv_notif_vin.setAdapter(vehicleNotifAdapter);

            setSwipeGesture(context, holder.rv_notif_vin, vehicleNotifAdapter);
        }
    }

    /**
     * Holds the views of one vehicle row from fragment_notif_tray_vehicles, including the nested
     * history list rv_notif_vin.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_vehicle_name;
        public ImageView iv_up_arrow;
        public RecyclerView rv_notif_vin;
        public RelativeLayout rl_vehicles;
        public TextView tv_no_history;
        public RelativeLayout rl_remote_history;
        public NetworkImageView iv_vehicle;


        public ItemViewHolder(View v) {
            super(v);
            rl_vehicles   = (RelativeLayout) v.findViewById(R.id.rl_vehicles);
            rl_remote_history   = (RelativeLayout) v.findViewById(R.id.rl_remote_history);
            tv_vehicle_name   = (TextView) v.findViewById(R.id.tv_vehicle_name);
            tv_no_history   = (TextView) v.findViewById(R.id.tv_no_history);
            iv_vehicle  = (NetworkImageView) v.findViewById(R.id.iv_vehicle);
            rv_notif_vin   = (RecyclerView) v.findViewById(R.id.rv_notif_vin);
            iv_up_arrow   = (ImageView) v.findViewById(R.id.iv_up_arrow);

        }

    }

    /**
     * Nothing is done when a nested list reports itself empty.
     */
    @Override
    public void onEmptyList() {

    }
}
