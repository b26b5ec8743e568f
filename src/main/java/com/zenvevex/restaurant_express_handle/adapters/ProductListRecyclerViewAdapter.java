/*
 * Shows a list of products as clickable rows, each row showing the product name in black on a
 * white card. The caller passes in the list when it builds the adapter. It can then read items
 * back by position through getProductItem, getProductPrice and getProductGroupId, for example
 * using the position handed to ProductClickListener. Each row's ViewHolder forwards taps and long
 * presses to the listener set with setProductClickListener, and ignores them while no listener is
 * set.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;
import com.zenvevex.restaurant_express_handle.beans.Product_Bean;

import java.util.ArrayList;
import java.util.List;

public class ProductListRecyclerViewAdapter extends RecyclerView.Adapter<ProductListRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "ProductGroupListRecyclerViewAdapter";
    private LayoutInflater mInflater;
    private ProductClickListener mClickListener;
    /**
     * The empty list is only a default, because the constructor replaces it with the caller's
     * list, so passing null makes getItemCount throw.
     */
    private List<Product_Bean> productList = new ArrayList<>();

    // data is passed into the constructor
    public ProductListRecyclerViewAdapter(Context context, List<Product_Bean> productList) {
        // Keeps the caller's list object rather than a copy, so later changes to it show once the
        // caller notifies the adapter.
        this.productList = productList;
        this.mInflater = LayoutInflater.from(context);
    }

    //Inflates the cell layout from XML when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.product_listitem, parent, false);
        return new ViewHolder(view);
    }

    //Binds each cell in each row to a data source when it is needed
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtProductName.setText(productList.get(position).getPRODUCTNAME());

            // Colors are set on every bind, so each recycled row is drawn black on white whatever
            // it showed before.
            holder.txtProductName.setTextColor(Color.BLACK);
            holder.laPCard.setBackgroundResource(R.color.white);

        }

    // total number of rows
    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * The index is an adapter position, such as one from a click callback, and any index outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    public Product_Bean getProductItem(int index) {
        return productList.get(index);
    }

    /**
     * Same position lookup as getProductItem, but returns only the price.
     */
    public double getProductPrice(int index) {
        return productList.get(index).getPRICE();
    }

    /**
     * Same position lookup, returning the product's group id.
     */
    public int getProductGroupId(int index) {
        return productList.get(index).getPRODUCTGROUPID();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        TextView txtProductName;
        LinearLayout laPCard;

        public ViewHolder(View itemView) {
            super(itemView);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            laPCard = itemView.findViewById(R.id.laPCard);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was
                // removed before the tap was handled, so a listener should check it before calling
                // the getters.
                mClickListener.onProductClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(mClickListener != null) {
                mClickListener.onProductLongClick(v,getAdapterPosition());
            }
            // Returning true marks the long press as handled, so the same gesture does not also
            // fire onClick.
            return true;
        }
    }

    // allows clicks events to be caught
    public void setProductClickListener(ProductClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callbacks for click events on the list items
    public interface ProductClickListener {
        void onProductClick(View view, int position);
        void onProductLongClick(View view, int position);
    }
}
