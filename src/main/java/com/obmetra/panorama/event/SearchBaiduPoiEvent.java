/*
 * Event carrying a list of PoiBean results beside the shared payload; the setter returns this for
 * chaining.
 */
package com.obmetra.panorama.event;

import com.obmetra.panorama.ui.map.model.PoiBean;

import java.util.List;

public class SearchBaiduPoiEvent extends BaseMessageEvent {

    private List<PoiBean> list;

    public List<PoiBean> getList() {
        return list;
    }

    public SearchBaiduPoiEvent setList(List<PoiBean> list) {
        this.list = list;
        return this;
    }
}
