/*
 * Shows a QR code for the app download link and shares the app on request, with an ad banner shown
 * on each resume.
 */
package com.obmetra.panorama.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityShareBinding;
import com.obmetra.panorama.util.ShareFileUtils;
import com.obmetra.panorama.util.ZxingUtils;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.util.PublicUtil;

/**
 * 邀请二维码
 */

public class ShareActivity extends BaseActivity<ActivityShareBinding, FeedbackModel>
        implements View.OnClickListener {

    @Override
    protected void initView() {
        showBack();
        setTitle("邀请分享");
        viewBinding.btShare.setOnClickListener(this);

        // The 120 dp square code encodes the app_download_url config, with the app name passed as
        // the getConfig default.
        viewBinding.imageView.setImageBitmap(ZxingUtils.createQRImage(CacheUtils.getLoginData().getConfig("app_download_url",PublicUtil.getAppName(this)),
                SmartUtil.dp2px(120), SmartUtil.dp2px(120), null));
    }

    private void shareApp() {
        // With no download URL configured, the APK file itself is shared; otherwise the URL is.
        if(TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url",""))){
            ShareFileUtils.shareApkFile(this);
        }else {
            ShareFileUtils.shareDownloadUrl(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad goes into adLinearLayout every time the screen resumes.
        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btShare:
                shareApp();
                break;
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

}
