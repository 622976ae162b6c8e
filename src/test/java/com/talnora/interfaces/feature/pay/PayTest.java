/*
 * Drives EfunSDK's payment, restore and product-query calls from a Robolectric activity, then
 * checks what reached the game's pay callback, the backend's order map and the recorded analytics
 * events. Before each test, startGame starts the backend, builds a fresh activity and initialises
 * the SDK on it. After each test, unpaid resets the Google paid flag and the wallet listeners,
 * because both are reached through static calls and would carry over to the next test. pay()
 * starts a payment and returns the intent of the page it launched, which the tests build into a
 * live activity so its flow runs; await() pumps the main looper until asynchronous answers arrive.
 */
package com.talnora.interfaces.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.alipay.entrance.EfunAlipay;
import com.talnora.backend.BackendServer;
import com.talnora.backend.PayBackend;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebGoogleActivity;
import com.talnora.sdk.callback.EfunPayCallBack;
import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.tc.R;
import com.talnora.util.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Payments started from EfunSDK in the Taiwan market, against the billing stand-ins and the pay backend. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Host activity that every payment starts from; shadowOf(game) yields the pages it launched.
     */
    private Activity game;
    /** What the game's pay callback got: "success <efunOrderId>" or "failure". */
    private final List<String> results = new ArrayList<String>();
    /**
     * Shared by every entity order() builds, so results lists the answers of all payments in a
     * test in the order they came; a success with a null bundle is recorded as "success null".
     */
    private final EfunPayCallBack callBack = new EfunPayCallBack() {
        @Override
        public void onPaySuccess(Bundle bundle) {
            results.add("success " + (bundle == null ? null : bundle.getString("efunOrderId")));
        }

        @Override
        public void onPayFailure(Bundle bundle) {
            results.add("failure");
        }
    };

    @Before
    public void startGame() {
        BackendServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Binds the SDK singleton to this test's new activity; each test gets its own.
        EfunSDK.getInstance().init(game);
    }

    @After
    public void unpaid() {
        // A paid flag left true would let the next test's first Google payment through, and
        // leftover listeners would break the empty-listener check in
        // payAndRestoreWithoutAUserIdAreRefused.
        EfunGooglePay.setPaid(false);
        EfunWalletService.getInstance().getWalletListeners().clear();
    }

    private EfunPayEntity order(EfunPayType type, String userId, String serverCode, String productId) {
        // The role id is "r-" plus the user id, so u1 gives "r-u1" as checked after delivery; the
        // "30" argument comes back as the 30 revenue the tracking checks expect.
        return new EfunPayEntity(type, userId, serverCode, "r-" + userId, "勇者", "12", "note", productId, "30", "60", callBack);
    }

    /** Pays with the SDK and returns the pay page it opened. */
    private Intent pay(EfunPayEntity entity, Class<?> page) {
        // getNextStartedActivity pops the launched intent, so each pay() call consumes exactly one
        // page; if efunPay opened none, intent is null and getComponent fails the test.
        EfunSDK.getInstance().efunPay(game, entity);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round so
     * callbacks posted from background threads can run; fails with "timed out" if the condition
     * still doesn't hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void googlePayAnswersUnpaidUntilGooglePlayIsSetPaidThenTheServerDelivers() throws Exception {
        // setup() runs the page's create, start and resume, which is where its billing flow runs;
        // with the paid flag false, results already holds one failure without any await, and the
        // page has finished itself.
        BillingActivity page = Robolectric.buildActivity(BillingActivity.class,
                pay(order(EfunPayType.PAY_GOOGLE, "u1", "s1", "twgame.gold60"), BillingActivity.class)).setup().get();
        assertEquals(Collections.singletonList("failure"), results);
        assertTrue(page.isFinishing());

        // From here Google Play answers paid, so the same order goes on to the server, which
        // answers in the background; hence the await.
        EfunGooglePay.setPaid(true);
        Robolectric.buildActivity(BillingActivity.class,
                pay(order(EfunPayType.PAY_GOOGLE, "u1", "s1", "twgame.gold60"), BillingActivity.class)).setup();
        await(() -> results.size() == 2);
        // Strips the "success " prefix written by callBack, so "success 123" gives "123", the key
        // into PayBackend.ORDERS.
        String efunOrderId = results.get(1).substring("success ".length());
        Map<String, String> delivered = PayBackend.ORDERS.get(efunOrderId);
        assertEquals("twgame.gold60", delivered.get("productId"));
        assertEquals("r-u1", delivered.get("roleId"));
        assertEquals("s1", delivered.get("serverCode"));
        // the purchase is tracked on the checkout and on the paid answer
        List<String> tokens = new ArrayList<String>();
        for (AdjustEvent e : Adjust.TRACKED) {
            // An event without revenue is matched by its token alone; one with revenue is matched
            // as the token, a space and the Double text, which is why 30 appears as "30.0".
            tokens.add(e.getEventToken() + (e.getRevenue() == null ? "" : " " + e.getRevenue()));
        }
        assertTrue(tokens.toString(), tokens.contains("ch3ck0") && tokens.contains("p4yd0n 30.0"));
        assertTrue(EfunAF.EVENTS.toString(), EfunAF.EVENTS.contains("sendPurchaseEvent twgame.gold60 30"));
        boolean fbPurchase = false;
        for (AppEventsLogger.Event e : AppEventsLogger.LOGGED) {
            // |= keeps the flag once any logged event is a purchase worth 30; Double.valueOf(30)
            // is 30.0, so equals matches a Double valueToSum.
            fbPurchase |= AppEventsConstants.EVENT_NAME_PURCHASED.equals(e.name) && Double.valueOf(30).equals(e.valueToSum);
        }
        assertTrue(fbPurchase);
    }

    @Test
    public void webPayPageAsksThePayServerWhetherItsOrderWasPaid() throws Exception {
        // Web payments pass an empty product id; the page is a WebView that loads the backend's
        // pay page.
        EfunWebGoogleActivity page = Robolectric.buildActivity(EfunWebGoogleActivity.class,
                pay(order(EfunPayType.PAY_GOOGLE_WEB, "u2", "s2", ""), EfunWebGoogleActivity.class)).setup().get();
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        // The loaded URL must be the backend base URL from resources plus the pay page path, and
        // must carry the order's level type, user id and role parameters.
        assertTrue(url, url.startsWith(game.getString(R.string.efun_backend_url) + "pay_webPage.shtml?") && url.contains("levelType=0")
                && url.contains("userId=u2") && url.contains("efunRole=%E5%8B%87%E8%80%85"));
        // Leaving the page makes it ask the pay server about its order; nothing was paid, so after
        // a background round trip the callback gets failure.
        page.onBackPressed();
        await(() -> results.size() == 1);
        assertEquals("failure", results.get(0));

        page = Robolectric.buildActivity(EfunWebGoogleActivity.class,
                pay(order(EfunPayType.PAY_GOOGLE_WEB, "u2", "s2", ""), EfunWebGoogleActivity.class)).setup().get();
        // the player pays on the page
        try (InputStream in = new URL(shadowOf(page.getWebView()).getLastLoadedUrl() + "&pay=1").openStream()) {
            // Requesting the page URL with pay=1 is how the player's payment happens here; reading
            // one byte makes sure the request completed before the page is left.
            in.read();
        }
        page.onBackPressed();
        await(() -> results.size() == 2);
        // The id in the success answer must key an order the backend holds, meaning the web order
        // was delivered.
        assertTrue(results.get(1), PayBackend.ORDERS.containsKey(results.get(1).substring("success ".length())));
    }

    @Test
    public void restoreDeliversAPaidPurchaseTheServerRefusedBefore() throws Exception {
        // The restore request carries server s3, which the later payment lacks; the delivered
        // order must show s3, so the server code comes from this request.
        EfunCheckPayOrdersEntity restore = new EfunCheckPayOrdersEntity(EfunPayType.PAY_GOOGLE, "u3", "s3", "r-u3", "勇者", "12");
        EfunSDK.getInstance().efunCheckPayOrderPurchase(game, restore);
        // With nothing paid yet, restore answers with the no-orders toast; the await polls the
        // latest toast text.
        await(() -> game.getString(R.string.efun_check_pay_orders_no_orders).equals(ShadowToast.getTextOfLatestToast()));

        // paid on Google Play, but without a server the pay server cannot deliver it: Google Play keeps it
        EfunGooglePay.setPaid(true);
        Robolectric.buildActivity(BillingActivity.class, pay(order(EfunPayType.PAY_GOOGLE, "u3", "", "twgame.gold120"), BillingActivity.class)).setup();
        await(() -> results.size() == 1);
        assertEquals("failure", results.get(0));

        EfunSDK.getInstance().efunCheckPayOrderPurchase(game, restore);
        // The second restore finds the purchase Google Play kept and reports it consumed.
        await(() -> game.getString(R.string.efun_check_pay_orders_consumed).equals(ShadowToast.getTextOfLatestToast()));
        boolean delivered = false;
        // The new order's id isn't known here, so every stored order is scanned for this product
        // and the restore's server.
        for (Map<String, String> o : PayBackend.ORDERS.values()) {
            delivered |= "twgame.gold120".equals(o.get("productId")) && "s3".equals(o.get("serverCode"));
        }
        assertTrue(delivered);
    }

    @Test
    public void productDetailsAnswerTheIdsAskedFor() throws Exception {
        // Collects either the list of returned product ids or the failure reason, in the order the
        // answers arrive.
        final List<Object> answers = new ArrayList<Object>();
        EfunQuerySkuDetailsCallback callback = new EfunQuerySkuDetailsCallback() {
            @Override
            public void success(Map<String, SkuDetails> details) {
                // The key set is copied into a list and compared as one, so the order of the keys
                // matters to the assert.
                answers.add(new ArrayList<String>(details.keySet()));
            }

            @Override
            public void failed(String reason) {
                answers.add(reason);
            }
        };
        EfunSDK.getInstance().efunPayProductsInfoWithIDs(game,
                new EfunQueryProductDetailEntity(EfunPayType.PAY_GOOGLE, Arrays.asList("twgame.gold60", "twgame.gold120"), callback));
        // An empty id list must be refused, with the reason "no product ids".
        EfunSDK.getInstance().efunPayProductsInfoWithIDs(game,
                new EfunQueryProductDetailEntity(EfunPayType.PAY_GOOGLE, new ArrayList<String>(), callback));
        // Both queries are awaited together; the expected list puts the full answer first, so the
        // first query must answer first.
        await(() -> answers.size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("twgame.gold60", "twgame.gold120"), "no product ids"), answers);
    }

    @Test
    public void alipayGetsTheOrderAndAnswersUnpaid() {
        // Alipay hands the order to EfunAlipay, whose lastOrder map holds the fields sent; the
        // callback's failure is already in results without any await.
        EfunSDK.getInstance().efunPay(game, order(EfunPayType.PAY_ALI, "u4", "s4", "twgame.gold60"));
        Map<String, String> sent = EfunAlipay.getInstance().lastOrder;
        assertEquals("twgame.gold60", sent.get("productId"));
        assertEquals("u4", sent.get("userId"));
        // payFrom and payPreferredUrl don't come from the entity; the SDK fills them, the latter
        // with the backend URL from resources.
        assertEquals("efun", sent.get("payFrom"));
        assertEquals(game.getString(R.string.efun_backend_url), sent.get("payPreferredUrl"));
        assertEquals(Collections.singletonList("failure"), results);
    }

    @Test
    public void payAndRestoreWithoutAUserIdAreRefused() {
        // An empty user id for pay and a null one for restore must both stop before any page,
        // toast, callback or wallet listener.
        EfunSDK.getInstance().efunPay(game, order(EfunPayType.PAY_GOOGLE, "", "s5", "twgame.gold60"));
        EfunSDK.getInstance().efunCheckPayOrderPurchase(game, new EfunCheckPayOrdersEntity(EfunPayType.PAY_GOOGLE, null, "s5", "r5", "勇者", "1"));
        // Runs anything posted to the main looper, so a late toast or callback would show up
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertTrue(EfunWalletService.getInstance().getWalletListeners().isEmpty());
    }
}
