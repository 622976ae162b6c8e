package com.talnora.tc.modules.protocol;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.widget.MessageDialog;

/**
 * 服务条款弹窗：显示条款页面，同意或不同意
 */
public class ProtocolDialog extends MessageDialog {

    public interface CallBack {
        void onAgree();

        void onDisagree();

        void onCancel();
    }

    public ProtocolDialog(Activity activity, String url, final CallBack callBack) {
        super(activity);
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setMessageView(webView);
        setLeftButton(ResourceUtil.getString(activity, "e_twui4_protocol_disagree"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onDisagree();
            }
        });
        setRightButton(ResourceUtil.getString(activity, "e_twui4_protocol_agree"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onAgree();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callBack.onCancel();
            }
        });
    }
}
