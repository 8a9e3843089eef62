// Stand-in for AgentWeb (com.just.agentweb, not served by any registry): puts a real
// android.webkit.WebView into the given parent, applies the client and settings, loads URLs, shows
// an optional progress bar and main-frame error view, and destroys the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    private final FrameLayout frameLayout;
    private final WebView webView;
    private final AbsAgentWebSettings agentWebSettings;
    private View errorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        frameLayout = new FrameLayout(activity);
        webView = new WebView(activity);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        // setWebViewClient must be called before createAgentWeb in this stub, because no default
        // client is supplied; the client gets this AgentWeb so it can call showErrorView.
        builder.webViewClient.agentWeb = this;
        webView.setWebViewClient(builder.webViewClient);

        if (builder.useIndicator) {
            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int height = (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            frameLayout.addView(progressBar, new FrameLayout.LayoutParams(-1, height));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }

        if (builder.errorLayout != -1) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frameLayout, false);
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
            frameLayout.addView(errorView);
        }

        if (builder.strictCheck) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // setAgentWebParent must also come before createAgentWeb, since the view is added to the
        // parent here, during construction.
        builder.parent.addView(frameLayout, builder.layoutParams);

        agentWebSettings = builder.agentWebSettings != null ? builder.agentWebSettings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        agentWebSettings.toSetting(webView);
        agentWebSettings.bindAgentWebSupport(this);
    }

    void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public AbsAgentWebSettings getAgentWebSettings() {
        return agentWebSettings;
    }

    public void destroy() {
        ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        webView.destroy();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorHeightDp = 2;
        private int errorLayout = -1;
        private WebViewClient webViewClient;
        private boolean strictCheck;
        private AbsAgentWebSettings agentWebSettings;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        /**
         * Height in dp; the app passes color -1 only, the theme's colour.
         */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.useIndicator = true;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        /**
         * The app passes clickViewId -1 only: tapping anywhere on the error view reloads the page.
         */
        public AgentBuilder setMainFrameErrorView(int errorLayout, int clickViewId) {
            this.errorLayout = errorLayout;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.strictCheck = securityType == SecurityType.STRICT_CHECK;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AbsAgentWebSettings agentWebSettings) {
            this.agentWebSettings = agentWebSettings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing in this stub: all setup has already run in createAgentWeb.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
