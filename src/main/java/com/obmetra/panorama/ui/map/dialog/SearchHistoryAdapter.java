/*
 * Fills each search-history row with its keyword and a delete button. It reuses recycled rows and
 * looks up child views through the tag cache in ViewHolder. A delete click reports the row's
 * keyword to OnSearchHistoryDeleteListener, which does the removal itself; the adapter's list is
 * left unchanged here.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetra.panorama.R;

import java.util.List;

/**
 * List adapter for the search keyword history; each row has a delete button reported through
 * OnSearchHistoryDeleteListener.
 */
public class SearchHistoryAdapter extends BaseListAdapter<String> {

    /**
     * Optional; it is read when the delete button is clicked, so it can be set after the rows
     * exist.
     */
    private OnSearchHistoryDeleteListener onSearchHistoryDeleteListener;

    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDelete(String keyword);
    }

    public SearchHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener onSearchHistoryDeleteListener) {
        this.onSearchHistoryDeleteListener = onSearchHistoryDeleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, as AdapterView
            // requires.
            convertView = getInflater().inflate(R.layout.item_search_history, parent, false);
        }
        // ViewHolder caches each id in the row's tag, so a recycled row skips findViewById after
        // its first use.
        TextView tvKeyword = ViewHolder.get(convertView, R.id.tvKeyword);
        View ivDelete = ViewHolder.get(convertView, R.id.ivDelete);
        final String keyword = getList().get(position);
        tvKeyword.setText(keyword);
        // A new click listener is set on every bind and captures this position's keyword. A
        // recycled row therefore reports its current keyword, not the one it held before.
        ivDelete.setOnClickListener(v -> {
            if (onSearchHistoryDeleteListener != null) {
                onSearchHistoryDeleteListener.onSearchHistoryDelete(keyword);
            }
        });
        return convertView;
    }
}
