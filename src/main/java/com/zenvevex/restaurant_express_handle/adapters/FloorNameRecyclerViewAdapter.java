/*
 * Shows a list of floor names, one text row per string, and reports taps to a FloorClickListener
 * set through setFloorClickListener. The adapter reads the caller's list directly, so the caller
 * changes that list and then notifies the adapter. getFloorItem turns a reported position back
 * into the floor name.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;

import java.util.ArrayList;

public class FloorNameRecyclerViewAdapter extends RecyclerView.Adapter<FloorNameRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "FloorNameRecyclerViewAdapter";
    private ArrayList<String> floorNameList = new ArrayList<>();
    private LayoutInflater mInflater;
    private FloorClickListener mClickListener;

    /**
     * Keeps the given list itself rather than a copy, and the empty list made by the field
     * initializer is dropped.
     */
    public FloorNameRecyclerViewAdapter(Context context, ArrayList<String> floorNameList) {
        this.floorNameList = floorNameList;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FloorNameRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.floor_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorNameRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.txtFloorName.setText(floorNameList.get(position));
    }


    @Override
    public int getItemCount() {
        return floorNameList.size();
    }

    public String getFloorItem(int position) {
        return floorNameList.get(position);
    }

    /**
     * Each holder registers itself as its row's click handler once, when it is created, so
     * rebinding the holder does not add more listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtFloorName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFloorName = itemView.findViewById(R.id.txtFloorName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps before a listener is set are dropped. The position passed on can be
            // RecyclerView.NO_POSITION while the row is being removed or not yet laid out, and
            // getFloorItem with that value would throw.
            if (mClickListener != null) {
                mClickListener.onFloorClick(v, getAdapterPosition());
            }
        }
    }

    public void setFloorClickListener(FloorClickListener listener) {
        this.mClickListener = listener;
    }

    public interface FloorClickListener {
        void onFloorClick(View view, int position);
    }
}
