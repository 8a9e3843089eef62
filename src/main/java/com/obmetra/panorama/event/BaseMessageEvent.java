/*
 * Shared event payload: a success flag, response object and result string.
 */
package com.obmetra.panorama.event;

import com.yydd.net.net.DataResponse;

public class BaseMessageEvent {
    public boolean success;
    public DataResponse response;
    public String result;
}
