/*
 * Lists three search modes: CITY, NEARBY and LATLNG.
 */
package com.obmetra.panorama.ui.map.model;

public enum SearchType {
    CITY,
    NEARBY,
    LATLNG;
}
