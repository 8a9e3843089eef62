/*
 * Keeps a list of items for a ListView and answers count, item and id from it, leaving getView to
 * subclasses. Subclasses can use the shared LayoutInflater. The list can be swapped by reference
 * or merged into a new list; neither path notifies the view, so callers call notifyDataSetChanged
 * afterwards.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses only build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * May be null: getCount then returns 0, so the list shows no rows.
     */
    private List<T> list;
    private final LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Keeps the caller's list by reference, so later changes to that list show on the next
        // refresh.
        this.list = list;
    }

    /**
     * With isClear the held items are replaced by the given ones, otherwise they are appended.
     */
    public void setList(List<T> list, boolean isClear) {
        // Always builds a new list, so the caller's list is not held. With items [a, b] held,
        // setList([c], false) leaves [a, b, c] and setList([c], true) leaves [c]; a null argument
        // adds nothing.
        List<T> items = new ArrayList<>();
        if (!isClear && this.list != null) {
            items.addAll(this.list);
        }
        if (list != null) {
            items.addAll(list);
        }
        this.list = items;
    }

    public void addList(List<T> list) {
        // Appending is setList with isClear false, so it also copies into a fresh list.
        setList(list, false);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }
}
