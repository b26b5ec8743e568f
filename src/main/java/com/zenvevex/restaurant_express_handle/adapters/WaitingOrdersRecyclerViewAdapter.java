/*
 * Lists order lines waiting to be sent. Each row shows its 1-based position, the quantity, the
 * product name, any notes and the line total with the currency symbol. Rows follow the order of
 * odidList, and each id is looked up in detailMap for the bean to show, so every listed id needs a
 * map entry. A Send button on each row reports its position through WaitingOrdersClickListener,
 * and getOdid turns that position back into the order detail id. clear and addAll refill the data
 * and redraw every row.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;
import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.common.Messages;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WaitingOrdersRecyclerViewAdapter extends RecyclerView.Adapter<WaitingOrdersRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "WaitingOrdersRecyclerViewAdapter";
    // fixed '.' separator so the formatted value can be parsed back with Double.parseDouble
    private static DecimalFormat df2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    private LayoutInflater mInflater;
    private WaitingOrdersClickListener mClickListener;
    /**
     * Order detail beans keyed by id, while odidList holds the display order and points into this
     * map.
     */
    Map<Integer, Orderdetails_Bean> detailMap;
    ArrayList<Integer> odidList;

    // data is passed into the constructor
    public WaitingOrdersRecyclerViewAdapter(Context context,
                                            Map<Integer, Orderdetails_Bean> detailMap,
                                            ArrayList<Integer> odidList) {
        // Stores the caller's map and list rather than copies, so clear() also empties the
        // caller's collections.
        this.detailMap = detailMap;
        this.odidList = odidList;
        this.mInflater = LayoutInflater.from(context);
    }

    //Inflates the cell layout from XML when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.waiting_listitem, parent, false);
        return new ViewHolder(view);
    }

    //Binds each cell in each row to a data source when it is needed
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Integer odid = odidList.get(position);

        // The color and style are reset on each bind, so recycled rows start black with normal
        // weight.
        holder.txtOrderName.setTextColor(Color.BLACK);
        holder.txtOrderName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        holder.txtOrderName.setText(detailMap.get(odid).getPRODUCTNAME());
        // Notes are shown only when they are not null, not empty and not the literal string
        // "null", and the text is wrapped in parentheses.
        if (detailMap.get(odid).getPRODUCTNOTES() != null &&
                !"".equals(detailMap.get(odid).getPRODUCTNOTES()) &&
                !"null".equals(detailMap.get(odid).getPRODUCTNOTES())) {
            holder.txtNotes.setText(String.format("(%s)", detailMap.get(odid).getPRODUCTNOTES()));
        } else {
            holder.txtNotes.setText("");
        }
        // For example, position 0 with a QTY of 2.0 shows "1- 2 x".
        holder.txtOrderPosition.setText((position + 1) + "- " + remove0(detailMap.get(odid).getQTY()) + " x");
        // For example, a PRICE of 2.5 and a QTY of 3.0 give 7.5, shown as "7.5" followed by
        // Messages.CurrencySymbol.
        holder.txtOrderPrice.setText(String.format("%s %s", calculateRowTotal(detailMap.get(odid).getPRICE(), detailMap.get(odid).getQTY()), Messages.CurrencySymbol));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return odidList.size();
    }

    public int getOdid(int index) {
        // Unboxes the id stored at that display position, and throws IndexOutOfBoundsException
        // outside 0..size-1.
        return odidList.get(index);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtOrderPosition;
        TextView txtOrderName;
        TextView txtOrderPrice;
        TextView txtNotes;
        TextView btnSend;

        public ViewHolder(View itemView) {
            super(itemView);
            txtOrderPosition = itemView.findViewById(R.id.txtOrderPosition);
            txtOrderName = itemView.findViewById(R.id.txtOrderName);
            txtNotes = itemView.findViewById(R.id.txtNotes);
            txtOrderPrice = itemView.findViewById(R.id.txtOrderPrice);
            btnSend = itemView.findViewById(R.id.btnSendWaitedOrder);
            // The button label is set in code from Messages.Send when each holder is created.
            btnSend.setText(Messages.Send);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The position may be NO_POSITION (-1) if the row was removed before the
                        // tap was handled.
                        mClickListener.onSendWaitingOrderClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Empties both collections in place, and they are the caller's objects unless addAll has
     * already swapped in a new map.
     */
    public void clear() {
            detailMap.clear();
            odidList.clear();
            notifyDataSetChanged();
    }

    /**
     * Replaces the map with a copy of detailMapP but appends odidListP to the current list, so a
     * caller that wants only the new rows calls clear() first.
     */
    public void addAll(Map<Integer, Orderdetails_Bean> detailMapP, ArrayList<Integer> odidListP) {
        detailMap = new HashMap<>(detailMapP);
        odidList.addAll(odidListP);
        notifyDataSetChanged();
    }

    /**
     * Multiplies the two values and rounds to at most two decimals through df2, which rounds
     * half-even; for example, 1.333 × 3 = 3.999 formats as "4" and parses back to 4.0.
     */
    private double calculateRowTotal(double price, double quantity) {
        return Double.parseDouble(df2.format(price * quantity));
    }

    /**
     * Drops a trailing ".0" so whole quantities read as integers: 2.0 becomes "2.0" and then "2",
     * 1.5 stays "1.5", and 0.333 becomes "0.33".
     */
    private String remove0(Double qty) {
        // Parsing the rounded text back to a double and concatenating it yields Double.toString
        // form, which for finite values always contains a '.', so the indexOf below finds one.
        String temp = "" + Double.parseDouble(df2.format(qty));
        if (temp.substring(temp.indexOf('.')).equalsIgnoreCase(".0")) {
            temp = temp.replace(".0","");
        }
        return temp;
    }

    // allows clicks events to be caught
    public void setWaitingOrdersClickListener(WaitingOrdersClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for the send button of a waiting order
    public interface WaitingOrdersClickListener {
        void onSendWaitingOrderClicked(int position);
    }
}
