/*
 * Single-method callback reporting the position of a clicked item.
 */
package com.obmetra.panorama.ui.map.listener;

public interface OnItemListener {

    void onItemClick(int position);
}
