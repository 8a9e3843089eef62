/*
 * Consent dialog that the back key cannot cancel: it links the user agreement and privacy policy
 * and offers accept and reject buttons. Each button dismisses first, then reports the choice
 * through OnItemClickListener, leaving the next step to the caller. The link texts open
 * UserAgreementActivity without closing the dialog. Unlike the other dialogs here it extends
 * Dialog directly and does not use the EventBus.
 */
package com.obmetra.panorama.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.me.UserAgreementActivity;
import com.yydd.net.net.util.PublicUtil;

//个保政策
public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PrivacyDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        WindowManager.LayoutParams lp = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            // The context must be an Activity, since it is cast to reach the display; width is 90%
            // of its pixel width, e.g. 1080 gives 972.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            lp.width = (int) (dm.widthPixels * 0.9);
            window.setAttributes(lp);
        }

        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);


        ((TextView) findViewById(R.id.tvWelcome)).setText("感谢您使用" + PublicUtil.getAppName(context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismiss runs before the callback, so the dialog is already closing when the listener
            // reacts; without a listener the choice is simply dropped.
            case R.id.btClose:
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onReject();
                }
                break;
            case R.id.btOpen:
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onConsent();
                }
                break;
            // Opening the agreement leaves this dialog showing, so the user returns to it and must
            // still accept or reject.
            case R.id.tvUserAgreement:
                UserAgreementActivity.startIntent(context, UserAgreementActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                UserAgreementActivity.startIntent(context, UserAgreementActivity.PROTOCOL);
                break;
        }
    }

    public interface OnItemClickListener {
        void onReject();

        void onConsent();
    }

}
