/*
 * Displays one of five policy pages in an embedded AgentWeb browser, chosen by the int type passed
 * through startIntent. initView reads the type, sets the matching title and calls initAgentWeb
 * with a page address carrying the app name, company and support contact as query values.
 * initAgentWeb loads the page, then configures the WebView and exposes the same three values to
 * page scripts through JsInterface. mWebViewClient limits navigation to http and https.
 */
package com.obmetra.panorama.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityUserAgreementBinding;
import com.yydd.net.net.util.PublicUtil;

public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding, UserAgreementViewModel> {

    /**
     * Values of the type extra; each selects one title and one page in initView.
     */
    public static final int USER_AGREEMENT = 1;
    public static final int PROTOCOL = 2;
    public static final int VIP_AGREEMENT = 3;
    public static final int INFO_AGREEMENT = 4;
    public static final int SDK_AGREEMENT = 5;

    /**
     * Stays USER_AGREEMENT when the intent lacks the extra.
     */
    private int type = USER_AGREEMENT;

    private AgentWeb mAgentWeb;

    /**
     * The type argument is expected to be one of the constants above.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }

        showBack();

        // An unknown type sets no title and loads nothing, leaving the web container empty.
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            // n, gs and qq carry the app name and the COMPANY_NAME and KEFU_QQ metadata values.
            initAgentWeb("http://policy.example/user_agreement.html?n=" + PublicUtil.getAppName(this) + "&gs=" + PublicUtil.metadata(this, "COMPANY_NAME") + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ"));
        } else if (type == PROTOCOL) {
            setTitle("隐私政策");
            initAgentWeb("http://policy.example/earthdq.html?n=" + PublicUtil.getAppName(this) + "&gs=" + PublicUtil.metadata(this, "COMPANY_NAME") + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ"));
        } else if (type == VIP_AGREEMENT) {
            setTitle("会员服务协议");
            initAgentWeb("http://policy.example/vip_agreement.html?n=" + PublicUtil.getAppName(this) + "&gs=" + PublicUtil.metadata(this, "COMPANY_NAME") + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ"));
        } else if (type == INFO_AGREEMENT) {
            setTitle("个人信息收集清单");
            initAgentWeb("http://policy.example/earthdq_personal.html?n=" + PublicUtil.getAppName(this) + "&gs=" + PublicUtil.metadata(this, "COMPANY_NAME") + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ"));
        } else if (type == SDK_AGREEMENT) {
            setTitle("第三方SDK共享清单");
            initAgentWeb("http://policy.example/earthdq_other_sdk.html?n=" + PublicUtil.getAppName(this) + "&gs=" + PublicUtil.metadata(this, "COMPANY_NAME") + "&qq=" + PublicUtil.metadata(this, "KEFU_QQ"));
        }

    }

    private void initAgentWeb(String url) {
        // useDefaultIndicator(-1, 3) sets the progress bar, and the error layout is the page shown
        // when the main frame fails. go(url) starts loading before the settings below are applied.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(viewBinding.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();

        // Page scripts reach JsInterface under the name DuanZiObject; setJavaScriptEnabled below
        // is what lets them run.
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(new JsInterface(this, PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);

        // Drops three interface names the platform WebView may register on its own, leaving
        // DuanZiObject as the bridge added here.
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Returning false lets the WebView load http and https links itself. Any other scheme, such as
     * tel or intent links, returns true and is not opened.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url == null) {
                return false;
            }
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }

            // Other schemes are blocked
            return true;
        }
    };

    public static class JsInterface {
        private Context mContext;
        private String kefuQQ;
        private String appName;
        private String company;

        public JsInterface(Context context, String appName, String company, String kefuQQ) {
            this.mContext = context;
            this.kefuQQ = kefuQQ;
            this.appName = appName;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }

    }
}
