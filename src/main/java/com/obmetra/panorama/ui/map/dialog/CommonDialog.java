/*
 * Inflates R.layout.dialog_common without a window title and keeps its title, message and two
 * button views. The chained setters fill these before show. Title and button setters go through
 * setText, which hides a view whose text is null or empty; the message is always shown. Both
 * buttons share one onClick that dismisses first and then reports onOk or onCancel to the single
 * listener.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obmetra.panorama.R;

/**
 * Simple message dialog with an optional title and up to two buttons; a button shows only when it
 * has text.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvOk;
    private final TextView tvCancel;
    /**
     * Optional. When it is null, a button click only dismisses the dialog.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onOk();

        void onCancel();
    }

    public CommonDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView: Android rejects window features requested after content
        // is set. The title row in the layout replaces the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvOk = findViewById(R.id.tvOk);
        tvCancel = findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the text goes to tvTitle. An empty title hides that view
        // instead of leaving a blank row.
        setText(tvTitle, title);
    }

    public CommonDialog setDesMessage(String message) {
        // Unlike the title and buttons, the message view stays visible even when it is empty.
        tvMessage.setText(message);
        return this;
    }

    public CommonDialog setOkButtonText(String text) {
        setText(tvOk, text);
        return this;
    }

    public CommonDialog setCancelButtonText(String text) {
        setText(tvCancel, text);
        return this;
    }

    public CommonDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike: setText(tvOk, null) hides the button, and
        // setText(tvOk, "OK") shows it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the callback can open another dialog without this one
        // still showing.
        dismiss();
        if (onClickListener == null) {
            return;
        }
        if (v.getId() == R.id.tvOk) {
            onClickListener.onOk();
        } else {
            onClickListener.onCancel();
        }
    }
}
