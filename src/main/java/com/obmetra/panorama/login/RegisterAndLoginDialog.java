/*
 * Registration dialog that checks user name, password, a repeated password and the agreement
 * checkbox, then calls LoginInterface.registerLogin2 and waits for a RegisterLoginEvent on the
 * EventBus. It registers on the bus at construction and unregisters when its window detaches. On
 * success it notifies the listener and dismisses; LoginDialog supplies a listener that toasts and
 * closes itself as well. The go-login link only dismisses this dialog.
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
import com.yydd.net.net.event.RegisterLoginEvent;
import com.yydd.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterAndLoginDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private AppCompatEditText etPassword, etPasswordConfirm, etUserName;
    private CheckBox cbProtocol;
    private LoginListener loginListener;

    public RegisterAndLoginDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public RegisterAndLoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register_login);

        WindowManager.LayoutParams lp = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            lp = window.getAttributes();
        }
        // Same sizing as LoginDialog: 95% of screen width, full height less 70 dp, anchored to the
        // top.
        if (lp != null) {
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            lp.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70);
            window.setAttributes(lp);
        }

        // etName2 holds the confirmation, etName the password and etPhone the user name, matching
        // the ids LoginDialog reads.
        etPasswordConfirm = findViewById(R.id.etName2);
        etPassword = findViewById(R.id.etName);
        etUserName = findViewById(R.id.etPhone);
        cbProtocol = findViewById(R.id.cbProtocol);

        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvGoLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        initProtocol();
    }

    private void initProtocol() {
        findViewById(R.id.tv1).setOnClickListener(v -> UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.USER_AGREEMENT));
        findViewById(R.id.tv2).setOnClickListener(v -> UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.PROTOCOL));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event) {
        hideProgress();
        if (event == null) {
            return;
        }
        if (!event.isSuccess()) {
            Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // No toast here on success; the caller's listener decides what to show.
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
            // close and tvGoLogin share this case and both only dismiss.
            case R.id.tvGoLogin:
                dismiss();
                break;
            case R.id.tvRegisterAndLogin:
                onLogin(etUserName.getText().toString().trim(), etPassword.getText().toString().trim(),
                        etPasswordConfirm.getText().toString().trim());
                break;
        }
    }

    /**
     * Checks run in order name, password, confirmation, equality, agreement; the first failure
     * toasts and returns. Inputs were trimmed in onClick, so "abc " and "abc" count as matching.
     */
    private void onLogin(String user, String pwd, String pwd2) {
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(pwd2)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbProtocol.isChecked()) {
            ToastUtils.show("请先勾选同意用户协议和隐私政策");
            return;
        }
        showProgress();
        LoginInterface.registerLogin2(user, pwd);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fired once per successful registration, before dismiss.
     */
    public interface LoginListener {
        void onLoginSuccess();
    }
}
