/*
 * Shows LocationInfo results as RecyclerView rows of name and address, and passes the tapped row's
 * LocationInfo to the listener given at construction. Callers replace the whole list through
 * setList, which redraws every row. Until a list is set, or after null is passed, the view shows
 * no rows.
 */
package com.obmetra.panorama.ui.street.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.R;
import com.yydd.net.net.common.vo.LocationInfo;

import java.util.List;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    /**
     * Held by reference, not copied; null means no rows, because getItemCount returns 0 for it.
     */
    private List<LocationInfo> list;

    public SearchResultListAdapter(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<LocationInfo> list) {
        this.list = list;
        // A full redraw is used because the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only reached when getItemCount was above 0, so list is non-null here.
        LocationInfo info = list.get(position);
        holder.mTvName.setText(info.name);
        holder.mTvAddress.setText(info.address);

        // A new click listener is set on every bind because recycled holders show other items; the
        // closure captures this bind's info.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and then taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private TextView mTvAddress;
        private View mContentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mContentLayout = itemView.findViewById(R.id.rl_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LocationInfo info);
    }
}
