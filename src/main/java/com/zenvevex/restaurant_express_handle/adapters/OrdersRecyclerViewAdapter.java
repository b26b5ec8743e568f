/*
 * Renders the lines of one order and the buttons for changing them, reading each row through its
 * ODID into the Orderdetails_Bean map. onBindViewHolder decides which buttons show from whether
 * the line is saved (ODID above zero), printed, waiting or has new quantity, and from the user's
 * cancel-after-print permission in Variables.userBean. Buttons report only the adapter position:
 * the caller maps it back with getODIDOfPosition and finds a row again with getItemPosition. The
 * caller owns the map and both lists and calls a notify method after changing them.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;
import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Shows order lines keyed by ODID; odidList gives the row order, detailsMap holds each row's data,
 * and openSub marks which rows show their button strip.
 */
public class OrdersRecyclerViewAdapter extends RecyclerView.Adapter<OrdersRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "OrdersRecyclerViewAdapter";
    private LayoutInflater mInflater;
    private Map<Integer, Orderdetails_Bean> detailsMap;
    private OrderListClickListener listener;
    ArrayList<String> openSub;
    /**
     * odidList and openSub must follow the same positions, while the item count comes from
     * detailsMap, so all three have to stay the same size.
     */
    ArrayList<Integer> odidList;

    /**
     * Set in onCreateViewHolder, not in the constructor, so it is null until the first holder is
     * created. calculateRowTotal and remove0 rely on it, and inside onBindViewHolder a created
     * holder, and so this format, already exists.
     */
    public DecimalFormat decimalFormat;

    Context context;

    public OrdersRecyclerViewAdapter(Context context, Map<Integer, Orderdetails_Bean> detailsMap, ArrayList<Integer> odidList, ArrayList<String> openSub) {
        this.detailsMap = detailsMap;
        this.openSub = openSub;
        this.odidList = odidList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.order_listitem, parent, false);
        // A dot is forced as the decimal separator whatever the locale, so Double.parseDouble can
        // read back the text this format writes. The pattern "#.##" keeps at most two decimals and
        // drops trailing zeros.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setGroupingSeparator('.');
        decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Integer ODID = odidList.get(position);
        int odid = ODID;
        // Every button's visibility is set again on each bind, because holders are recycled and
        // would otherwise keep the previous row's state.
        holder.btnAddOneMore.setVisibility(View.VISIBLE);
        if (odid <= 0) {
            // row not yet saved
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.setText(Messages.Delete);
            holder.btnLessOneMore.setVisibility(View.VISIBLE);
            holder.btnPause.setVisibility(View.VISIBLE);
            holder.btnSend.setVisibility(View.GONE);
        } else {
            // already saved row
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.setText(Messages.Cancel);
            holder.btnLessOneMore.setVisibility(View.VISIBLE);
            holder.btnPause.setVisibility(View.GONE);
        }
        // On a printed line, the Cancel button stays only for users allowed to cancel after
        // printing. Otherwise it is hidden, and the minus button shows only while getNewQty is
        // above zero.
        if (odid > 0) {
            if (detailsMap.get(ODID).isPRINTED()) {
                // yazdirilmis
                if (Variables.userBean.isALLOW_CANCELORDER_AFTERPRINT()) {
                    holder.btnDelete.setVisibility(View.VISIBLE);
                    holder.btnDelete.setText(Messages.Cancel);
                } else {
                    if (detailsMap.get(ODID).getNewQty() > 0) {
                        holder.btnLessOneMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnLessOneMore.setVisibility(View.GONE);
                    }
                    holder.btnDelete.setVisibility(View.GONE);
                }
            }
        }

        // Saved lines with new quantity show red bold italic, unsaved lines with quantity show
        // black bold italic, and all other lines show plain black. Each branch resets both color
        // and typeface for recycled rows.
        if (detailsMap.get(ODID).getNewQty() > 0 && odid > 0) {
            holder.txtOrderName.setTextColor(Color.RED);
            holder.txtOrderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (detailsMap.get(ODID).getNewQty() > 0) {
            holder.txtOrderName.setTextColor(Color.BLACK);
            holder.txtOrderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else {
            holder.txtOrderName.setTextColor(Color.BLACK);
            holder.txtOrderName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // The four branches cover every mix of waiting and saved, so the background, Send and
        // Pause are always set. Waiting saved lines offer Send, and unsaved lines offer Pause or
        // DontPause depending on the waiting flag.
        if (detailsMap.get(ODID).isWAITING() && odid > 0) {
            holder.laOrderListNames.setBackgroundColor(Color.YELLOW);
            holder.btnPause.setVisibility(View.GONE);
            holder.btnSend.setVisibility(View.VISIBLE);
        } else if (!detailsMap.get(ODID).isWAITING() && odid > 0) {
            holder.laOrderListNames.setBackgroundColor(Color.WHITE);
            holder.btnSend.setVisibility(View.GONE);
            holder.btnPause.setVisibility(View.GONE);
        } else if (detailsMap.get(ODID).isWAITING() && odid <= 0) {
            holder.laOrderListNames.setBackgroundColor(Color.YELLOW);
            holder.btnPause.setText(Messages.DontPause);
            holder.btnSend.setVisibility(View.GONE);
            holder.btnPause.setVisibility(View.VISIBLE);
        } else if (!detailsMap.get(ODID).isWAITING() && odid <= 0) {
            holder.laOrderListNames.setBackgroundColor(Color.WHITE);
            holder.btnPause.setText(Messages.Pause);
            holder.btnSend.setVisibility(View.GONE);
            holder.btnPause.setVisibility(View.VISIBLE);
        }
        holder.txtOrderName.setText(detailsMap.get(ODID).getPRODUCTNAME());
        String orderNoteTxt = "";
        // Notes are shown in parentheses only when they are not null, not empty and not the
        // literal text "null".
        if (!(detailsMap.get(ODID).getPRODUCTNOTES() == null) && !("").equals(detailsMap.get(ODID).getPRODUCTNOTES()) && !("null").equals(detailsMap.get(ODID).getPRODUCTNOTES())) {
            orderNoteTxt = String.format("(%s)", detailsMap.get(ODID).getPRODUCTNOTES());
        }
        holder.txtNotes.setText(orderNoteTxt);

        // Example: the third row (position 2) with QTY 1 and NewQty 2 shows "3- 3 x".
        String positionTxt = "" + (position + 1) + "- " +
                remove0(detailsMap.get(ODID).getQTY() + detailsMap.get(ODID).getNewQty()) + " x";
        holder.txtOrderPosition.setText(positionTxt);

        // The row price uses the combined quantity: PRICE 4.5 with QTY 1 and NewQty 2 gives 13.5
        // before the currency symbol.
        String priceTxt = calculateRowTotal(detailsMap.get(ODID).getPRICE(),
                (detailsMap.get(ODID).getQTY() + detailsMap.get(ODID).getNewQty())) + " " + Messages.CurrencySymbol;

        holder.txtOrderPrice.setText(priceTxt);

        // Any value other than "open", in any letter case, hides the button strip.
        if (openSub.get(position).equalsIgnoreCase("open")) {
            holder.subItem.setVisibility(View.VISIBLE);
        } else {
            holder.subItem.setVisibility(View.GONE);
        }
    }

    /**
     * Multiplies, rounds to two decimals through decimalFormat and parses the text back. For
     * example, 3.333 × 3 = 9.999 is written as "10" and returned as 10.0.
     */
    private double calculateRowTotal(double price, double qty) {
        double rowTotal = price * qty;
        return Double.parseDouble(decimalFormat.format(rowTotal));
    }

    // drops a trailing ".0" from whole numbers
    private String remove0(Double aDouble) {
        // Goes through decimalFormat first. So 2.0 is written as "2", parsed to 2.0 and turned
        // into the text "2.0"; its text from the dot is ".0", which is removed to give "2". A
        // value of 1.5 stays "1.5".
        String text;
        text = "" + Double.parseDouble(decimalFormat.format(aDouble));
        if (text.substring(text.indexOf('.')).equalsIgnoreCase(".0")) {
            text = text.replace(".0", "");
        }
        return text;
    }

    @Override
    public int getItemCount() {
        // The count follows detailsMap rather than odidList, so a size mismatch makes binding
        // throw or leaves rows out.
        return detailsMap.size();
    }

    /**
     * Click listeners are attached once per holder, and each reports getAdapterPosition, which can
     * be RecyclerView.NO_POSITION while the list is changing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout laOrderListNames;
        TextView txtOrderPosition, txtOrderName, txtNotes, txtOrderPrice,
                btnPause, btnSend, btnDelete, btnAddOneMore, btnLessOneMore;
        View subItem;

        public ViewHolder(View itemView) {
            super(itemView);

            laOrderListNames = itemView.findViewById(R.id.laOrderListNames);
            txtOrderPosition = itemView.findViewById(R.id.txtOrderPosition);
            txtOrderName = itemView.findViewById(R.id.txtOrderName);
            txtNotes = itemView.findViewById(R.id.txtNotes);
            txtOrderPrice = itemView.findViewById(R.id.txtOrderPrice);
            // Shown or hidden per row from openSub in onBindViewHolder.
            subItem = itemView.findViewById(R.id.subOrderButtonItems);

            btnPause = itemView.findViewById(R.id.btnPauseOrder);
            btnPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBtnPauseOrderClick(getAdapterPosition());
                    }
                }
            });

            btnSend = itemView.findViewById(R.id.btnSendWaitedOrder);
            // Send's label is fixed here, while Delete's label is set again in onBindViewHolder to
            // Delete or Cancel.
            btnSend.setText(Messages.Send);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBtnSendWaitedOrderClick(getAdapterPosition());
                    }
                }
            });

            btnDelete = itemView.findViewById(R.id.btnDeleteOrder);
            btnDelete.setText(Messages.Delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBtnDeleteOrderClick(getAdapterPosition());
                    }
                }
            });

            btnAddOneMore = itemView.findViewById(R.id.btnAddOneMore);
            btnAddOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBtnAddOneMoreClick(getAdapterPosition());
                    }
                }
            });

            btnLessOneMore = itemView.findViewById(R.id.btnDeleteOneMore);
            btnLessOneMore.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onBtnDeleteOneMoreClick(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPositionClick(getAdapterPosition());
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    public Integer getODIDOfPosition(int position) {
        // Throws IndexOutOfBoundsException for positions outside odidList, including NO_POSITION.
        return odidList.get(position);
    }

    public int getItemPosition(int odid) {
        // The int is boxed to Integer, so the search matches by value; -1 means the ODID is not in
        // the list.
        return odidList.indexOf(odid);
    }

    public void setOrderListClickListener(OrderListClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Every callback gets only the adapter position, and the caller looks up the ODID and bean.
     */
    public interface OrderListClickListener {
        void onPositionClick(int position);
        void onBtnDeleteOneMoreClick(int position);
        void onBtnAddOneMoreClick(int position);
        void onBtnDeleteOrderClick(int position);
        void onBtnSendWaitedOrderClick(int position);
        void onBtnPauseOrderClick(int position);
    }
}
