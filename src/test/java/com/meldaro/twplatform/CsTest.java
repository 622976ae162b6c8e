/*
 * UI tests of the platform's customer-service pages. One test asks a question with a gallery
 * screenshot, then opens the reply and gives it five stars. The other asks two questions and
 * checks that a re-ask joins whichever question's detail is open. Each step clicks real views and
 * then waits for the asynchronous backend round trip to show in the UI. The private helpers find
 * the visible list or the reply detail by walking the children of base_sub_content inside
 * person_container.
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
        // The role label fills in asynchronously, so the test waits for it; it is expected to read
        // "角色 r" followed by the uid that startPlatform returned.
        await(() -> ("角色 r" + uid).equals(MemberPageTest.text(page, R.id.cs_ask_qs_role)));
        ((TextView) page.findViewById(R.id.cs_ask_ed_phone)).setText("912345678");
        ((TextView) page.findViewById(R.id.cs_ask_ed_content)).setText("儲值後沒有收到鑽石請幫忙");

        // the screenshot: a png picked from the gallery
        page.findViewById(R.id.cs_qs_upload_btn).performClick();
        // The upload button starts an activity for result, and this intent is taken here so the
        // picked image can be delivered back to that same request.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 40x30 RGB image as PNG, which gives the page real image bytes to read
        // and upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/1");
        // Once the stream is registered, the page's resolver reads these PNG bytes when it opens
        // the uri.
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The image count is taken before the result is delivered, so the wait below only passes
        // when a new upload arrives.
        final int uploaded = PlatformBackend.IMAGES.size();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // uploaded, and its answer taken in by the page (the loading dialog closes)
        await(() -> PlatformBackend.IMAGES.size() > uploaded && !ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.cs_ask_confirm_btn).performClick();
        // The list needs an adapter holding exactly one row, the question just asked, before that
        // row can be clicked.
        await(() -> replies(page).getAdapter() != null && replies(page).getAdapter().getCount() == 1);
        // getView with no convertView builds a new row, and clicking it relies on the row's own
        // click listener to open the detail.
        replies(page).getAdapter().getView(0, null, null).performClick();

        await(() -> csReply(page) != null);
        ViewGroup csReply = csReply(page);
        // Child 1 of a reply is its content, which should quote the question text.
        assertTrue(((TextView) csReply.getChildAt(1)).getText().toString().contains("儲值後沒有收到鑽石請幫忙"));
        assertTrue(((TextView) csReply.getChildAt(1)).getText().toString().contains("截圖"));
        // Child 2 is the grade line, and clicking it opens the grading dialog read just below.
        csReply.getChildAt(2).performClick();

        Dialog grade = ShadowDialog.getLatestDialog();
        ((RatingBarView) grade.findViewById(R.id.ratingbar_grade)).getChildAt(4).performClick();
        grade.findViewById(R.id.txt_grade_question).performClick();
        // The grade line turns into five stars once the page has taken in the submitted rating.
        await(() -> "★★★★★".equals(((TextView) csReply(page).getChildAt(2)).getText().toString()));
    }

    @Test
    public void reAskGoesToTheQuestionWhoseDetailIsOpen() {
        startPlatform("efun");
        tapFloatingItem(1);
        final PlatformActivity page = openStartedPage();
        final String[] questions = {"第一個問題: 登入後畫面全黑", "第二個問題: 儲值沒有到帳"};
        for (int i = 0; i < questions.length; i++) {
            // This copy is effectively final so the lambda can read it, and the list should grow
            // by exactly one row for each question asked.
            final int asked = i + 1;
            page.findViewById(R.id.cs_nav_ask).performClick();
            // Only the prefix is checked because this test does not keep the uid.
            await(() -> MemberPageTest.text(page, R.id.cs_ask_qs_role).startsWith("角色"));
            ((TextView) page.findViewById(R.id.cs_ask_ed_phone)).setText("912345678");
            ((TextView) page.findViewById(R.id.cs_ask_ed_content)).setText(questions[i]);
            page.findViewById(R.id.cs_ask_confirm_btn).performClick();
            await(() -> replies(page).getAdapter() != null && replies(page).getAdapter().getCount() == asked);
        }
        replies(page).getAdapter().getView(0, null, null).performClick();
        await(() -> csReply(page) != null);
        // Child 0 of the detail items is the question itself, so this records the first question's
        // text.
        final String first = content(detailItems(page).getChildAt(0));
        // back to the list, then the other question
        page.findViewById(R.id.person_container).findViewById(R.id.sub_tab_0).performClick();
        replies(page).getAdapter().getView(1, null, null).performClick();
        // The switch has happened only when the detail's first item differs from the first
        // question.
        await(() -> csReply(page) != null && !first.equals(content(detailItems(page).getChildAt(0))));
        final String second = content(detailItems(page).getChildAt(0));

        ((ViewGroup) detailItems(page).getParent()).getChildAt(1).performClick();
        Dialog reAsk = ShadowDialog.getLatestDialog();
        ((TextView) reAsk.findViewById(R.id.common_dialog_edit)).setText("補充: 訂單號 A123");
        reAsk.findViewById(R.id.submit).performClick();
        // The re-ask text should appear as the last item of the detail.
        await(() -> content(detailItems(page).getChildAt(detailItems(page).getChildCount() - 1)).equals("補充: 訂單號 A123"));
        // The detail still shows the second question, which shows the re-ask went to the question
        // that was open.
        assertEquals(second, content(detailItems(page).getChildAt(0)));
    }

    private static String content(View item) {
        // Child 1 of every detail item is the TextView holding its text.
        return ((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString();
    }

    private static ListView replies(PlatformActivity page) {
        ViewGroup content = (ViewGroup) page.findViewById(R.id.person_container).findViewById(R.id.base_sub_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Hidden lists are skipped, so this returns the list currently shown.
            if (content.getChildAt(i) instanceof ListView && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) content.getChildAt(i);
            }
        }
        throw new IllegalStateException("no list yet");
    }

    /** The first customer-service reply in the question's detail: title, content, grade. */
    private static ViewGroup csReply(PlatformActivity page) {
        ViewGroup items = detailItems(page);
        // Returns null while no detail is shown; child 1 is the first reply because child 0 is the
        // question.
        return items == null ? null : (ViewGroup) items.getChildAt(1);
    }

    /** The items of the question's detail: the question, then the replies in turn. */
    private static ViewGroup detailItems(PlatformActivity page) {
        ViewGroup content = (ViewGroup) page.findViewById(R.id.person_container).findViewById(R.id.base_sub_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ReplyDetailView) {
                // The items are two levels down: child 0 of child 0 of the ReplyDetailView.
                return (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(i)).getChildAt(0)).getChildAt(0);
            }
        }
        return null;
    }
}
