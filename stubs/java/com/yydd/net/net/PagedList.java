// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// one page of a server list.
package com.yydd.net.net;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
