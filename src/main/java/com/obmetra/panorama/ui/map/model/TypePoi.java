package com.obmetra.panorama.ui.map.model;

/**
 * Transit kinds a search result can be; lines get no distance or "go there" button, stations list
 * their lines. Plain places have no type (null).
 */
public enum TypePoi {
    /**
     * Parcels store the ordinal, so add new kinds only at the end.
     */
    BUS_LINE,
    SUBWAY_LINE,
    BUS_STATION,
    SUBWAY_STATION;
}
