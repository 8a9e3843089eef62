/*
 * Runs the fullscreen splash screen: it waits for a one-time privacy consent, logs in or loads
 * configs, then shows a splash ad before opening MainActivity. Control goes from onCreate through
 * the privacy dialog to autoLogin, and continues in loginEvent when an AutoLoginEvent is delivered
 * on the main thread. initAll then starts a 10-second fallback timer alongside the ad. Every exit
 * goes through jump, whether it comes from the timer, an ad dismissal, repeated ad failures, a
 * skipped ad or the customised-system check. jump only navigates while the activity is resumed,
 * and the isToMain and isClickAd flags let onResume finish a jump that arrived while paused.
 */
package com.obmetra.panorama;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityWelcomeBinding;
import com.obmetra.panorama.login.PrivacyDialog;
import com.obmetra.panorama.util.PermissionUtil;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yingyongduoduo.ad.interfaces.ADListener;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.InterfaceManager.WelecomeInterface;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.util.PublicUtil;
import com.yydd.net.net.util.SharePreferenceUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding, MainViewModel> implements View.OnClickListener {

    /**
     * Handle of the 10-second fallback timer; it is null when no timer is pending, so
     * cancelCountDown can be called any number of times.
     */
    private Disposable disposable;
    /**
     * Set once the splash ad is clicked; from then on a dismissal no longer jumps, and the next
     * onResume does instead.
     */
    private boolean isClickAd = false;
    /**
     * Set by every call to jump, even one that returns early, so onResume can complete it later.
     */
    private boolean isToMain;
    /**
     * True between onResume and onPause; jump only starts MainActivity while this holds.
     */
    private boolean isLive;
    /**
     * Splash-ad load failures so far; the fourth failure stops retrying and jumps.
     */
    private int failCount;

    @Override
    protected void onResume() {
        super.onResume();
        isLive = true;
        // Either flag means a jump is owed: after an ad click the user returns here from the ad's
        // target, and isToMain covers a jump requested while the activity was paused.
        if (isClickAd) {
            jump();
        } else if (isToMain) {
            jump();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isLive = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate, because
        // BaseActivity requests its own window feature and sets the content view there, after
        // which no more features can be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        TextView tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setText(PublicUtil.getAppName(this));
        ImageView imageView = findViewById(R.id.ivIcon);
        imageView.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        // Nothing else starts until the privacy dialog has been accepted once; the stored flag
        // skips the dialog on later launches.
        if (!((boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false))) {
            showPrivacyDialog();
        } else {
            autoLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // A failed or null event still moves on: a failure only adds a short snackbar, and initAll
        // runs either way.
        if (event != null) {
            if (!event.isSuccess()) {
                Snackbar.make(viewBinding.adsRl, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
            }
        }
        initAll();
    }

    /**
     * 初始化
     */
    private void initAll() {
        //延迟跳转
        countDownInMain();
        // On deeply customised systems the ad path is skipped until the stored location-permission
        // flag is true; on other systems initAds runs directly.
        if (PermissionUtil.isDeepCustomizationSystem()) {
            Boolean flag = (Boolean) SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", false);
            if (!flag) {
                jump();
            } else {
                initAds();
            }
        } else {
            initAds();
        }
    }

    private void initAds() {
        MyApplication.initSDK(getApplicationContext());
        // AppConfig.init runs on a plain background thread; the showKp-or-jump choice is posted
        // back to the UI thread because it touches views and starts an activity.
        new Thread(() -> {
            AppConfig.init(this, "daohang");
            runOnUiThread(() -> {
                if (AppConfig.isShowKP()) {
                    adControl.showKp(this, viewBinding.adsRl, null, listener);
                } else {
                    jump();
                }
            });
        }).start();
    }

    private void countDownInMain() {
        // interval first emits after 10 seconds; that first tick disposes the subscription, so the
        // timer fires at most once, and then jumps if no ad has cancelled it.
        disposable = Flowable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        cancelCountDown();
                        jump();
                    }
                });
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void autoLogin() {
        // Registers the device user, then loads configs when no user name is cached or logs in
        // with the cached name and password; start-up continues in loginEvent once an
        // AutoLoginEvent is posted.
        WelecomeInterface.newDeviceUser();
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            LoginInterface.loadConfigs();
        } else {
            LoginInterface.Login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }

    /**
     * 显示隐私弹窗
     */
    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        privacyDialog.setOnItemClickListener(new PrivacyDialog.OnItemClickListener() {
            @Override
            public void onConsent() {
                // The consent flag is stored before logging in, so the dialog is not shown on the
                // next launch.
                SharePreferenceUtils.put("IS_READ_PRIVACY", true);
                autoLogin();
            }

            @Override
            public void onReject() {
                // Rejecting closes the splash screen without starting MainActivity.
                finish();
            }
        }).show();

    }

    @Override
    protected void onDestroy() {
        // Unregistering and disposing the timer keep a late login event or timer tick from acting
        // on a destroyed activity.
        EventBus.getDefault().unregister(this);
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * 点击回退键
     */
    @Override
    public void onBackPressed() {

    }

    private void jump() {
        // isToMain is set before the liveness check so that a jump requested while paused is
        // replayed by onResume; finish takes the splash screen off the back stack.
        isToMain = true;
        if (!isLive) return;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    ADListener listener = new ADListener() {
        @Override
        public void onAdDismissed() {
            // After a click the dismissal is ignored; onResume jumps once the user comes back.
            if (!isClickAd) {
                jump();
            }
        }

        @Override
        public void onAdFailed(String s) {
            failCount++;
            // Failures 1 to 3 call showKp again with the same listener; on the fourth, failCount
            // is 4 > 3 and the screen jumps.
            if (failCount > 3) {
                jump();
            } else {
                adControl.showKp(WelcomeActivity.this, viewBinding.adsRl, null, listener);
            }
        }

        @Override
        public void onAdPresent() {
            Log.i("RSplashActivity", "onAdPresent");
            // Once an ad is on screen the fallback timer is cancelled so it cannot cut the ad
            // short; the ad's own dismissal then drives the jump.
            cancelCountDown();
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true;
        }

        @Override
        public void onAdTick(long l) {

        }
    };

    @Override
    public void onClick(View v) {

    }

}
