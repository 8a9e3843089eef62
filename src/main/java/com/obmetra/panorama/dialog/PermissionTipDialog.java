package com.obmetra.panorama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obmetra.panorama.R;

/**
 * Tip shown at the top of the screen while the system permission prompt is up, telling what the
 * permission is used for.
 */
public class PermissionTipDialog extends Dialog {

    public PermissionTipDialog(@NonNull Context context, String title, String content) {
        super(context);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_tip);
        // Back and outside touches cannot close it; the caller must dismiss it once the permission
        // prompt ends.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        Window window = getWindow();
        // Pins the tip to the top at full width and content height. This runs after
        // setContentView, so the layout values apply to the window.
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
