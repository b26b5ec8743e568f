/*
 * Shows product groups as clickable cards, each with the group name on a white background. The
 * caller passes the group list plus a cell width and height. After a tap, the listener receives
 * the row position and can map it to ids through getProductMainId and getProductGroupId. Taps
 * reach only the listener set by setProductGroupClickListener, and they are dropped while none is
 * set.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;
import com.zenvevex.restaurant_express_handle.beans.ProductGroup_Bean;

import java.util.ArrayList;

public class ProductSubGroupListRecyclerViewAdapter extends RecyclerView.Adapter<ProductSubGroupListRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "ProductGroupListRecyclerViewAdapter";
    private LayoutInflater mInflater;
    private ProductGroupClickListener mClickListener;
    private ArrayList<ProductGroup_Bean> productGroupList = new ArrayList<>();
    /**
     * The cell size comes from the constructor, whose parameters come in the order height and then
     * width.
     */
    int width,height;

    // data is passed into the constructor
    public ProductSubGroupListRecyclerViewAdapter(Context context, ArrayList<ProductGroup_Bean> productGroupList, int height, int width) {
        this.height = height;
        this.width = width;
        // Stores the caller's list rather than a copy, and a null list makes getItemCount throw.
        this.productGroupList = productGroupList;
        this.mInflater = LayoutInflater.from(context);
    }

    //Inflates the cell layout from XML when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.product_group_listitem, parent, false);
        return new ViewHolder(view);
    }

    //Binds each cell in each row to a data source when it is needed
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
               height);
        params.setMargins(10,10,10,10);
        holder.txtProductGroupName.setText(productGroupList.get(position).getPRODUCTGROUPNAME());
        // The background is set on every bind, so a recycled card always shows white.
        holder.laPGCard.setBackgroundResource(R.color.white);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return productGroupList.size();
    }

    /**
     * Returns the main group id of the item.
     */
    public int getProductMainId(int index) {
        // Reads the main group id of the item at an adapter position, and throws
        // IndexOutOfBoundsException outside 0..size-1.
        return productGroupList.get(index).getMAINPRODUCTGROUPID();
    }

    /**
     * Same lookup as getProductMainId, but returns the group's own id.
     */
    public int getProductGroupId(int index) {
        return productGroupList.get(index).getPRODUCTGROUPID();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtProductGroupName;
        LinearLayout laPGCard;
        CardView cardPG;

        public ViewHolder(View itemView) {
            super(itemView);
            txtProductGroupName = itemView.findViewById(R.id.txtProductGroupName);
            laPGCard = itemView.findViewById(R.id.laPGCard);
            cardPG = itemView.findViewById(R.id.cardPG);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mClickListener != null) {
                // The position may be NO_POSITION (-1) if the card was removed before the tap was
                // handled.
                mClickListener.onProductGroupClick(view, getAdapterPosition());
            }
        }
    }

    // allows clicks events to be caught
    public void setProductGroupClickListener(ProductGroupClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for click events on the list items
    public interface ProductGroupClickListener {
        void onProductGroupClick(View view, int position);
    }
}
