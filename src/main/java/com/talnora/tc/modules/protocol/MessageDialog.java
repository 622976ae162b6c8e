/*
 * Confirmation dialog for declining the terms. It fills the inherited text-and-two-buttons dialog
 * with localized strings and routes each outcome to one CallBack method: the left button to
 * onDisagree, the right button to onAgree, and a cancel to onCancel.
 */
package com.talnora.tc.modules.protocol;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talnora.tc.util.ResourceUtil;

/**
 * 不同意服务条款时的确认弹窗
 */
public class MessageDialog extends com.talnora.tc.widget.MessageDialog {

    public interface CallBack {
        void onAgree();

        void onDisagree();

        void onCancel();
    }

    public MessageDialog(Context context, final CallBack callBack) {
        super(context);
        setMessage(ResourceUtil.getString(context, "e_twui4_protocol_confirm"));
        setLeftButton(ResourceUtil.getString(context, "e_twui4_protocol_disagree"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback can open another dialog without
                // this one still showing.
                dismiss();
                callBack.onDisagree();
            }
        });
        setRightButton(ResourceUtil.getString(context, "e_twui4_protocol_agree"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onAgree();
            }
        });
        // An OnCancelListener runs on cancel, such as back press, not on dismiss(), so a button
        // tap never also triggers onCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callBack.onCancel();
            }
        });
    }
}
