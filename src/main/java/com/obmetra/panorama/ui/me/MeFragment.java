/*
 * Drives the profile screen. initData wires every row to one click handler and shows the VIP row
 * only when CacheUtils.isNeedPay is true, and each onResume refreshes the user name and membership
 * labels from CacheUtils. onClick dispatches on view id to activities, the login dialog, a logout
 * confirmation, the account-deletion dialog or an agreement page. The VIP, user-name, logout and
 * delete actions test for an empty stored user name before doing anything.
 */
package com.obmetra.panorama.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentMeBinding;
import com.obmetra.panorama.login.LayoutDialog;
import com.obmetra.panorama.login.LoginDialog;
import com.obmetra.panorama.util.rxjava.ToastUtils;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.constants.FeatureEnum;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeModel> implements View.OnClickListener {


    @Override
    protected void initData() {
        super.initData();

        // All these views share this fragment as listener and onClick tells them apart by id, so a
        // new row needs both a listener here and a case there.
        viewBinding.llFeedback.setOnClickListener(this);
        viewBinding.llDeleteAccount.setOnClickListener(this);
        viewBinding.llExit.setOnClickListener(this);
        viewBinding.llPrivacy.setOnClickListener(this);
        viewBinding.llUserAgreement.setOnClickListener(this);
        viewBinding.llShare.setOnClickListener(this);
        viewBinding.llAbout.setOnClickListener(this);
        viewBinding.rlVipContainer.setOnClickListener(this);
        viewBinding.tvUserName.setOnClickListener(this);
        viewBinding.llInfo.setOnClickListener(this);
        viewBinding.llSdk.setOnClickListener(this);

        // Set only here, not in resetUserData, so coming back to this screen does not re-check
        // isNeedPay.
        viewBinding.rlVipContainer.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initViewObservable() {
        LogUtils.e("initView");
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }


    /**
     * An empty stored user name counts as logged out: the name view shows the login prompt and the
     * label beside it is blanked; otherwise the name shows after a username prefix. Both
     * membership labels depend only on whether the MAP_VR feature is usable.
     */
    private void resetUserData() {
        String userName =  CacheUtils.getUserPassword().getUserName();
        viewBinding.tvUserName.setText(TextUtils.isEmpty(userName) ? "去登录" : userName);
        viewBinding.tvUser.setText(TextUtils.isEmpty(userName) ? "" : "用户名：" );
        viewBinding.tvVipDes.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "已是解锁会员" :
                "立即解锁会员");
        viewBinding.tvUserType.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP用户"
                : "普通用户");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up a login, payment or logout made on another screen or dialog.
        resetUserData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFeedback:
                startActivity(new Intent(rootView.getContext(),FeedbackActivity.class));
                break;
            case R.id.llAbout:
                openActivity(AboutActivity.class);
                break;
            case R.id.rlVipContainer:
                // When logged out, the login dialog opens the pay screen only once its listener
                // fires, and the return skips the direct open below.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    new LoginDialog(rootView.getContext()).setLoginListener(() -> openActivity(PayActivity.class))
                            .show();
                    return;
                }
                openActivity(PayActivity.class);
                break;
            case R.id.tvUserName:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    // Does nothing when already logged in.
                    new LoginDialog(rootView.getContext()).setLoginListener(() -> resetUserData())
                            .show();
                }
                break;
            case R.id.llExit:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                   ToastUtils.show("请先登录");
                    return;
                }
                showAlertDialog("退出提示",
                        "是否退出账号登录",
                        (dialog, which) -> {
                            // Credentials and login data are cleared before resetUserData, so the
                            // labels read the logged-out state; the negative button does nothing.
                            CacheUtils.setUserNamePassword("", "");
                            CacheUtils.setLoginData(new LoginVO());
                            resetUserData();
                        },
                        (dialog, which) -> {

                        });
                break;
            case R.id.llDeleteAccount:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    ToastUtils.show("请先登录");
                    return;
                }

                // The dialog's listener re-reads the labels from CacheUtils once it fires.
                new LayoutDialog(rootView.getContext()).setLoginListener(() -> resetUserData()).show();

                break;
            case R.id.llPrivacy:
                // The four agreement rows open the same activity, differing only in the constant
                // passed.
                UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.PROTOCOL);
                break;
            case R.id.llInfo:
                UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.INFO_AGREEMENT);
                break;
            case R.id.llSdk:
                UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.SDK_AGREEMENT);
                break;
            case R.id.llShare:
                openActivity(ShareActivity.class);
                break;
            case R.id.llUserAgreement:
                UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.USER_AGREEMENT);
                break;

        }
    }

}
