/* Stand-in for the maker's exit module com.talnora.gameexit.dialog.EfunGameExitDialog: asks whether to leave the game and tells the listener the choice. */
package com.talnora.gameexit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.gameexit.callback.EfunGameExitListener;

public class EfunGameExitDialog {

    private final Activity activity;
    private final EfunGameExitListener listener;

    public EfunGameExitDialog(Activity activity, EfunGameExitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity).setMessage("確定要離開遊戲嗎？").setCancelable(false)
                .setPositiveButton("離開", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).show();
    }
}
