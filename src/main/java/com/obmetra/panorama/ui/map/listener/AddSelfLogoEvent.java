/*
 * Event carrying which page, the route view or navigation, should add its own logo.
 */
package com.obmetra.panorama.ui.map.listener;

public class AddSelfLogoEvent {

    /** 路程显示页面 */
    public final static int ROUTE_PAGE = 1;
    /** 导航页面 */
    public final static int NAVIGATION_PAGE = 2;

    private int pageType;

    public AddSelfLogoEvent(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Returns this so the call can be chained.
     */
    public AddSelfLogoEvent setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

}
