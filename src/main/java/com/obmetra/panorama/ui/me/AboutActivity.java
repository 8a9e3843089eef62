/*
 * Shows an about screen with the app icon, the app name, a fixed version label and a contact
 * number read through PublicUtil.metadata. An ad is shown again on every resume.
 */
package com.obmetra.panorama.ui.me;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityAboutBinding;
import com.yydd.net.net.util.PublicUtil;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, FeedbackModel> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        showBack();
        initTitle();

        ImageView ivIcon = findViewById(R.id.ivIcon);
        // The icon comes from the application info's icon resource id, so it follows whatever icon
        // the app is built with.
        ivIcon.setImageResource(PublicUtil.getAppInfo(this).applicationInfo.icon);
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        // The version text is a literal string and does not follow the package version.
        viewBinding.tvAppVersion.setText("v14.0");

        viewBinding.tvQQ.setText("客服QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
    }

    private void initTitle() {
        setTitle("关于");
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button; other items fall through to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, this);
    }
}
