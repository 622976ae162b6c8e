/*
 * Stand-in for the maker's Google Play billing module (com.talnora.googlepay): the Activity that buys the order's
 * product on Google Play (EfunGooglePay answers unpaid unless a test sets it paid), has the game's pay server
 * deliver a paid purchase, tells the EfunWalletService listeners the result and closes.
 */
package com.talnora.googlepay;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;

import org.json.JSONObject;

import java.util.Map;

public abstract class BasePayActivity extends Activity {

    private String payPreferredUrl;
    private String paySpareUrl;

    protected abstract GoogleOrderBean initGoogleOrderBean();

    protected abstract void initPay();

    public void setPayPreferredUrl(String payPreferredUrl) {
        this.payPreferredUrl = payPreferredUrl;
    }

    public void setPaySpareUrl(String paySpareUrl) {
        this.paySpareUrl = paySpareUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPay();
        final GoogleOrderBean bean = initGoogleOrderBean();
        final String[] purchase = EfunGooglePay.purchase(bean.getSkuId());
        if (purchase == null) {
            answer(new EfunWalletBean(false, null, bean.getSkuId(), bean.getPayMoney()));
            return;
        }
        final Map<String, String> order = bean.toParams();
        order.put("gameCode", EfunResConfiguration.getGameCode(this));
        order.put("language", EfunResConfiguration.getSDKLanguage(this));
        new Thread(() -> {
            JSONObject result = EfunGooglePay.deliver(payPreferredUrl, paySpareUrl, order, purchase);
            final boolean delivered = result != null && "1000".equals(result.optString("code"));
            final String efunOrderId = delivered ? result.optString("efunOrderId") : null;
            runOnUiThread(() -> answer(new EfunWalletBean(delivered, efunOrderId, bean.getSkuId(), bean.getPayMoney())));
        }).start();
    }

    /** Tells the listeners waiting for this purchase, then closes. */
    static void answer(Activity activity, EfunBaseWalletBean walletBean) {
        for (EfunWalletListener listener : EfunWalletService.getInstance().getWalletListeners()) {
            EfunWalletService.getInstance().getWalletListeners().remove(listener);
            listener.efunWallet(walletBean);
        }
        activity.finish();
    }

    private void answer(EfunBaseWalletBean walletBean) {
        answer(this, walletBean);
    }
}
