/*
 * Serves files from the app's assets folder over HTTP, bound to the loopback address so only the
 * device itself can reach it. The request path minus its leading slash becomes the asset name,
 * with the root path mapped to index.html, and the file is streamed back as a chunked response.
 */
package com.obmetra.panorama.server;

import com.obmetra.panorama.MyApplication;

import fi.iki.elonen.NanoHTTPD;

public class LocalWebServer extends NanoHTTPD {
    private static final int PORT = 9997;

    public LocalWebServer() {
        super("127.0.0.1", PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // 获取由URL请求指向的文件名称
        String uri = session.getUri();
        String fileName = uri.substring(1);
        if (uri.equals("/")) {
            fileName = "index.html";
        }
        // 根据请求的文件名称，设置正确的MIME类型
        String contentType = "application/javascript";
        // The type is picked by substring in this order, so "style.css.map" gets text/css, and a
        // name that matches none, such as "app.js" or "logo.png", is sent as JavaScript.
        if (fileName.contains(".css")) {
            contentType = "text/css";
        } else if (fileName.contains(".html") || fileName.contains(".htm")) {
            contentType = MIME_HTML;
        } else if (fileName.contains(".ico")) {
            contentType = "image/x-icon";
        }
        try {
            // 根据请求的文件名称，返回assets文件夹中相应文件
            return newChunkedResponse(Response.Status.OK, contentType,
                    MyApplication.getContext().getAssets().open(fileName));
        } catch (Exception e) {
            System.out.println("---------error:" + e);
            // Any open failure, such as a missing asset, returns a plain text body with status 404.
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_HTML, "Failed Html");
        }
    }
}
