/*
 * Stand-in for the KAlertDialog library, which no reachable registry serves: a plain AppCompat
 * alert with a title, a text and one confirm button, with only the members this app calls.
 */
package com.developer.kalert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class KAlertDialog extends AlertDialog {
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private String confirmText = "OK";
    private KAlertClickListener confirmClickListener;

    public interface KAlertClickListener {
        void onClick(KAlertDialog dialog);
    }

    public KAlertDialog(Context context, int alertType) {
        super(context);
        setIcon(alertType == WARNING_TYPE ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
    }

    public KAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public KAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public KAlertDialog setConfirmClickListener(KAlertClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(KAlertDialog.this);
                }
            }
        });
        super.show();
    }

    public void dismissWithAnimation() {
        // Closes at once here, while the library's dismissWithAnimation plays its closing
        // animation first.
        dismiss();
    }
}
