/*
 * Shows a list of drawable resource ids as images in a RecyclerView, one image per row, using the
 * item_pay_card layout. setDatas swaps in the list and redraws every row, and getItemCount treats
 * a null list as empty. The checked product is only stored and returned for callers through its
 * getter and setter.
 */
package com.obmetra.panorama.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.R;
import com.yydd.net.net.common.vo.ProductVO;

import java.util.List;

public class PayCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Integer> datas;
    private ProductVO checkedProduct;

    public PayCardAdapter(Context context) {
        this.context = context;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    public PayCardAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    /**
     * Keeps the caller's list reference instead of a copy and redraws every row. Returning this
     * lets it be chained with setCheckedProduct.
     */
    public PayCardAdapter setDatas(List<Integer> datas) {
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public List<Integer> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // datas is not null here because getItemCount reports 0 rows while it is null, so
        // RecyclerView binds no positions.
        Integer resId = datas.get(position);

        vh.imageView.setImageResource(resId);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);

            // A freshly inflated row has no click listener, so the holder registers itself as that
            // listener.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() < 0) {

            }
        }
    }
}
