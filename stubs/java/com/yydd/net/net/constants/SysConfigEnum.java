// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// server config entries read by name (the config key is the name in lower case).
package com.yydd.net.net.constants;

public enum SysConfigEnum {
    MAPVR_EARCH_SERVER, MAPVR_EARCH_DOMAIN, MAPVR_STREETVIEW_SERVER
}
