/*
 * Gives a Dialog the BaseView behaviour so a presenter can drive it: a styled toast, a reusable
 * progress dialog, the owning activity and string lookup by resource name.
 */
package com.talnora.tc.modules.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.tc.R;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;

public class BaseDialog extends Dialog implements BaseView{

    protected ProgressDialog mProgressDialog;
    private Activity mActivity;

    public BaseDialog(Activity activity){
        super(activity);
        this.mActivity=activity;
    }

    @Override
    public void toast(CharSequence text) {

        // margin holds the toast-width dimension and caps the text width, while padding also
        // serves as the corner radius.
        int padding = (int) getContext().getResources().getDimension(R.dimen.e_twui4_toast_padding);
        int margin = (int) getContext().getResources().getDimension(R.dimen.e_twui4_toast_width);
        GradientDrawable toastBackgrounBackgroundDrawable = new GradientDrawable();
        toastBackgrounBackgroundDrawable.setColor(Color.BLACK);
        // An alpha of 150 out of 255 makes the black background partly transparent.
        toastBackgrounBackgroundDrawable.setAlpha(150);
        toastBackgrounBackgroundDrawable.setCornerRadius(padding);

        TextView toastView = new TextView(getContext());
        toastView.setGravity(Gravity.CENTER);
        toastView.setMaxWidth(margin);
        toastView.setTextColor(Color.WHITE);
        // setBackground exists from API 16 (Jelly Bean); older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toastView.setBackground(toastBackgrounBackgroundDrawable);
        } else {
            toastView.setBackgroundDrawable(toastBackgrounBackgroundDrawable);
        }
        toastView.setPadding(padding, padding, padding, padding);
        toastView.setText(text);

        // A new Toast with this custom view is built on each call and centred on screen.
        Toast toast = new Toast(getContext());
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showLoading() {
        // Created once on first use and reused after that; touches outside it do not dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(mActivity.getString(R.string.e_twui4_progress_msg));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public boolean hideLoading() {
        // Returns true only when a showing dialog was actually cancelled; AutoLoginPresenter
        // relies on this to decide whether to act on a response.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            return true;
        } else {
            LogUtil.w("Loading dialog is not loading!");
        }
        return false;
    }

    @Override
    public Activity getAty() {
        return mActivity;
    }

    /**
     * 获取客户端资源语言中的字符串
     *
     * @param resName 资源名称
     * @return 返回指定的资源
     */
    protected String getResourceString(String resName) {
        return ResourceUtil.getString(mActivity, resName);
    }
}
