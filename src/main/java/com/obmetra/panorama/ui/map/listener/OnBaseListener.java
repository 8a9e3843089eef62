/*
 * Callback set for delivering messages, empty states, indexed results and close requests.
 */
package com.obmetra.panorama.ui.map.listener;

public interface OnBaseListener {

    void onMessage(String data);

    void onNoData(String data);

    void onResult(int index, String name);

    void onShowData(String data);

    void close();
}
