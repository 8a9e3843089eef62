// Stand-in for AgentWeb's AbsAgentWebSettings (com.just.agentweb, not served by any registry):
// holds the WebView's WebSettings; subclasses adjust them in bindAgentWebSupport, which AgentWeb
// calls once its WebView exists.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {

    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    public AbsAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        return this;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
