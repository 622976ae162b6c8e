/*
 * End-to-end Robolectric test of customer service. A device player asks a question with a gallery
 * screenshot, opens the single reply, and rates it five stars. The test drives the page opened by
 * floating item 1 and feeds a generated PNG through the shadow content resolver. It expects
 * PlatformBackend to store the image and to answer with a reply that echoes the question. The
 * helpers replies and csReply find views by walking base_sub_content, because the page swaps those
 * children as the user moves between lists and details.
 */
package com.meldaro.twplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meldaro.twplatform.modules.cs.ReplyDetailView;
import com.meldaro.twplatform.widget.RatingBarView;
import com.talnora.backend.PlatformBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class CsTest extends PlatformTestSupport {

    @Test
    public void questionWithScreenshotIsAskedAndItsReplyReadAndRated() throws Exception {
        final String uid = startPlatform("efun");
        tapFloatingItem(1);
        final PlatformActivity page = openStartedPage();

        page.findViewById(R.id.cs_nav_ask).performClick();
        // The ask form fills the role in from startPlatform's roleId, which is r followed by the
        // uid, for example r7 for uid 7.
        await(() -> ("角色 r" + uid).equals(MemberPageTest.text(page, R.id.cs_ask_qs_role)));
        ((TextView) page.findViewById(R.id.cs_ask_ed_phone)).setText("912345678");
        ((TextView) page.findViewById(R.id.cs_ask_ed_content)).setText("儲值後沒有收到鑽石請幫忙");

        // the screenshot: a png picked from the gallery
        page.findViewById(R.id.cs_qs_upload_btn).performClick();
        // The captured intent lets receiveResult answer the exact request the upload button made.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x30 RGB image written as genuine PNG bytes, which the resolver then serves for
        // the uri.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The image count before the result, so the wait below can tell that a new upload arrived.
        final int uploaded = PlatformBackend.IMAGES.size();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // uploaded, and its answer taken in by the page (the loading dialog closes)
        await(() -> PlatformBackend.IMAGES.size() > uploaded && !ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.cs_ask_confirm_btn).performClick();
        // Waits until the question list shows exactly the one question just asked.
        await(() -> replies(page).getAdapter() != null && replies(page).getAdapter().getCount() == 1);
        // Opens the question's detail by clicking a row view built by the adapter.
        replies(page).getAdapter().getView(0, null, null).performClick();

        await(() -> csReply(page) != null);
        ViewGroup csReply = csReply(page);
        assertTrue(((TextView) csReply.getChildAt(1)).getText().toString().contains("儲值後沒有收到鑽石請幫忙"));
        // Child 1 of the reply holds its text, which must quote the question and mention the
        // screenshot. Child 2 is the grade, which is clicked to rate.
        assertTrue(((TextView) csReply.getChildAt(1)).getText().toString().contains("截圖"));
        csReply.getChildAt(2).performClick();

        // The rating dialog is the latest one shown after the grade click.
        Dialog grade = ShadowDialog.getLatestDialog();
        ((RatingBarView) grade.findViewById(R.id.ratingbar_grade)).getChildAt(4).performClick();
        // Star index 4 is the fifth star, and this click submits it.
        grade.findViewById(R.id.txt_grade_question).performClick();
        // The grade view should then show five filled stars.
        await(() -> "★★★★★".equals(((TextView) csReply(page).getChildAt(2)).getText().toString()));
    }

    /**
     * Skips hidden lists that belong to other views. Throwing while none is visible makes await
     * try again instead of failing.
     */
    private static ListView replies(PlatformActivity page) {
        ViewGroup content = (ViewGroup) page.findViewById(R.id.person_container).findViewById(R.id.base_sub_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ListView && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) content.getChildAt(i);
            }
        }
        throw new IllegalStateException("no list yet");
    }

    /** The first customer-service reply in the question's detail: title, content, grade. */
    private static ViewGroup csReply(PlatformActivity page) {
        ViewGroup content = (ViewGroup) page.findViewById(R.id.person_container).findViewById(R.id.base_sub_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ReplyDetailView) {
                // Two fixed child levels below the ReplyDetailView lie its items, so this walk
                // breaks if that layout nesting changes.
                ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(i)).getChildAt(0)).getChildAt(0);
                return (ViewGroup) items.getChildAt(1);
            }
        }
        // Null lets await keep waiting until the detail view appears.
        return null;
    }
}
