/*
 * Shows purchasable products as rows that carry a price and a feature summary, and keeps one
 * product selected. Tapping a row clears the checked flag on every product, marks the tapped one
 * checked, stores it in checkedProduct, tells the OnProductItemListener and redraws all rows.
 * Binding then reads each product's own isChecked flag to set the row wrapper's selected state.
 * The selection on screen therefore comes from the flags on the ProductVO objects, not from the
 * checkedProduct field.
 */
package com.obmetra.panorama.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.R;
import com.yydd.net.net.Linq;
import com.yydd.net.net.common.vo.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductVO> datas;
    private ProductVO checkedProduct;
    private OnProductItemListener onProductItemListener;

    public ProductAdapter setOnProductItemListener(OnProductItemListener onProductItemListener) {
        this.onProductItemListener = onProductItemListener;
        return this;
    }

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    /**
     * Only stores the reference. It neither changes any product's checked flag nor redraws, so the
     * highlighted row does not follow this call.
     */
    public ProductAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    public ProductAdapter setDatas(List<ProductVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public List<ProductVO> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ProductVO vo = datas.get(position);
        // Shows the price followed by a fixed currency suffix. For example, a price of 30 gives
        // "30元".
        vh.currentPriceTextView.setText(vo.getPrice() + "元");
        vh.featuresTextView.setText(getProductFeatureStr(vo));

        // Selection follows the flag on the product, not checkedProduct, so onClick has to update
        // both together.
        vh.productWrapper.setSelected(vo.isChecked());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    private void visibleOrGone(TextView textView) {
        if (textView.getText().toString().trim().length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one line per feature and joins the lines with newlines. The amount description goes
     * first when the amount is limited, then the expire length with the unit's description when
     * time is limited. When both apply they share one line with no separator, and when neither
     * applies a fixed lifetime label is used. For example, an expire length of 12 with a unit
     * described as M gives the line "12M".
     */
    private String getProductFeatureStr(ProductVO vo) {
        return Linq.of(vo.getProductFeatures()).map(it -> {
            StringBuilder builder = new StringBuilder();
            if (it.isLimitAmount()) {
                builder.append(it.getAmountDesc());
            }
            if (it.isLimitExpireTime()) {
                builder.append(it.getExpireLength() + it.getExpireUnit().getDesc());
            }

            if (!it.isLimitAmount() && !it.isLimitExpireTime()) {
                builder.append("终身");
            }

            return builder.toString();
        }).join("\n");
    }

    /**
     * Non-static so that onClick can reach the adapter's datas, checkedProduct, listener and
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView currentPriceTextView;
        private TextView featuresTextView;
        private ConstraintLayout productWrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            productWrapper = itemView.findViewById(R.id.ll_product_wrapper);
            featuresTextView = itemView.findViewById(R.id.tv_product_features);
            currentPriceTextView = itemView.findViewById(R.id.tv_current_price);

            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the holder is no longer tied to a data position,
            // and the tap is ignored then.
            if (getAdapterPosition() < 0) return;

            // Clearing every flag before setting the new one leaves at most one product checked.
            clearChecked();
            checkedProduct = datas.get(getAdapterPosition());
            checkedProduct.setChecked(true);
            if (onProductItemListener != null) {
                onProductItemListener.onItem(checkedProduct);
            }

            // Redraws every row, because the row that was checked before can be anywhere in the
            // list.
            notifyDataSetChanged();
        }
    }

    public interface OnProductItemListener {
        void onItem(ProductVO vo);
    }

    /**
     * Resets the checked flag on every product in the list and does nothing while the list is
     * null.
     */
    private void clearChecked() {
        if (datas != null) {
            for (ProductVO vo : datas) {
                vo.setChecked(false);
            }
        }
    }
}
