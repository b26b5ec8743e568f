/*
 * Shows open orders as rows, each order a map from column name to value. A row shows the order
 * number, floor and table, total, user, time since the order and a count of waiting items.
 * onBindViewHolder turns one map into text and works out the elapsed time from the map's RTIME
 * against the current clock. Taps go to an OpenOrdersClickListener: the "Open >>" label reports
 * onOpenWaitingClick and the rest of the row reports onOpenOrderClickListener. clear and addAll
 * change the list given to the constructor and redraw every row, so calling them in that order
 * replaces the shown orders.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;
import com.zenvevex.restaurant_express_handle.common.Messages;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OpenOrdersRecyclerViewAdapter extends RecyclerView.Adapter<OpenOrdersRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "OpenOrdersRecyclerViewAdapter";
    private LayoutInflater mInflater;
    private OpenOrdersClickListener mClickListener;
    List<HashMap<String, Object>> openOrderLists;

    public OpenOrdersRecyclerViewAdapter(Context context, List<HashMap<String, Object>> openOrderLists) {
        this.openOrderLists = openOrderLists;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OpenOrdersRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.openorders_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenOrdersRecyclerViewAdapter.ViewHolder holder, int position) {

        HashMap<String, Object> listItem = openOrderLists.get(position);
        // ORDERDAYID must hold an Integer, because any other boxed type throws ClassCastException
        // on this cast.
        int orderDayId = (int) listItem.get("ORDERDAYID");

        String orderNoTxt = Messages.OrderNo + ": " + orderDayId;
        holder.txtOrderNo.setText(orderNoTxt);

        String floortabletxt = " " + listItem.get("FLOORNAME") + " - " +
                listItem.get("TABLENAME");
        holder.txtOrderInfo.setText(floortabletxt);

        String total = listItem.get("TOTALPRICE") + " " + Messages.CurrencySymbol;
        holder.txtOrderTotal.setText(total);

        String userId = (String) listItem.get("USERID");
        // The empty text is set on purpose, because a recycled holder would otherwise keep the
        // previous order's user.
        if (userId == null) {
            holder.txtOrderUser.setText("");
        } else {
            userId = "(" + userId + ")";
            holder.txtOrderUser.setText(userId);
        }

        long diffSeconds, diffMinutes, diffHours;
        String time;
        // The current time is formatted to HH:mm:ss and parsed back with Time.valueOf, so only the
        // time of day is compared against RTIME. RTIME must be a non-null java.sql.Time.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String timeStr = format.format(date);
        Time rTime = (Time) listItem.get("RTIME");
        Time timeNow = java.sql.Time.valueOf(timeStr);
        long orderMillis = rTime.getTime();
        long nowMillis = timeNow.getTime();
        long diff = nowMillis - orderMillis;
        // An order taken before midnight and viewed after it has passed one day boundary.
        if (diff < 0) diff += 24 * 60 * 60 * 1000;
        // Example: an order at 12:10:00 seen at 13:12:05 gives a diff of 3,725,000 ms, which
        // splits into 5 s, 2 min and 1 h.
        diffSeconds = diff / 1000 % 60;
        diffMinutes = diff / (60 * 1000) % 60;
        diffHours = diff / (60 * 60 * 1000) % 24;
        time = "";
        // The hour part is left out when it is zero, and minutes and seconds are always two
        // digits. So the example above shows 1:02:05, and a 45-second wait shows 00:45.
        time = time + (diffHours != 0 ? (diffHours + ":") : "");
        if (diffMinutes != 0) {
            if (diffMinutes < 10) {
                time = time + "0" + diffMinutes + ":";
            } else {
                time = time + diffMinutes + ":";
            }

        } else {
            time = time + "00:";
        }
        if (diffSeconds != 0) {
            if (diffSeconds < 10) {
                time = time + "0" + diffSeconds;
            } else {
                time = time + diffSeconds;
            }

        } else {
            time = time + "00";
        }
        holder.txtOrderTime.setText(Messages.PassedTime + "   :   " + time);

        // WAITCOUNT must be a boxed Long, because the cast unboxes it before narrowing it to int.
        int waitCount = (int) ((long) listItem.get("WAITCOUNT"));
        // The wait section is hidden when nothing waits and shown again otherwise, because a
        // recycled holder may carry either state.
        if (waitCount == 0) {
            holder.lnWaitInfo.setVisibility(View.GONE);
        } else {
            holder.lnWaitInfo.setVisibility(View.VISIBLE);
            String waitingOrderTxt = Messages.WaitingOrderCount + " : " + waitCount;
            holder.txtOrderWaitCount.setText(waitingOrderTxt);
        }
    }

    @Override
    public int getItemCount() {
        return openOrderLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtOrderNo, txtOrderInfo, txtOrderTotal, txtOrderUser, txtOrderTime, txtOrderWaitCount, txtOpenWaitingOrders;
        LinearLayout lnWaitInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            txtOrderNo = itemView.findViewById(R.id.txtOrderNo);
            txtOrderInfo = itemView.findViewById(R.id.txtOrderInfo);
            txtOrderTotal = itemView.findViewById(R.id.txtOrderTotal);
            txtOrderUser = itemView.findViewById(R.id.txtOrderUser);
            txtOrderTime = itemView.findViewById(R.id.txtOrderTime);
            txtOrderWaitCount = itemView.findViewById(R.id.txtOrderWaitCount);
            txtOpenWaitingOrders = itemView.findViewById(R.id.txtOpenWaitingOrders);
            // The label text is set once per holder, because it does not depend on the bound
            // order.
            txtOpenWaitingOrders.setText(Messages.Open + " >>");
            lnWaitInfo = itemView.findViewById(R.id.lnWaitInfo);
            txtOpenWaitingOrders.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onOpenWaitingClick(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onOpenOrderClickListener(getAdapterPosition());
                }
            });
        }
    }

    public void clear() {
        openOrderLists.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<HashMap<String, Object>> openOrderLists) {
        this.openOrderLists.addAll(openOrderLists);
        notifyDataSetChanged();
    }

    /**
     * Returns the map itself, so changes made to it show on the next bind of that row.
     */
    public HashMap<String, Object> getItem(int position) {
        return openOrderLists.get(position);
    }

    public void setOpenOrdersClickListener(OpenOrdersClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OpenOrdersClickListener {
        void onOpenOrderClickListener(int position);
        void onOpenWaitingClick(int position);
    }
}
