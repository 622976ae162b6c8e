/*
 * Base for fragments that serve as a BaseView, wrapping each page's layout in a shared
 * RelativeLayout that also holds an in-page toast. onCreateView inflates both layouts.
 * onViewCreated then adds the toast view and calls the subclass's initViews and initListener in
 * that order, so subclasses can reach their views through mLayout. A CountDownTimer shows the
 * toast for 2.5 seconds; it is stopped in onPause, restarted in onResume, and can run a callback
 * once the toast is hidden. Loading uses a lazily created ProgressDialog, and context lookups go
 * through the host activity.
 */
package com.talnora.tc.modules.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.tc.R;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;

public abstract class BaseFragment extends Fragment implements BaseView {

    private TextView toast;//吐司控件
    private RelativeLayout mBaseLayout;//页面布局
    protected View mLayout;//该页面布局

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is inflated first and the subclass layout from getLayoutId is added into
        // it at full size; the base layout is what the fragment returns as its view.
        mBaseLayout = (RelativeLayout) inflater.inflate(R.layout.e_twui4_fragment_base, container, false);
        mLayout = inflater.inflate(getLayoutId(), container, false);
        mBaseLayout.addView(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mBaseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setToastView must run here, after onCreateView has set mBaseLayout, because it adds the
        // toast view to that layout; subclass setup follows.
        setToastView();
        initViews();
        initListener();
    }

    abstract protected int getLayoutId();

    abstract protected void initViews();

    abstract protected void initListener();

    protected View getLayout() {
        return mLayout;
    }

    protected void replaceFragment(BaseFragment fragment) {
        // Replaces whatever is in the frame_layout container, tags the new fragment with its
        // getFlag value and puts the change on the back stack so Back restores the previous page.
        // commitAllowingStateLoss lets this run after state has been saved, at the cost of the
        // change being lost if the activity is restored.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, fragment.getFlag());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public abstract String getFlag();

    private void setToastView() {
        int padding = (int) getResources().getDimension(R.dimen.e_twui4_toast_padding);
        // Here margin sets the toast's left and right margins, whereas BaseDialog uses a width
        // dimension to cap its toast.
        int margin = (int) getResources().getDimension(R.dimen.e_twui4_toast_margin);
        GradientDrawable toastBackgrounBackgroundDrawable = new GradientDrawable();
        toastBackgrounBackgroundDrawable.setColor(Color.BLACK);
        toastBackgrounBackgroundDrawable.setAlpha(150);
        toastBackgrounBackgroundDrawable.setCornerRadius(padding);

        toast = new TextView(getContext());
        toast.setGravity(Gravity.CENTER);
        toast.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toast.setBackground(toastBackgrounBackgroundDrawable);
        } else {
            toast.setBackgroundDrawable(toastBackgrounBackgroundDrawable);
        }
        toast.setPadding(padding, padding, padding, padding);
        // Hidden until toast() shows it; because it is added last and centred, it draws above the
        // page content.
        toast.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBaseLayout.addView(toast, layoutParams);
    }

    @Override
    public void toast(CharSequence text) {
        toast(text, null);
    }

    /**
     * Timer for the toast currently on screen, or null when no toast is showing.
     */
    private CountDownTimer timer;

    /**
     * Called once the toast is hidden, either by the timeout or because a newer toast replaced it.
     */
    public interface TaostCallback {
        void callback();
    }

    public void toast(CharSequence text, final TaostCallback callback) {
        // Null or empty text is ignored, and in that case the callback is never called.
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) setToastView();
            // A toast still on screen is ended early: cancel stops its countdown, and calling
            // onFinish directly hides it and runs its callback, so each callback fires once even
            // when toasts overlap.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            toast.setText(text, TextView.BufferType.SPANNABLE);
            toast.setVisibility(View.VISIBLE);

            // Shown for 2500 ms; the 500 ms ticks do nothing.
            timer = new CountDownTimer(2500, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    timer = null;// 已结束的计时不再重复回调
                    toast.setVisibility(View.GONE);
                    if (callback != null) callback.callback();
                }
            };
            timer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown so the toast is not hidden while the fragment is paused; the timer
        // field is kept for onResume.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CountDownTimer.start counts down from the full duration again, so a toast paused after 2
        // s stays visible for another 2.5 s after resume.
        if (timer != null) {
            timer.start();
        }
    }

    ////////////////////////////////加载////////////////////////////////

    protected ProgressDialog mProgressDialog;

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            // The message is looked up by resource name here, while BaseDialog looks it up by
            // R.string id.
            mProgressDialog.setMessage(ResourceUtil.getString(getContext(), "e_twui4_progress_msg"));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public boolean hideLoading() {
        // Returns true only if a showing dialog was cancelled.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            return true;
        } else {
            LogUtil.w("Loading dialog is not loading!");
        }
        return false;
    }

    /**
     * Overload of Fragment.getString(int) that looks up a string by its resource name.
     */
    public String getString(String stringId){
        return ResourceUtil.getString(getAty(),stringId);
    }

    @Override
    public Activity getAty() {
        return getActivity() ;
    }

    /**
     * Returns the host activity, so this is null whenever the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }
}
