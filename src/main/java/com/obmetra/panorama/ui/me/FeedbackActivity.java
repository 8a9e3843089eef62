/*
 * Collects a phone number and feedback text and checks them in order. On success it shows a
 * progress indicator for two seconds, then shows a thank-you toast and closes the screen.
 * commitInfo only runs a timer; the entered values are not passed anywhere in the shown code. An
 * ad is shown each time the screen resumes.
 */
package com.obmetra.panorama.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityFeedbackBinding;
import com.obmetra.panorama.util.AppValidationMgr;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackModel> implements View.OnClickListener {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        viewBinding.btCommit.setOnClickListener(this);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        showBack();
        setTitle("投诉意见");

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: empty phone, phone rejected by
        // AppValidationMgr.isPhone, then empty feedback. Each failure shows a Snackbar and
        // returns.
        if (v.getId() == R.id.btCommit) {
            if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString().trim())) {
                // Marks the field in error; the readable message comes through the Snackbar
                // instead.
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (!AppValidationMgr.isPhone(viewBinding.etPhone.getEditableText().toString().trim())) {
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(viewBinding.etRemark.getEditableText().toString().trim())) {
                Snackbar.make(viewBinding.etRemark, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                return;
            }
            commitInfo();
        }
    }

    private void commitInfo() {
        showProgress();

        // Runs for 2000 ms with 1000 ms ticks; onTick does nothing, so the only effect is onFinish
        // after about two seconds.
        CountDownTimer countDownTimer = new CountDownTimer(2 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                // Closes the screen after the toast, returning to whichever screen opened it.
                finish();
            }
        };
        countDownTimer.start();

    }
}
