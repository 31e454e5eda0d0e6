/*
 * Builds a dialog without a title bar from the zy_nice_dialog layout and offers setters for its
 * four text views. Callers set the texts and the two click listeners, then show it. The buttons do
 * nothing else when tapped, so the listeners have to dismiss the dialog themselves.
 */
package com.evrimex.dev.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evrimex.base.R;

/**
 * A title, a message whose clickable spans work, and an agree and a cancel button. Only the
 * buttons close it.
 */
public final class NiceDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mMsg;
    private final TextView mAgree;
    private final TextView mCancel;

    public NiceDialog(Activity activity) {
        super(activity);
        // This must come before setContentView; Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zy_nice_dialog);
        setCancelable(false);
        // findViewById finds these views only because setContentView ran first; each final field
        // is assigned exactly once here.
        mTitle = findViewById(R.id.zy_dialog_title);
        mMsg = findViewById(R.id.zy_dialog_msg);
        mAgree = findViewById(R.id.zy_dialog_agree);
        mCancel = findViewById(R.id.zy_dialog_cancel);
    }

    public void setClickTxt(String title, CharSequence msg) {
        mTitle.setText(title);
        mMsg.setText(msg);
        // Lets a ClickableSpan in the message receive taps.
        mMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setBtnText(String agree, String cancel) {
        mAgree.setText(agree);
        mCancel.setText(cancel);
    }

    public void setListeners(View.OnClickListener agree, View.OnClickListener cancel) {
        mAgree.setOnClickListener(agree);
        mCancel.setOnClickListener(cancel);
    }
}
