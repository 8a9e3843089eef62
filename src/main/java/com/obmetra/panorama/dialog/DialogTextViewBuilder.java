/*
 * Collects the texts and a click listener in a Builder and turns them into a CommonDialog on
 * build, which shows it at once. The constructor takes the title, message and first button text;
 * twoButton and listener are optional chained setters. CommonDialog hides any button whose text is
 * empty, so a dialog built without twoButton has one button. A click first dismisses the dialog.
 * CommonDialog then reports onOk or onCancel, which build forwards to oneClick or twoClick.
 */
package com.obmetra.panorama.dialog;

import android.content.Context;

import com.obmetra.panorama.ui.map.dialog.CommonDialog;

/**
 * Builds a titled text dialog with one or two buttons: the first button calls oneClick, the second
 * calls twoClick.
 */
public class DialogTextViewBuilder {

    /**
     * Called after the dialog has already been dismissed: oneClick for the first button, twoClick
     * for the second.
     */
    public interface DialogOnClickListener {
        void oneClick();

        void twoClick();
    }

    /**
     * Empty listener, so callers override only the button they need.
     */
    public static class ListenerRealize implements DialogOnClickListener {
        @Override
        public void oneClick() {

        }

        @Override
        public void twoClick() {

        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String content;
        private final String oneButton;
        /**
         * Stays null unless twoButton is called. A null text leaves the second button hidden,
         * because CommonDialog treats it as empty.
         */
        private String twoButton;
        /**
         * Set this through listener before the user can click: build's callbacks call it directly.
         */
        private DialogOnClickListener listener;

        public Builder(Context context, String title, String content, String oneButton) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.oneButton = oneButton;
        }

        public Builder twoButton(String twoButton) {
            this.twoButton = twoButton;
            return this;
        }

        public Builder listener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the dialog; cancelable decides whether back or an outside touch closes it.
         */
        public void build(boolean cancelable) {
            // Each call creates and shows a new CommonDialog, so calling build twice shows two
            // dialogs.
            CommonDialog dialog = new CommonDialog(context)
                    .setDesMessage(content)
                    .setOkButtonText(oneButton)
                    .setCancelButtonText(twoButton)
                    .setOnClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onOk() {
                            listener.oneClick();
                        }

                        @Override
                        public void onCancel() {
                            listener.twoClick();
                        }
                    });
            // This is CommonDialog's override of setTitle: it writes into tvTitle and hides that
            // view when the title is empty.
            dialog.setTitle(title);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }
}
