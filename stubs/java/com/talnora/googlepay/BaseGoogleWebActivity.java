/*
 * Stand-in for the maker's Google Play billing module (com.talnora.googlepay): the web pay page. It opens the pay
 * server's page for a new order; when the player closes it, it asks the pay server whether the order was paid and
 * tells the EfunWalletService listeners. (Google Play inside the page, initGoogleOrderBean, is not served here.)
 */
package com.talnora.googlepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.efuntask.EfunPayUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseGoogleWebActivity extends Activity {

    private WebView webView;
    private String payPreferredUrl;
    private String paySpareUrl;
    private String orderId;
    private String userId;

    protected abstract GoogleOrderBean initGoogleOrderBean();

    protected abstract WebOrderBean initWebOrderBean();

    protected abstract String cardData();

    protected abstract void initPay();

    public WebView getWebView() {
        return webView;
    }

    public void setPayPreferredUrl(String payPreferredUrl) {
        this.payPreferredUrl = payPreferredUrl;
    }

    public void setPaySpareUrl(String paySpareUrl) {
        this.paySpareUrl = paySpareUrl;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPay();
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        WebOrderBean order = initWebOrderBean();
        if (TextUtils.isEmpty(order.getCardData())) {
            order.setCardData(cardData());
        }
        orderId = UUID.randomUUID().toString();
        userId = order.getUserId();
        Map<String, String> params = order.toParams();
        params.put("orderId", orderId);
        params.put("gameCode", EfunResConfiguration.getGameCode(this));
        params.put("language", EfunResConfiguration.getSDKLanguage(this));
        webView.loadUrl(EfunPayUtil.webPayPage(payPreferredUrl, params));
    }

    @Override
    public void onBackPressed() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("userId", userId);
        new Thread(() -> {
            JSONObject result = EfunGooglePay.request(payPreferredUrl, paySpareUrl, "pay_checkOrder.shtml", params);
            final boolean paid = result != null && "1000".equals(result.optString("code"));
            final String efunOrderId = paid ? result.optString("efunOrderId") : null;
            runOnUiThread(() -> BasePayActivity.answer(BaseGoogleWebActivity.this, new EfunBaseWalletBean(paid, efunOrderId)));
        }).start();
    }
}
