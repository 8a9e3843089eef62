/*
 * Login dialog that checks user name, password and the agreement checkbox, then calls
 * LoginInterface.Login and waits for an AutoLoginEvent on the EventBus. It registers on the bus at
 * construction and unregisters when its window detaches. A success event, or success reported by a
 * RegisterAndLoginDialog opened from here, toasts, notifies the optional listener and dismisses
 * this dialog, so both paths end the same way. Failures toast the event message and leave the
 * dialog open for another attempt.
 */
package com.obmetra.panorama.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.dialog.BaseDialog;
import com.obmetra.panorama.ui.me.UserAgreementActivity;
import com.obmetra.panorama.util.rxjava.ToastUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText etPassword, etUserName;
    private CheckBox cbProtocol;
    private LoginListener loginListener;

    public LoginDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The toast is shown on every construction, before the dialog is displayed.
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);

        WindowManager.LayoutParams lp = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            lp = window.getAttributes();
        }
        // Anchored to the top and 70 dp shorter than the screen; e.g. if dip2Px returns 210 for 70
        // dp, a 2340 px screen gives a 2130 px height.
        if (lp != null) {
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            lp.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70);
            window.setAttributes(lp);
        }

        etUserName = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etName);
        cbProtocol = findViewById(R.id.cbProtocol);

        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        initProtocol();
    }

    /**
     * The two agreement links open UserAgreementActivity with the matching document constant,
     * using getContext() rather than the stored context.
     */
    private void initProtocol() {
        findViewById(R.id.tv1).setOnClickListener(v -> UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.USER_AGREEMENT));
        findViewById(R.id.tv2).setOnClickListener(v -> UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.PROTOCOL));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // hideProgress runs before the null check, so the spinner clears even for a null event.
        hideProgress();
        if (event == null) {
            return;
        }
        if (!event.isSuccess()) {
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
            if (loginListener != null) {
                loginListener.onLoginSuccess();
            }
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
                onLogon(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            // The nested dialog reports through its own listener; this lambda repeats loginEvent's
            // success branch so the outer dialog closes as well.
            case R.id.tvRegisterAndLogin:
                new RegisterAndLoginDialog(context).setLoginListener(() -> {
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    if (loginListener != null) {
                        loginListener.onLoginSuccess();
                    }
                    dismiss();
                }).show();
                break;
        }
    }

    /**
     * Checks run in the order name, password, agreement; the first failure toasts and returns, so
     * progress and the request start only when all pass.
     */
    private void onLogon(String user, String pwd) {
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbProtocol.isChecked()) {
            ToastUtils.show("请先勾选同意用户协议和隐私政策");
            return;
        }
        showProgress();
        LoginInterface.Login(user, pwd);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface LoginListener {
        void onLoginSuccess();
    }
}
