/*
 * Shows restaurant tables as colored tiles with the table name. When a user holds a table, the
 * tile also shows that user's name in parentheses. The tile color comes from two Table_Bean flags
 * and marks three states: in use and printed, in use and not printed, or free. A tap passes the
 * row position to TableClickListener, and getTableId turns that position into the table id.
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
import com.zenvevex.restaurant_express_handle.beans.Table_Bean;

import java.util.ArrayList;

public class TableNameRecyclerViewAdapter extends RecyclerView.Adapter<TableNameRecyclerViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private TableClickListener mClickListener;
    private ArrayList<Table_Bean> tableBeanArrayList = new ArrayList<>();

    // data is passed into the constructor
    public TableNameRecyclerViewAdapter(Context context, ArrayList<Table_Bean> tableBeanArrayList) {
        this.mInflater = LayoutInflater.from(context);
        // Stores the caller's list rather than a copy, so a null argument makes getItemCount
        // throw.
        this.tableBeanArrayList = tableBeanArrayList;
    }

    //Inflates the cell layout from XML when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.table_listitem, parent, false);
        return new ViewHolder(view);
    }

        //Binds each cell in each row to a data source when it is needed
        @Override
        public void onBindViewHolder (@NonNull ViewHolder holder,int position){
            // A null or empty user name leaves the second line blank, and comparing with ""
            // ignoring case is the same as an empty check; for example, a user "w1" is shown as
            // "(w1)".
            if (tableBeanArrayList.get(position).getINUSE_ENTRYUSER() == null || tableBeanArrayList.get(position).getINUSE_ENTRYUSER().equalsIgnoreCase("")) {
                holder.txtTableNames.setText(tableBeanArrayList.get(position).getTABLENAME());
                // Clearing the text matters because a recycled holder may still show the previous
                // table's user.
                holder.txtTableUserNames.setText("");
            } else {
                holder.txtTableNames.setText(tableBeanArrayList.get(position).getTABLENAME());
                holder.txtTableUserNames.setText("(" + tableBeanArrayList.get(position).getINUSE_ENTRYUSER() + ")");
            }
            // The order of the tests gives three outcomes: dark orange for in use and printed, red
            // for in use and not printed, and green for anything not in use, even when PRINTED is
            // set.
            if (tableBeanArrayList.get(position).isINUSE() && tableBeanArrayList.get(position).isPRINTED()) {
                holder.laTable.setBackgroundResource(R.color.dark_orange);
            } else if (tableBeanArrayList.get(position).isINUSE() && !tableBeanArrayList.get(position).isPRINTED()) {
                holder.laTable.setBackgroundResource(R.color.red);
            } else {
                holder.laTable.setBackgroundResource(R.color.green);
            }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return tableBeanArrayList.size();
    }

    /**
     * Returns the table id at the position.
     */
    public int getTableId(int index) {
        // Maps an adapter position to the table id, and throws IndexOutOfBoundsException outside
        // 0..size-1.
        return tableBeanArrayList.get(index).getTABLEID();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTableNames;
        TextView txtTableUserNames;
        LinearLayout laTable;

        ViewHolder(View itemView) {
            super(itemView);
            txtTableNames = itemView.findViewById(R.id.txtTableName);
            txtTableUserNames = itemView.findViewById(R.id.txtTableUserName);
            laTable = itemView.findViewById(R.id.laTable);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position may be NO_POSITION (-1) if the tile was removed before the tap was
                // handled.
                mClickListener.onTableClick(view, getAdapterPosition());
            }
        }
    }

    // allows clicks events to be caught
    public void setTableClickListener(TableClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for click events on the list items
    public interface TableClickListener {
        void onTableClick(View view, int position);
    }
}
