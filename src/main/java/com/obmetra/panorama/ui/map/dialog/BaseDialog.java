/*
 * Adds two helpers to a themed Dialog: a lazily created, non-cancelable progress dialog shown and
 * hidden through showProgress and hideProgress, and a confirm alert built on CommonDialog. The
 * progress dialog is one instance kept per BaseDialog, so repeated show and hide calls reuse it.
 * The alert is a new CommonDialog on each call.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base dialog with a loading indicator and a confirm alert, like the ones in BaseActivity.
 */
public class BaseDialog extends Dialog {

    /**
     * Created on the first showProgress call and reused afterwards. It stays null if progress is
     * never shown.
     */
    private ProgressDialog loadingDialog;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void showProgress() {
        // Lazy creation: it is built with the loading message and made non-cancelable, so back
        // cannot close it, only hideProgress can.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        // Skipping show while it is already visible makes nested showProgress calls harmless.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideProgress() {
        // Safe to call before any showProgress; it does nothing then.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The listeners are called with a null view.
     */
    protected void showAlertDialog(String title, String msg,
                                   View.OnClickListener okClickListener,
                                   View.OnClickListener cancelClickListener) {
        CommonDialog alertDialog = new CommonDialog(getContext()).setDesMessage(msg);
        alertDialog.setTitle(title);
        // A button gets text only when its listener is given, and CommonDialog hides any button
        // without text. So showAlertDialog(t, m, ok, null) shows only the confirm button.
        if (okClickListener != null)
            alertDialog.setOkButtonText("确定");
        if (cancelClickListener != null)
            alertDialog.setCancelButtonText("取消");
        alertDialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onOk() {
                // The listener is called with a null view, so it must not use its argument.
                if (okClickListener != null) okClickListener.onClick(null);
            }

            @Override
            public void onCancel() {
                if (cancelClickListener != null) cancelClickListener.onClick(null);
            }
        });
        alertDialog.show();
    }
}
