// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// a page (offset, limit) of a region's panoramas or street views; noFloor leaves out indoor ones.
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;

public class PanoramasDto extends BaseDto {
    private final String regionId;
    private final boolean noFloor;
    private final int offset;
    private final int limit;

    public PanoramasDto(String regionId, boolean noFloor, int offset, int limit) {
        this.regionId = regionId;
        this.noFloor = noFloor;
        this.offset = offset;
        this.limit = limit;
    }
}
