/*
 * Stand-in for the maker's pay-gifts module (com.talnora.gifts.pay.entrance): the dialog shown before a KR payment
 * (the player confirms or cancels) and the closing of a gift page left open.
 */
package com.talnora.gifts.pay.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.gifts.pay.callback.EfunPayDialogCallback;

public class EfunGiftsEntrence {

    private static final EfunGiftsEntrence entrence = new EfunGiftsEntrence();

    public static EfunGiftsEntrence getEntrence() {
        return entrence;
    }

    public void efunStarPayDialog(Activity activity, String productId, int roleLevel, int color,
                                  final EfunPayDialogCallback callback, int statusColor) {
        new AlertDialog.Builder(activity)
                .setMessage(productId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancle();
                    }
                })
                .show();
    }

    public void efunPayGiftsClear(Activity activity) {
        EfunGiftsTWEntrence.getEntrence().closePage();
    }
}
