/*
 * Shows a confirm dialog with three text views that all route to one onClick, which tells them
 * apart by id. The agreement link opens UserAgreementActivity on the VIP agreement and leaves the
 * dialog up. Confirm dismisses the dialog and then calls the listener set through
 * setOnConfirmClickListener. Any other click, the cancel text, only dismisses.
 */
package com.obmetra.panorama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.me.UserAgreementActivity;

/**
 * Asks the user to accept the member service agreement before paying; the agreement itself opens
 * from the link.
 */
public class DialogVipAgreementConfirm extends Dialog implements View.OnClickListener {

    /**
     * Optional. When it is null, confirm just closes the dialog.
     */
    private View.OnClickListener onConfirmClickListener;

    public DialogVipAgreementConfirm(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_agreement_confirm);
        // All three views share this dialog as listener; onClick tells them apart by id.
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    public DialogVipAgreementConfirm setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAgreement) {
            // The dialog is not dismissed here, so it is still showing when the user comes back
            // from the agreement screen.
            UserAgreementActivity.startIntent(getContext(), UserAgreementActivity.VIP_AGREEMENT);
        } else if (id == R.id.tvConfirm) {
            // Dismissed before the listener runs. The listener receives the tvConfirm view as its
            // argument.
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        } else {
            // Reached by tvCancel, the only other view given this listener; it fires no callback.
            dismiss();
        }
    }
}
