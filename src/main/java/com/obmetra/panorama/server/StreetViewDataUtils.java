/*
 * Fetches paged panorama or street-view lists on the network IO executor and reports each result
 * by filling the caller's event and posting it to the default EventBus. The request blocks its
 * worker thread, and the event's success flag and response are both set before the post, so
 * subscribers see them together.
 */
package com.obmetra.panorama.server;

import com.obmetra.panorama.event.BaseMessageEvent;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.PanoramasDto;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.StreetView;

import org.greenrobot.eventbus.EventBus;

public class StreetViewDataUtils {
    /**获取全景数据*/
    public static void getPanoramas(String regionId, boolean noFloor, int offset, int limit, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            // If this call throws, the lambda ends before the post and no event is delivered.
            DataResponse<PagedList<Panorama>> response = HttpUtils.getInstance().getService(CommonApiService.class).getPanoramas(new PanoramasDto(regionId, noFloor, offset, limit));
            event.success = response.success();
            event.response = response;
            EventBus.getDefault().post(event);
        });
    }
    /**获取街景数据*/
    public static void getStreetList(String regionId, boolean noFloor, int offset, int limit, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PagedList<StreetView>> response = HttpUtils.getInstance().getService(CommonApiService.class).getStreetList(new PanoramasDto(regionId, noFloor, offset, limit));
            event.success = response.success();
            event.response = response;
            EventBus.getDefault().post(event);
        });
    }}
