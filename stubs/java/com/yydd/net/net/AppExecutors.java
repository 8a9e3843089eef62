// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the executor its network calls run on, one background thread so calls keep their order.
package com.yydd.net.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final ExecutorService NETWORK_IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "network-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
