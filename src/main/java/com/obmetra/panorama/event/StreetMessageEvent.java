/*
 * Groups empty subclasses of BaseMessageEvent; each exists only as a distinct type, so bus
 * subscribers choose which event they receive.
 */
package com.obmetra.panorama.event;

public class StreetMessageEvent {

    public static class BaiduLocationMessageEvent extends BaseMessageEvent {
    }

    public static class StreetViewListMessageEvent extends BaseMessageEvent {
    }

    public static class PanoramaListMessageEvent extends BaseMessageEvent {
    }

    public static class SearchDomesticListMessageEvent extends BaseMessageEvent {
    }

    public static class SearchOverseasListMessageEvent extends BaseMessageEvent {
    }
}
