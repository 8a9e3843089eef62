// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// a page (0-based; size null = the server's default) of scenic spots by keyword and source
// ("baidu", "google", "720yun"); oversea null = both. The app always sends regionId / tagId 0
// and onlyVip false (no narrowing).
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;

public class SearchScenicSpotDto extends BaseDto {
    private final int page;
    private final String keyword;
    private final String source;
    private final Long regionId;
    private final Long tagId;
    private final boolean onlyVip;
    private final Boolean oversea;
    private final Integer size;

    public SearchScenicSpotDto(int page, String keyword, String source, Long regionId, Long tagId,
            boolean onlyVip, Boolean oversea, Integer size) {
        this.page = page;
        this.keyword = keyword;
        this.source = source;
        this.regionId = regionId;
        this.tagId = tagId;
        this.onlyVip = onlyVip;
        this.oversea = oversea;
        this.size = size;
    }
}
