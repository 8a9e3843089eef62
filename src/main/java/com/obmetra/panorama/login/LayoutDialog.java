/*
 * Dialog that takes a password, asks for confirmation, then calls LoginInterface.layoutAccount and
 * waits for a DeleteUserEvent on the EventBus. The constructor registers the dialog on the bus and
 * detaching its window unregisters it, so the result handler runs only while the dialog is
 * attached. A click on the login button checks the trimmed input and opens the confirmation alert,
 * whose positive button shows progress and starts the request. The reply hides progress and either
 * toasts the error message, or toasts success, notifies the listener and dismisses.
 */
package com.obmetra.panorama.login;

import android.content.Context;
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
import com.yydd.net.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LayoutDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText etPassword;
    private LoginListener loginListener;

    public LayoutDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public LayoutDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    /**
     * Registration is guarded by isRegistered because EventBus throws if the same subscriber
     * registers twice.
     */
    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_layout);
        WindowManager.LayoutParams lp = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            // Width is 95% of the screen width, e.g. 1080 px gives (int) 1026.0 = 1026 px.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(lp);
        }

        etPassword = findViewById(R.id.etName);

        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, which the toasts and dismiss need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(DeleteUserEvent event) {
        hideProgress();
        if (event == null) {
            return;
        }
        if (!event.isSuccess()) {
            // Prefixing an empty string turns a null message into the text "null" instead of
            // throwing.
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
            // The listener is optional; without one the dialog just dismisses.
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
                onLayout(etPassword.getText().toString().trim());
                break;
        }
    }

    /**
     * An empty trimmed password stops here with a toast; the request is sent only from the
     * confirmation's positive button, so cancelling the alert sends nothing.
     */
    private void onLayout(String password) {
        if (TextUtils.isEmpty(password)) {
            etPassword.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        showAlertDialog("提示",
                "确定注销该帐号吗？\n注销后将会清空该帐号所有数据",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        LoginInterface.layoutAccount(password);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * Unregistering here pairs with init, so a dismissed dialog stops receiving events.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called after the account request succeeds, before dismiss.
     */
    public interface LoginListener {
        void onLoginSuccess();
    }
}
