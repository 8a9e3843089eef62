/*
 * Dialog that takes an order number, calls LoginInterface.mergeFeatureFromOrder and handles the
 * MergeFeatureEvent reply from the EventBus. It registers on the bus at construction and
 * unregisters when its window detaches. Success notifies the listener and dismisses without a
 * toast; failure toasts the message and keeps the dialog open for another try.
 */
package com.obmetra.panorama.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.dialog.BaseDialog;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.event.MergeFeatureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MergeFeatureDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText etName;
    private LoginListener loginListener;

    public MergeFeatureDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public MergeFeatureDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_merge_feature);
        WindowManager.LayoutParams lp = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(lp);
        }

        etName = findViewById(R.id.etName);

        // On API levels above 25 the field's text is made selectable; on 25 and below it is set
        // not selectable.
        if (Build.VERSION.SDK_INT > 25) {
            etName.setTextIsSelectable(true);
        } else {
            etName.setTextIsSelectable(false);
        }

        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Same reply pattern as the other dialogs: hide progress, ignore null, toast the message on
     * failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(MergeFeatureEvent event) {
        hideProgress();
        if (event == null) {
            return;
        }
        if (!event.isSuccess()) {
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            if (loginListener != null)
                loginListener.onLoginSuccess();
            dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                onMergeFeature(etName.getText().toString().trim());
                break;
        }
    }

    /**
     * An empty trimmed number sets an inline error and toasts instead of sending the request.
     */
    private void onMergeFeature(String feature) {
        if (TextUtils.isEmpty(feature)) {
            etName.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        LoginInterface.mergeFeatureFromOrder(feature);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Named like the login callbacks, but here fired after a successful merge.
     */
    public interface LoginListener {
        void onLoginSuccess();
    }
}
