/*
 * Tests the induced-purchase page opened through EfunSDK.efunShowIapInduceView, with the local
 * backend serving scenes and recording orders. The shared callback logs each error, close and
 * payment into events, which the tests compare in order, and await polls the main looper until a
 * condition holds. The first test reads the page's buttons, checks the gift offered to a level-12
 * role, runs billing first unpaid and then with EfunGooglePay marked paid, checks the recorded
 * order and closes the page. The second checks the errors for an empty scene and an unknown one.
 * The After method clears the paid flag so it does not carry into another test.
 */
package com.talnora.interfaces.feature.induce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talnora.backend.BackendServer;
import com.talnora.backend.PayBackend;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.sdk.callback.EfunInduceCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The Taiwan induced-purchase page, started from EfunSDK. */
@RunWith(RobolectricTestRunner.class)
public class InduceTest {

    /**
     * Each test gets an empty list, because JUnit builds a new instance for every test method.
     */
    private final List<String> events = new ArrayList<String>();
    private final EfunInduceCallback callback = new EfunInduceCallback() {
        @Override
        public void onError(String msg) {
            events.add("error " + msg);
        }

        @Override
        public void onPageClosed() {
            events.add("closed");
        }

        @Override
        public void onPaySuccess() {
            events.add("paid");
        }
    };

    @After
    public void unpaid() {
        EfunGooglePay.setPaid(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms (about 5 s), idling the main looper each round; the final
        // assertion fails with "timed out" if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<Button> buttons(Dialog page) {
        List<Button> buttons = new ArrayList<Button>();
        // Expects the content view's first child to be the list, and collects only its direct
        // Button children in layout order; nested buttons and other views are skipped.
        ViewGroup layout = (ViewGroup) page.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof Button) {
                buttons.add((Button) v);
            }
        }
        return buttons;
    }

    @Test
    public void pageShowsTheSceneGiftsAndBuysTheOneTapped() throws Exception {
        BackendServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);
        EfunSDK.getInstance().efunShowIapInduceView(game, new EfunInduceEntity("u6", "s6", "r6", "勇者", "12", "", "levelUp", callback));
        // The page is shown only after the scene has been fetched, so the test waits for a showing
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog page = ShadowDialog.getLatestDialog();
        List<Button> buttons = buttons(page);
        // level 12 gets the level-10 pack, not the level-30 one; the last button closes
        assertEquals("升級禮包", buttons.get(0).getText().toString());
        assertEquals(2, buttons.size());

        // Tapping the gift starts BillingActivity with extras naming InducePay, the scene and the
        // level-10 product.
        buttons.get(0).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("InducePay", intent.getStringExtra("activityCode"));
        assertEquals("levelUp", intent.getStringExtra("payType"));
        assertEquals("twgame.gift.level10", ((EfunPayEntity) intent.getSerializableExtra("efunPayEntity")).getProductId());
        // Running billing while EfunGooglePay is unpaid must leave events empty and the page still
        // open.
        Robolectric.buildActivity(BillingActivity.class, intent).setup();
        assertTrue(events.isEmpty());
        assertTrue(page.isShowing());

        // With the store marked paid, a second tap and billing run must report paid.
        EfunGooglePay.setPaid(true);
        buttons.get(0).performClick();
        Robolectric.buildActivity(BillingActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        await(() -> events.contains("paid"));
        boolean delivered = false;
        // Any recorded order with activityCode InducePay, payType levelUp and userId u6 counts;
        // the OR keeps an earlier match.
        for (Map<String, String> o : PayBackend.ORDERS.values()) {
            delivered |= "InducePay".equals(o.get("activityCode")) && "levelUp".equals(o.get("payType")) && "u6".equals(o.get("userId"));
        }
        assertTrue(delivered);

        // The last button closes the page, adding closed after paid.
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isShowing());
        assertEquals(Arrays.asList("paid", "closed"), events);
    }

    @Test
    public void sceneMissingOrWithoutGiftsIsAnError() throws Exception {
        BackendServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty scene and the unknown scene must each produce one error, with the exact
        // strings asserted below, in call order.
        EfunSDK.getInstance().efunShowIapInduceView(game, new EfunInduceEntity("u7", "s7", "r7", "勇者", "12", "", "", callback));
        EfunSDK.getInstance().efunShowIapInduceView(game, new EfunInduceEntity("u7", "s7", "r7", "勇者", "12", "", "noSuchScene", callback));
        // The errors may arrive asynchronously, so the test waits until both are recorded.
        await(() -> events.size() == 2);
        assertEquals(Arrays.asList("error 誘導儲值場景[InduceScene]為空", "error 網絡請求失敗"), events);
    }
}
