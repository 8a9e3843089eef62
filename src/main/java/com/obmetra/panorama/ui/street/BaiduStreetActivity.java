/*
 * Shows a street-view panorama in an AgentWeb-hosted WebView, starting either from a ready URL or
 * from a latitude/longitude pair. For coordinates it converts them with StreetUtils.convertLL2MC
 * and issues a GET to the street-view query service through HttpManager. processBaiduLocationData,
 * an EventBus subscriber for the event type handed to doGet, takes the ID of the first content
 * entry and appends it to a fixed panorama page URL. Registering with EventBus in onCreate happens
 * before initView starts the request. onDestroy unregisters and destroys the web view and the ad
 * view.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.obmetra.panorama.R;
import com.obmetra.panorama.event.StreetMessageEvent;
import com.obmetra.panorama.util.HttpManager;
import com.obmetra.panorama.util.StreetUtils;
import com.obmetra.panorama.util.rxjava.ToastUtils;
import com.yingyongduoduo.ad.ADControl;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduStreetActivity extends Activity implements View.OnClickListener {

    /**
     * Stays null until loadStreetByUrl runs, which does not happen when the coordinate lookup
     * fails.
     */
    private AgentWeb mAgentWeb;
    private ADControl mADControl;
    private WebView mWebView;

    /**
     * The extras are keyed by name, so the order of the putExtra calls does not matter. A missing
     * title leaves the layout's own title text.
     */
    public static void startMe(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    public static void startMe(Context context, double latitude, double longitude, String title) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * When url is non-empty, initView loads it directly and ignores any coordinates.
     */
    public static void startMe(Context context, String url, String title, boolean hideTitleBar) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("hideTitleBar", hideTitleBar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mADControl = new ADControl();
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        // Missing coordinates default to 0.
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        String url = intent.getStringExtra("url");
        boolean hideTitleBar = intent.getBooleanExtra("hideTitleBar", false);
        String title = intent.getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView titleTextView = findViewById(R.id.tv_title);
        // The flag only picks the title container's background: black when true, transparent
        // otherwise.
        findViewById(R.id.llTitleContainer).setBackgroundColor(hideTitleBar ? getResources().getColor(R.color.black) : getResources().getColor(R.color.transparent));
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        // A URL takes priority, and only without one are the coordinates looked up.
        if (!TextUtils.isEmpty(url)) {
            loadStreetByUrl(url);
        } else {
            loadStreetData(latitude, longitude);
        }
    }

    private void loadStreetData(double latitude, double longitude) {
        // The converter takes longitude first and returns its result under the keys "x" and "y".
        Map<String, Double> location = StreetUtils.convertLL2MC(longitude, latitude);
        // intValue drops the fraction toward zero. For example, 12958162.87 becomes 12958162
        // before it goes into the query URL.
        int x = location.get("x").intValue();
        int y = location.get("y").intValue();

        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        HttpManager.getInstance().doGet(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent messageEvent) {
        if (messageEvent.success) {
            String result = messageEvent.result;
            if (TextUtils.isEmpty(result)) {
                ToastUtils.show("加载街景出错");
            } else {
                // The fixed part holds the view parameters. If the ID cannot be parsed,
                // getBaiduStreetId returns an empty string and pid is left empty.
                String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + getBaiduStreetId(result);
                loadStreetByUrl(url);
            }
        } else {
            ToastUtils.show("加载街景出错");
        }
    }

    /**
     * Each call builds a new AgentWeb inside web_layout, filling it in both directions.
     */
    private void loadStreetByUrl(String url) {
        System.out.println("-----" + url);
        LinearLayout llWebContainer = findViewById(R.id.web_layout);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String urlStr = request.getUrl().toString();
                        // Links with the baidumap scheme are never passed to the WebView, because
                        // true is returned. Only the first interception reloads the street-view
                        // URL, and that is tracked by the isFirstLoad value kept through
                        // SharePreferenceUtils rather than in this activity.
                        if(!TextUtils.isEmpty(urlStr) && urlStr.startsWith("baidumap")) {
                            // 拦截 baidumap 开头的链接
                            Boolean isFirstLoad = (Boolean) SharePreferenceUtils.get("isFirstLoad", true);
                            if (isFirstLoad) {
                                // 仅首次拦截时重新加载一次街景地址
                                mAgentWeb.getUrlLoader().loadUrl(url);
                                SharePreferenceUtils.put("isFirstLoad", false);
                            }
                            return true;
                        } else {
                            // 其他链接照常加载
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // toSetting applies AgentWeb's base settings to the WebView first, and the
                        // lines below then override them.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);  // 自动加载图片
                        webSettings.setBlockNetworkImage(false);

                        //设置自适应屏幕，两者合用
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

                        // Each page load goes to the network instead of the WebView cache.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                        // The page is served to the WebView as if to a mobile Safari browser.
                        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

    }

    /**
     * Returns the ID string of the first element in the content array. The result is empty when
     * the array is missing or empty, when its first element is not an object, or when the text is
     * not valid JSON. For example, {"content":[{"ID":"abc"}]} gives "abc". optString also returns
     * an empty string when ID is absent.
     */
    private String getBaiduStreetId(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray contentArr = jsonObject.optJSONArray("content");
            if (contentArr != null && contentArr.length() > 0) {
                JSONObject firstJsonObj = contentArr.optJSONObject(0);
                if (firstJsonObj != null) {
                    return firstJsonObj.optString("ID");
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is requested again on every resume, into adLinearLayout.
        mADControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the path where no page was ever loaded.
        if (mAgentWeb != null) mAgentWeb.destroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (mADControl != null) mADControl.destroyView();
    }
}
