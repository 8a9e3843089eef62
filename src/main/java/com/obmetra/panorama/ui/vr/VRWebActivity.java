/*
 * Shows a web page in an AgentWeb view that fills the layout, with the url and title passed in
 * intent extras by startMe. When a page starts loading, a Handler loop begins that injects
 * JavaScript every 50 ms to set display none on page elements with specific class names. The loop
 * runs until onDestroy removes its messages. Pages load with JavaScript and DOM storage on and
 * without the cache. ADControl shows an ad on resume and is torn down on destroy.
 */
package com.obmetra.panorama.ui.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.obmetra.panorama.R;
import com.yingyongduoduo.ad.ADControl;

/**
 * @Description: vr网页
 */
public class VRWebActivity extends Activity implements View.OnClickListener {

    /**
     * The message code of the repeating task; hasMessages on it tells whether the loop is already
     * running.
     */
    private static final int EVENT_HIDE_LOGO = 1;

    private AgentWeb mAgentWeb;
    private WebView mWebView;
    private ADControl mADControl;

    // Keeps re-hiding the page's logo and ads every 50 ms while the page is shown
    private Handler mHandler = new Handler() {

        // Every message that arrives, whatever its what, runs the scripts and posts another
        // EVENT_HIDE_LOGO, so the chain never stops by itself.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            hideVRLogo();
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The hasMessages check keeps a second page start from launching a parallel loop.
            if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                hideVRLogo();
                mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
            }
        }
    };

    /**
     * The extras keys "url" and "title" must match the ones read in initViews.
     */
    public static void startMe(Context context, String url, String title) {
        Intent intent = new Intent(context, VRWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mADControl = new ADControl();
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which happens if the activity was
        // started without startMe.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        LinearLayout webLayout = findViewById(R.id.web_layout);
        // The web view is added to web_layout and fills it. The custom client starts the hiding
        // loop, and the settings below apply before go(url) loads the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // Starts from AgentWeb's default settings, then overrides them below.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        // Every load comes from the network rather than the cache.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

    }

    /**
     * Each helper runs in its own script loads, so an error thrown in one page script does not
     * stop the others.
     */
    private void hideVRLogo() {
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
    }

    /**
     * Both loads define a global hideAd; the second version also hides the first element of a
     * second class. The final load calls whichever definition is in place.
     */
    private void hideAd() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB')" +
                ";adDiv[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "if(adDiv != null) {" +
                "adDiv[0].style.display='none';" +
                "} else { alert('addiv is null')}" +
                "document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'" +
                "}");

        mAgentWeb.getUrlLoader().loadUrl("javascript:hideAd();");
    }

    private void hideBottom() {
        // Defines a global function, then calls it in a separate load. It hides only the first
        // element with the class; if none exists, the page script throws and nothing changes.
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideBottom() {" +
                "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ')" +
                ";btnRight[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo')" +
                ";btnRight[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    private void hideRight() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideRight() {" +
                "var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');" +
                "btnRight[0].style.display = 'none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideRight()");
    }

    private void hideTop() {
        // Unlike the other helpers, this one loops over every element with the class, so zero
        // matches is harmless.
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideTop() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {" +
                "btnRight[index].style.display = 'none';" +
                "}" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mADControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        // Removing all messages ends the 50 ms loop, so no further scripts are sent to the web
        // view once it is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mAgentWeb != null){
            mAgentWeb.destroy();
        }
        if(mADControl != null){
            mADControl.destroyView();
        }
        super.onDestroy();
    }
}
