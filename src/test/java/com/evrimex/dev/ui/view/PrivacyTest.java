/*
 * Checks the privacy dialog that a first run of GgActivity shows. The first clickable span in the
 * message is the policy title, and it starts a VIEW intent for the policy page. Agree closes the
 * dialog, stores the answer that SpUtil.checkAgree reads, and tells the union SDK, which is seen
 * through its log. One cancel keeps the dialog with a hint toast; a second cancel closes it,
 * finishes the activity and stores no agreement.
 */
package com.evrimex.dev.ui.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evrimex.base.R;
import com.evrimex.dev.util.SpUtil;
import com.gghelper.boot.GameFlow;
import com.gghelper.boot.GgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void agreeSavesTheAnswerTellsTheSdkAndTheLinkOpensThePolicy() {
        GgActivity game = firstRun();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView msg = dialog.findViewById(R.id.zy_dialog_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(msg);
        Intent browser = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://studio.example/mlPrivacy.html", browser.getDataString());

        GameFlow.click(dialog, R.id.zy_dialog_agree);
        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.checkAgree());
        // The SDK call is seen only through the log lines written under this tag.
        assertTrue(ShadowLog.getLogsForTag("VivoUnionStandIn").stream().anyMatch(log -> log.msg.equals("onPrivacyAgreed")));
    }

    @Test
    public void firstCancelOnlyHintsSecondRefuses() {
        GgActivity game = firstRun();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameFlow.click(dialog, R.id.zy_dialog_cancel);
        assertEquals("同意后才能游玩游戏哟~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());

        // The second cancel refuses for good: the dialog closes, the activity finishes, and no
        // agreement is stored.
        GameFlow.click(dialog, R.id.zy_dialog_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
        assertFalse(SpUtil.checkAgree());
    }

    private static GgActivity firstRun() {
        // Runs what the Application posted, as AppHost.launch does, but builds the game activity
        // directly, with no splash in between.
        shadowOf(getMainLooper()).idle();
        return Robolectric.buildActivity(GgActivity.class).setup().get();
    }
}
