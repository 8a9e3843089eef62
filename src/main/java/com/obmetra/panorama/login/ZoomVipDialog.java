/*
 * Shows an upgrade prompt with the app's own launcher icon, centered vertically at 85% of the
 * screen width, that leads to PayActivity. Tapping the go-VIP card opens payment directly when a
 * user name is cached; otherwise it shows LoginDialog first and opens payment from its listener.
 * In both paths the prompt dismisses itself right after PayActivity is started.
 */
package com.obmetra.panorama.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.dialog.BaseDialog;
import com.obmetra.panorama.ui.me.PayActivity;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.util.PublicUtil;

/**
 * VIP会员弹窗
 */
public class ZoomVipDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    public ZoomVipDialog(Context context) {
        super(context, R.style.vipZoomDialogTheme);
        this.context = context;
        init();
    }


    /**
     * Touches outside the window do not close the prompt; the close view does.
     */
    private void init() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_zoom_vip);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER_VERTICAL);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            // The int cast truncates: a 720 px wide screen gives 612 px.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            window.setAttributes(attributes);
        }

        ((ImageView) findViewById(R.id.ivIcon)).setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cardGoVip) {
            // A null or empty cached user name is treated as not logged in.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                LoginDialog dialog = new LoginDialog(context);
                // The prompt stays open under LoginDialog and is dismissed only when the login
                // listener fires.
                dialog.setLoginListener(() -> {
                    context.startActivity(new Intent(context, PayActivity.class));
                    ZoomVipDialog.this.dismiss();
                }).show();
            } else {
                context.startActivity(new Intent(context, PayActivity.class));
                ZoomVipDialog.this.dismiss();
            }
        } else if (viewId == R.id.close) {
            dismiss();
        }
    }
}
