/*
 * Lists note texts in rows taken from one of two sources: product-specific notes when that list is
 * given, otherwise general notes. Binding, counting and getWhich each test the product list for
 * null, so the constructor arguments fix which source is used. Taps reach NoteClickListener with
 * the row position, and the caller can use getWhich to know which list that position indexes.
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
import com.zenvevex.restaurant_express_handle.beans.GeneralProductNotesBean;
import com.zenvevex.restaurant_express_handle.beans.ProductNotes_Bean;

import java.util.List;

public class ProductNotesRecyclerViewAdapter extends RecyclerView.Adapter<ProductNotesRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "ProductNotesRecyclerViewAdapter";
    private LayoutInflater mInflater;
    private NoteClickListener mClickListener;
    List<ProductNotes_Bean> productNotesBeanList;
    List<GeneralProductNotesBean> generalProductNotesBeanList;

    // data is passed into the constructor
    public ProductNotesRecyclerViewAdapter(Context context, List<ProductNotes_Bean> productNotesBeanList, List<GeneralProductNotesBean> generalProductNotesBeanList) {
        // At least one list must be non-null, because a null productNotesBeanList switches every
        // method to the general list, and if both are null getItemCount throws
        // NullPointerException.
        this.productNotesBeanList = productNotesBeanList;
        this.generalProductNotesBeanList=generalProductNotesBeanList;
        this.mInflater = LayoutInflater.from(context);
    }

    //Inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the product row layout, so the note text goes into that layout's txtProductName
        // view.
        View view = mInflater.inflate(R.layout.product_listitem, parent, false);
        return new ViewHolder(view);
    }

    //Binds each cell in each row to a data source when it is needed
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (productNotesBeanList!=null) {
            // Both branches index with the same position, which is valid because getItemCount
            // counts the same list that is read here.
            holder.txtNoteName.setText(productNotesBeanList.get(position).getPRODUCTNOTES());
        }else {
            holder.txtNoteName.setText(generalProductNotesBeanList.get(position).getPRODUCTNOTES());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return productNotesBeanList != null ? productNotesBeanList.size() : generalProductNotesBeanList.size();
    }

    /**
     * Returns 1 when rows come from productNotesBeanList and 2 when they come from
     * generalProductNotesBeanList.
     */
    public int getWhich() {
        return productNotesBeanList!=null ? 1 : 2;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtNoteName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtNoteName = itemView.findViewById(R.id.txtProductName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mClickListener != null) {
                // The position may be NO_POSITION (-1) if the row is gone by the time the tap is
                // handled.
                mClickListener.onNoteClick(view, getAdapterPosition());
            }
        }
    }

    // allows clicks events to be caught
    public void setNoteClickListener(NoteClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for click events on the list items
    public interface NoteClickListener {
        void onNoteClick(View view, int position);
    }
}
