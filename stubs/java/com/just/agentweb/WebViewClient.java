// Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by any registry): an
// android.webkit.WebViewClient that also tells its AgentWeb when the main page failed to load, so
// the error view can be shown.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            agentWeb.showErrorView();
        }
    }
}
