/*
 * Stand-in for the maker's app-review module com.talnora.appcomment.entrance.AppCommentEntrance: counts the
 * times recorded under a key, and shows the review prompt, whose "rate" opens the game's store page; the
 * listener is told when the prompt closes.
 */
package com.talnora.appcomment.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.talnora.appcomment.callback.OnAppCommentListener;

import java.util.Map;

public class AppCommentEntrance {

    private static final AppCommentEntrance INSTANCE = new AppCommentEntrance();
    private Context context;

    public static AppCommentEntrance getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void recordCount(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("efun_app_comment", Context.MODE_PRIVATE);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    public void startAppComment(Activity activity, String serverCode, String roleName, String roleId, String key,
                                OnAppCommentListener listener) {
        startAppComment(activity, serverCode, roleName, roleId, key, null, listener);
    }

    public void startAppComment(final Activity activity, String serverCode, String roleName, String roleId, String key,
                                Map<String, String> customized, final OnAppCommentListener listener) {
        new AlertDialog.Builder(activity).setTitle(roleName).setMessage("喜歡這款遊戲嗎？給我們評分吧！")
                .setPositiveButton("去評分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("以後再說", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                }).show();
    }
}
