/*
 * Drives a RecyclerView of vehicle service-status notifications in which one row at a time can be
 * swiped open to reveal a delete control. Callers report swipes through onSwiped and cancel them
 * through removePendingSwipe. Both methods update swipedPosition and request rebinds, and
 * onBindViewHolder reads that field to shift the row and show the delete control. Tapping delete
 * removes the entry from the Realm store and from the shared list, clears the swipe state, and
 * tells the ListChangeListener when nothing is left.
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
import com.teldavia.fca.realm.model.ServiceStatus;
import com.teldavia.fca.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleNotificationAdapter extends RecyclerView.Adapter<VehicleNotificationAdapter.ItemViewHolder> {

    private final Context context;
    private final RealmHelper realmHelper;
    private final OnRecyclerItemListener onRecyclerItemListener;
    /**
     * The caller's list is edited in place on delete. The adapter holds the same reference, so the
     * caller sees the removals too.
     */
    private final ArrayList<ServiceStatus> serviceStatuses;
    private final ListChangeListener listChangeListener;
    /**
     * This is the row to draw swiped open on its next bind, or -1 for none.
     */
    private int swipedPosition = -1;
    /**
     * This is the row last drawn swiped open, or -1. It lets the adapter close that row again when
     * another row is swiped or the swipe is cancelled.
     */
    private int lastSwipedPosition = -1;

    public VehicleNotificationAdapter(Context context, ArrayList<ServiceStatus>serviceStatuses, RealmHelper realmHelper, OnRecyclerItemListener onRecyclerItemListener, ListChangeListener listChangeListener) {
        this.context = context;
        this.realmHelper = realmHelper;
        this.onRecyclerItemListener = onRecyclerItemListener;
        this.listChangeListener = listChangeListener;
        this.serviceStatuses = serviceStatuses;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_full_notif_list_item, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The click listener captures the item present at bind time, so a tap reports that item
        // until the row is bound again.
        holder.bind(getItem(holder.getAdapterPosition()), onRecyclerItemListener);
        final ServiceStatus statusItem = serviceStatuses.get(holder.getAdapterPosition());

        // Theft alarm and stolen-vehicle-assist rows get the theft icon whatever their status.
        // Other rows map status 1 to success and 2 to failure.
        if (statusItem.getServiceName().equals(context.getString(R.string.theft_alarm)) || statusItem.getServiceName().equals(context.getString(R.string.stolen_vehicle_assist)))
            holder.iv_status_indicator.setImageResource(R.drawable.ic_theft_alarm);
        else {
            if (statusItem.getStatus() == 1)
                holder.iv_status_indicator.setImageResource(R.drawable.ic_status_success);
            else if (statusItem.getStatus() == 2)
                holder.iv_status_indicator.setImageResource(R.drawable.ic_status_failure);
        }
        holder.tv_remote_type.setText(statusItem.getServiceName());

        String subTitle;
        // A missing subtitle is shown as a failed request, and that text also feeds the
        // stolen-vehicle-assist check below.
        if (statusItem.getSubTitle() == null)
            subTitle = "Request failed";
        else
            subTitle = statusItem.getSubTitle();

        // This replaces the theft icon set above when a stolen-vehicle-assist request failed.
        if (statusItem.getServiceName().equals(context.getString(R.string.stolen_vehicle_assist)) && subTitle.equalsIgnoreCase("Request failed"))
            holder.iv_status_indicator.setImageResource(R.drawable.ic_status_failure);

        // Subtitles that already carry expiry text are shown unchanged. All others get the
        // formatted status update time appended after a space.
        if (subTitle.contains("Expiring on")) {
            holder.tv_remote_subtitle.setText(subTitle);
        } else {
            holder.tv_remote_subtitle.setText(subTitle + " " + DateTimeUtils.getFormatedDate(false, statusItem.getStatusUpdateTime()));
        }

        holder.iv_delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // A second tap while the row is being removed has no position left.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                // The request ID and VIN are read at the current adapter position rather than the
                // bound one, so the matching record is deleted even after earlier rows were
                // removed.
                HashMap<String, Object> data = new HashMap<>();
                data.put(context.getString(R.string.service_request_id), getItem(adapterPosition).getServiceRequestID());
                data.put(context.getString(R.string.vin), getItem(adapterPosition).getVin());
                realmHelper.deleteData(RealmHelper.DELETE_SINGLE_SERVICE_HISTORY, data);
                // The list is edited after the Realm delete and before notifyItemRemoved, so the
                // RecyclerView sees a count that is one lower and matches the removal.
                serviceStatuses.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Both swipe fields reset because positions after the removed row have shifted,
                // and a kept index would open a different row.
                swipedPosition = -1;
                lastSwipedPosition = -1;
                if (serviceStatuses.isEmpty()) {
                    listChangeListener.onEmptyList();
                }
            }
        });

        // This compares the bind position with the swiped one. A match records the row as last
        // swiped and slides the foreground 100 pixels left to expose the delete control. Every
        // other row is reset because holders are recycled.
        if (swipedPosition >= 0 && swipedPosition == position) {
            lastSwipedPosition = swipedPosition;
            holder.iv_delete_icon.setVisibility(View.VISIBLE);
            holder.rl_foreground.setTranslationX(-100);
        } else {
            holder.iv_delete_icon.setVisibility(View.GONE);
            holder.rl_foreground.setTranslationX(0);
        }
    }

    private ServiceStatus getItem(int position) {
        return serviceStatuses.get(position);
    }

    @Override
    public int getItemCount() {
        return serviceStatuses.size();
    }

    /**
     * The previously open row is rebound first, then the new one. For example, swiping row 4 while
     * row 2 is open rebinds row 2 closed, since swipedPosition is now 4, and row 4 open.
     */
    public void onSwiped(int swipedPosition) {
        if (lastSwipedPosition >= 0)
            notifyItemChanged(lastSwipedPosition);
        this.swipedPosition = swipedPosition;
        notifyItemChanged(swipedPosition);
    }


    /**
     * The requested rebind runs in a later layout pass after both fields are cleared, so the open
     * row draws closed.
     */
    public void removePendingSwipe() {
        if (lastSwipedPosition >= 0)
            notifyItemChanged(lastSwipedPosition);
        swipedPosition = -1;
        lastSwipedPosition = -1;
    }

    /**
     * Returns the row currently drawn open, or -1 when none is open.
     */
    public int getLastSwipedPosition() {
        return lastSwipedPosition;
    }

    /**
     * Holds the row's foreground layout, delete control, texts and status icon, each looked up
     * once when the holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rl_foreground;
        public final TextView iv_delete_icon;
        public final TextView tv_remote_type;
        public final TextView tv_remote_status_time;
        public final TextView tv_remote_subtitle;
        private final ImageView iv_status_indicator;

        public ItemViewHolder(View view) {
            super(view);
            rl_foreground = (RelativeLayout) view.findViewById(R.id.rl_foreground);
            iv_status_indicator = (ImageView) view.findViewById(R.id.iv_status_indicator);
            iv_delete_icon = (TextView) view.findViewById(R.id.iv_delete_icon);
            tv_remote_type = (TextView) view.findViewById(R.id.tv_remote_type);
            tv_remote_status_time = (TextView) view.findViewById(R.id.tv_remote_status_time);
            tv_remote_subtitle = (TextView) view.findViewById(R.id.tv_remote_subtitle);
        }

        /**
         * The listener is set again on every bind, so the row reports the item passed in most
         * recently.
         */
        public void bind(final ServiceStatus item, final OnRecyclerItemListener onRecyclerItemListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerItemListener.onItemClick(item);
                }
            });
        }
    }
}
