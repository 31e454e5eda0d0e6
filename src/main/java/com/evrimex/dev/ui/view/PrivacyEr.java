/*
 * Runs a consent dialog with clickable policy text and two buttons, and reports the user's choice
 * through an IChoose callback. initConfig sets how many refusals get a hint and sets the policy
 * address. beginCheck then builds and shows the dialog. Agreeing dismisses it, calls agree, then
 * stores consent and notifies the union SDK. Refusing shows a toast until the hint count is
 * reached; after that it dismisses the dialog and calls refuse.
 */
package com.evrimex.dev.ui.view;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.evrimex.dev.inter.IChoose;
import com.evrimex.dev.util.AppUtils;
import com.evrimex.dev.util.SpUtil;

public final class PrivacyEr {
    private final Activity zyActivity;

    private NiceDialog mDialog;

    private IChoose mAction;
    /**
     * Counts how many refusals get a toast before a refusal is final. It stays 0 unless initConfig
     * runs, in which case the first refusal closes the dialog.
     */
    private int nNeedHint;
    private int nShownHint;
    private String mUrl;

    public PrivacyEr(Activity activity) {
        this.zyActivity = activity;
    }

    public void initConfig() {
        nNeedHint = 1;
        mUrl = "http://studio.example/mlPrivacy.html";
    }

    public void beginCheck(IChoose action) {
        this.mAction = action;
        loadPrivacyDialog();
    }

    private void loadPrivacyDialog() {
        createContent();
        showPrivacy();
    }

    private void createContent() {
        SpannableString spannableString = new SpannableString("        欢迎游玩我司提供的休闲游戏，我司非常重视您的隐私保护，请认真阅读《隐私政策》全部条款。我司将严格按照各项条款，为您提供更好的服务。");

        // Characters from 40 up to 46 (exclusive) open the policy address when tapped.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoUrl();
            }
        }, 40, 46, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mDialog = new NiceDialog(zyActivity);
        mDialog.setClickTxt("隐私政策", spannableString);
        mDialog.setBtnText("同意并进入", "取消");
    }

    private void showPrivacy() {
        View.OnClickListener agreeLis = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeAction();
            }
        };

        View.OnClickListener refuseLis = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refuseAction();
            }
        };

        mDialog.setListeners(agreeLis, refuseLis);
        mDialog.show();
    }

    private void agreeAction() {
        mDialog.dismiss();
        // The callback runs before consent is saved and the SDK is told.
        mAction.agree();
        agreePrivacy();
    }

    private void refuseAction() {
        // With nNeedHint 1, the first refusal shows the toast and raises nShownHint to 1. The
        // second refusal takes the else branch.
        if (nShownHint < nNeedHint) {
            showHint();
            nShownHint++;
        } else {
            mDialog.dismiss();
            mAction.refuse();
        }
    }

    private void gotoUrl() {
        AppUtils.gotoWebView(zyActivity, mUrl);
    }

    private void showHint() {
        Toast.makeText(zyActivity, "同意后才能游玩游戏哟~", Toast.LENGTH_SHORT).show();
    }

    private void agreePrivacy() {
        SpUtil.userAgree();
        VivoUnionSDK.onPrivacyAgreed(zyActivity);
    }
}
