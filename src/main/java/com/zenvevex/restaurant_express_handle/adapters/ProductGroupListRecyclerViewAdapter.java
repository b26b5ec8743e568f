/*
 * Lists product groups as tappable cards. Top-level groups (MAINPRODUCTGROUPID 0) get the pgmain
 * colour and all others get pgsub. A tap reports the position to a ProductGroupClickListener, and
 * the caller reads getProductGroupId and getProductMainId at that position to tell which group was
 * chosen and whether it is a main group. The list is the caller's own, so changes to it need a
 * notify call on this adapter.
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
import com.zenvevex.restaurant_express_handle.beans.ProductGroup_Bean;

import java.util.ArrayList;

public class ProductGroupListRecyclerViewAdapter extends RecyclerView.Adapter<ProductGroupListRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "ProductGroupListRecyclerViewAdapter";
    private ArrayList<ProductGroup_Bean> productGroupList = new ArrayList<>();
    private LayoutInflater mInflater;
    private ProductGroupClickListener mClickListener;

    /**
     * Holds the given list by reference, and the empty list from the field initializer is dropped.
     */
    public ProductGroupListRecyclerViewAdapter(Context context, ArrayList<ProductGroup_Bean> productGroupList) {
        this.productGroupList = productGroupList;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ProductGroupListRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.product_group_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductGroupListRecyclerViewAdapter.ViewHolder holder, int position) {
        // Both branches set the name the same way. The background is set in each branch, so a
        // recycled card does not keep the other colour.
        if (productGroupList.get(position).getMAINPRODUCTGROUPID() == 0) {
            holder.txtProductGroupName.setText(productGroupList.get(position).getPRODUCTGROUPNAME());
            holder.laPGCard.setBackgroundResource(R.color.pgmain);
        } else {
            holder.txtProductGroupName.setText(productGroupList.get(position).getPRODUCTGROUPNAME());
            holder.laPGCard.setBackgroundResource(R.color.pgsub);
        }
    }

    @Override
    public int getItemCount() {
        return productGroupList.size();
    }

    /**
     * A result of 0 here matches the test onBindViewHolder uses to pick the pgmain colour.
     */
    public int getProductMainId(int position) {
        return productGroupList.get(position).getMAINPRODUCTGROUPID();
    }

    public int getProductGroupId(int position) {
        return productGroupList.get(position).getPRODUCTGROUPID();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtProductGroupName;
        LinearLayout laPGCard;

        public ViewHolder(View itemView) {
            super(itemView);
            txtProductGroupName = itemView.findViewById(R.id.txtProductGroupName);
            laPGCard = itemView.findViewById(R.id.laPGCard);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. The position can be
            // RecyclerView.NO_POSITION during list changes, and both getters then throw.
            if (mClickListener != null) {
                mClickListener.onProductGroupClick(v, getAdapterPosition());
            }
        }
    }

    public void setProductGroupClickListener(ProductGroupClickListener listener) {
        this.mClickListener = listener;
    }

    public interface ProductGroupClickListener {
        void onProductGroupClick(View view, int position);
    }
}
