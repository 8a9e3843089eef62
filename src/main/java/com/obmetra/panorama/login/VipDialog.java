/*
 * Shows a centered upgrade prompt that opens PayActivity, sending the user through LoginDialog
 * first when the cached user name is empty. The dialog registers itself on the default EventBus
 * while it is built and unregisters when its window is detached, so those two steps must stay
 * paired. A main-looper handler starts the video view when it receives a message; detaching
 * removes pending messages with what 1 and clears the handler.
 */
package com.obmetra.panorama.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.dialog.BaseDialog;
import com.obmetra.panorama.ui.me.PayActivity;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipDialog extends BaseDialog implements View.OnClickListener {
    private VideoView videoView;
    private Context context;

    public VipDialog(Context context) {
        super(context, R.style.vipZoomDialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        // The isRegistered check stops a second registration of this instance, and greenrobot
        // EventBus accepts the registration only because the class declares a @Subscribe method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_vip);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        // Attributes stay null when there is no window, so window is only used here after it was
        // found non-null.
        if (attributes != null) {
            // Width is 85% of the screen width, truncated to int; a 1080 px screen gives 918 px.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            window.setAttributes(attributes);
        }

        videoView = findViewById(R.id.videoView);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cardGoVip) {
            // A null or empty cached user name counts as logged out, and the pay screen then opens
            // only when LoginDialog calls the listener.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                LoginDialog dialog = new LoginDialog(context);
                dialog.setLoginListener(() -> {
                    context.startActivity(new Intent(context, PayActivity.class));
                    VipDialog.this.dismiss();
                }).show();
            } else {
                context.startActivity(new Intent(context, PayActivity.class));
                VipDialog.this.dismiss();
            }
        } else if (viewId == R.id.close) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing message 1 keeps a queued message from starting the video after the dialog has
        // left the window.
        if (handler != null) {
            handler.removeMessages(1);
        }
        handler = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (videoView != null) {
                videoView.start();
            }
        }
    };
}
