/*
 * Stand-in for the maker's pay-gifts module (com.talnora.gifts.pay.entrance): the Taiwan induced-purchase page. It asks
 * the pay server for the gift packs of a scene, shows one button per pack (a tap hands its product code on; the page
 * stays open) and a close button.
 */
package com.talnora.gifts.pay.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.gifts.pay.callback.EfunGiftActivityFinishCallback;
import com.talnora.gifts.pay.callback.EfunGiftPaymentCallback;
import com.talnora.gifts.pay.callback.EfunNetworkCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EfunGiftsTWEntrence {

    private static final EfunGiftsTWEntrence entrence = new EfunGiftsTWEntrence();

    private Dialog page;

    public static EfunGiftsTWEntrence getEntrence() {
        return entrence;
    }

    public void setPayGifts(final Activity activity, String userId, int giftType, String roleLevel, final String scene,
                            final EfunGiftPaymentCallback paymentCallback, final EfunNetworkCallback networkCallback,
                            final EfunGiftActivityFinishCallback finishCallback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId == null ? "" : userId);
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        params.put("roleLevel", roleLevel == null ? "" : roleLevel);
        params.put("scene", scene);
        params.put("giftType", String.valueOf(giftType));
        String domain = EfunResConfiguration.getEfunPayPreferredUrl(activity);
        final String url = domain.endsWith("/") ? domain + "pay_induceGifts.shtml" : domain + "/pay_induceGifts.shtml";
        networkCallback.beforeRequestInUIThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = HttpRequest.post(url, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        networkCallback.afterRequestInUIThread();
                        JSONArray gifts = null;
                        String message = "network error";
                        try {
                            JSONObject json = new JSONObject(result);
                            message = json.optString("message");
                            if ("1000".equals(json.optString("code"))) {
                                gifts = json.getJSONArray("gifts");
                            }
                        } catch (Exception e) {
                            // 无应答
                        }
                        if (gifts == null || activity.isFinishing()) {
                            networkCallback.requestError(message);
                        } else {
                            showPage(activity, scene, gifts, paymentCallback, finishCallback);
                        }
                    }
                });
            }
        }).start();
    }

    private void showPage(Activity activity, String scene, JSONArray gifts, final EfunGiftPaymentCallback paymentCallback,
                          final EfunGiftActivityFinishCallback finishCallback) {
        closePage();
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(scene);
        layout.addView(title);
        for (int i = 0; i < gifts.length(); i++) {
            final JSONObject gift = gifts.optJSONObject(i);
            Button button = new Button(activity);
            button.setText(gift.optString("name"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentCallback.onSuccess(gift.optString("productCode"));
                }
            });
            layout.addView(button);
        }
        Button close = new Button(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (page == dialog) {
                    page = null;
                }
                finishCallback.onFinish();
            }
        });
        page = dialog;
        dialog.show();
    }

    /** Closes the page left open, if any. */
    void closePage() {
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
        page = null;
    }
}
