/*
 * Runs asynchronous HTTP GET requests and reports each outcome by posting the caller's event
 * object on the default EventBus. A single instance is created lazily through a holder class. Each
 * call builds a fresh OkHttp client with 40-second timeouts and an empty header set. The event is
 * posted whether the request succeeds, fails or returns a non-2xx status. Subscribers tell these
 * cases apart by the event's success flag and result.
 */
package com.obmetra.panorama.util;

import com.google.gson.Gson;
import com.obmetra.panorama.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HttpManager {

    /**
     * Timeouts are in seconds and apply to connect, read and write separately.
     */
    private static final long TIME_OUT = 40;
    /**
     * Timeouts are in minutes for connect, read and write.
     */
    private static final long UPLOAD_FILE_TIME_OUT = 2;

    private Gson gson;

    private HttpManager() {
        gson = new Gson();
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }

    private OkHttpClient getUploadFileOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        builder.readTimeout(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        builder.writeTimeout(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        return builder.build();
    }

    private Headers getHeaders() {
        return new Headers.Builder()
                .build();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so creation is lazy and
     * happens only once across threads.
     */
    private static class HttpClientHolder {
        private static HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return HttpClientHolder.INSTANCE;
    }

    public void doGet(String url, BaseMessageEvent event) {
        Request request = new Request.Builder()
                .url(url)
                .headers(getHeaders())
                .build();


        // A new client is built on every call, so clients share no connection pool.
        OkHttpClient okHttpClient = getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // On a non-2xx status, success and result are left untouched and the event is
                    // still posted.
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        // string() reads the whole body. If reading fails, the catch posts the
                        // event with success still unset.
                        event.result = response.body().string();
                        event.success = true;
                    }
                    // This runs on an OkHttp background thread, so subscribers that touch views
                    // need a main-thread delivery mode.
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    onError();
                } finally {
                    // Closing the response releases its connection in every path.
                    response.close();
                }
            }

            // Network failures and read errors both post the same event, leaving success and
            // result as they were.
            private void onError() {
                EventBus.getDefault().post(event);
            }

        });
    }

}
