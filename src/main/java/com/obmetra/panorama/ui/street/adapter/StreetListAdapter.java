/*
 * Shows scenic spots in RecyclerView cells with a title, a Glide-loaded poster with rounded
 * corners and a VIP badge, and hands the tapped spot to the listener. The image URL prefix and the
 * pay flag are read once from CacheUtils in the constructor, so an existing adapter does not see
 * later config changes. setList replaces the list and addList extends it. getList returns the held
 * list, or a fresh empty one.
 */
package com.obmetra.panorama.ui.street.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.util.GlideRoundTransform;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.ScenicSpot;
import com.yydd.net.net.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private List<ScenicSpot> list;

    private String imageBaseUrl;
    private boolean needPay;

    private int round;

    public StreetListAdapter(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        round = PublicUtil.dip2Px(MyApplication.getContext(), 20);
        // The second argument is the fallback used when no prefix is cached. Each poster path is
        // appended to this prefix.
        imageBaseUrl = CacheUtils.getConfig("mapvr_image_url_prefix", "https://static.example/mapvr/");
        // Read once here; every bind uses this stored value for the badge rule.
        needPay = CacheUtils.isNeedPay();
    }

    /**
     * When the list has items, the adapter's own list is returned, so caller changes alter its
     * data without a notify. When it is null or empty, a new ArrayList not attached to the adapter
     * is returned.
     */
    public List<ScenicSpot> getList() {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    public void setList(List<ScenicSpot> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument does nothing. Otherwise the held list must already be set and
     * mutable, because addAll runs on it directly.
     */
    public void addList(List<ScenicSpot> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_street, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScenicSpot scenicSpot = list.get(position);
        holder.mTvName.setText(scenicSpot.getTitle());
        // The URL is plain concatenation with no separator added: a poster path "a.jpg" becomes
        // the prefix followed directly by "a.jpg".
        Glide.with(holder.mIvIcon)
                .load(imageBaseUrl + scenicSpot.getPoster())
                .transform(new GlideRoundTransform(holder.mIvIcon.getContext(), 10))
                .into(holder.mIvIcon);

        // The badge shows only when payment is required and the spot is VIP. GONE takes no space
        // and also resets recycled cells that showed a badge before.
        holder.mIvVip.setVisibility(needPay && scenicSpot.isVip() ? View.VISIBLE : View.GONE);
        // Rebound for each position so that a recycled cell reports the spot it now shows.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(scenicSpot);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ScenicSpot spot);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private ImageView mIvIcon;
        private ImageView mIvVip;
        private View mContentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvName = itemView.findViewById(R.id.tv_name);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mIvVip = itemView.findViewById(R.id.iv_vip);
            mContentLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
