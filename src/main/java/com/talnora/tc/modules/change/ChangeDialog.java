/*
 * Shows the password-change form as a fixed-size dialog over an activity, with the account
 * optionally preset and locked. init builds the window and fills the labels from string resources.
 * It also wires the show-password checkboxes and hands the four trimmed field values to a
 * ChangePasswordPresenter. That presenter is attached in init and detached in cancel. On a
 * successful change the presenter calls changeSucceed, which only closes the dialog; no login
 * follows here.
 */
package com.talnora.tc.modules.change;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.tc.R;
import com.talnora.tc.modules.base.BaseDialog;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.widget.ConfirmButton;

/**
 * 修改dialog
 */

public class ChangeDialog extends BaseDialog implements ChangeContract.View {

    /**
     * Account passed in by the caller; when non-empty it is shown read-only and is what confirm
     * sends as the account.
     */
    private String mAccount;
    private View mLayout;
    /**
     * Created with the dialog and attached to it in init, before any click listener can reach it.
     */
    private ChangePasswordPresenter mChangePasswordPresenter = new ChangePasswordPresenter();
    private ProgressDialog mProgressDialog;

    public ChangeDialog(Activity activity, String account) {
        super(activity);
        mAccount = account;

        // init runs from the constructor, so the layout and all listeners are in place as soon as
        // the dialog object exists.
        init();
    }

    private void init() {
        mChangePasswordPresenter.attachView(this);

        // Touches outside the window leave the dialog open; the title's back button closes it
        // through cancel.
        setCanceledOnTouchOutside(false);
        // A transparent window background (color 0), so only the inflated layout's own background
        // is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestFeature has to run before setContentView below; Android throws if a window
        // feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 隐藏标题

        // 获取窗口宽度、高度
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        // Width and height come from dimension resources, cast to whole pixels, giving the dialog
        // a fixed size instead of wrapping its content.
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        // Each row of this layout repeats the ids hint, password and eye, so every lookup below
        // goes through that row's LinearLayout to reach the right field.
        mLayout = getLayoutInflater().inflate(R.layout.e_twui4_fragment_change, null);
        setContentView(mLayout, params);// 设置内容
        // 标题
        RelativeLayout title = (RelativeLayout) mLayout.findViewById(R.id.change_title);
        title.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden cancel, so closing from the title also detaches the
                // presenter.
                cancel();
            }
        });
        ((TextView) title.findViewById(R.id.title)).setText(getResourceString("e_twui4_change_password"));
        // 账号
        LinearLayout lay = (LinearLayout) mLayout.findViewById(R.id.change_account);
        ((TextView) lay.findViewById(R.id.hint)).setText(getResourceString("e_twui4_account"));
        final EditText account = (EditText) lay.findViewById(R.id.account);
        // With a preset account the field is grayed and made unfocusable in both key and touch
        // modes, so it cannot be edited. With an empty account it stays an ordinary input.
        if (!TextUtils.isEmpty(mAccount)) {
            account.setText(mAccount);
            account.setTextColor(Color.parseColor("#949494"));
            account.setFocusable(false);
            account.setFocusableInTouchMode(false);
        }
        lay.findViewById(R.id.clear).setVisibility(View.GONE);
        // 原密码
        lay = (LinearLayout) mLayout.findViewById(R.id.change_password_old);
        ((TextView) lay.findViewById(R.id.hint)).setText(getResourceString("e_twui4_change_old_pass"));
        final EditText oldPassword = (EditText) lay.findViewById(R.id.password);
        // An empty hint removes any placeholder the layout gives this field; only the new-password
        // field gets a format hint.
        oldPassword.setHint("");
        // The keyboard's action key moves on to the next field; only the repeat field uses DONE.
        oldPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        mLayout.findViewById(R.id.change_account).findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
                oldPassword.setText("");
                account.requestFocus();
            }
        });
        // 眼睛
        ((CheckBox) lay.findViewById(R.id.eye)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the characters as typed; unchecked restores the password variation
                // and masks them again. Each password row repeats this toggle on its own EditText.
                if (isChecked) {
                    oldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // 新密码
        lay = (LinearLayout) mLayout.findViewById(R.id.change_password_new);
        ((TextView) lay.findViewById(R.id.hint)).setText(getResourceString("e_twui4_new_pass"));
        final EditText newPassword = (EditText) lay.findViewById(R.id.password);
        newPassword.setHint(getResourceString("e_twui4_password_hint"));
        newPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // 眼睛
        ((CheckBox) lay.findViewById(R.id.eye)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // 重复密码
        lay = (LinearLayout) mLayout.findViewById(R.id.change_password_again);
        ((TextView) lay.findViewById(R.id.hint)).setText(getResourceString("e_twui4_confirm_new_pass"));
        final EditText againPassword = (EditText) lay.findViewById(R.id.password);
        againPassword.setHint("");
        // No editor-action listener is set, so DONE only ends input and the request is still sent
        // from the confirm button alone.
        againPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 眼睛
        ((CheckBox) lay.findViewById(R.id.eye)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    againPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    againPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // 确认
        ConfirmButton confirm = (ConfirmButton) mLayout.findViewById(R.id.change_confirm);
        confirm.setText(getResourceString("e_twui4_confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are trimmed first, so "  abc123 " is sent as "abc123". A field
                // holding only spaces arrives empty and fails the presenter's empty checks.
                mChangePasswordPresenter.change(account.getText().toString().trim(),
                        oldPassword.getText().toString().trim(),
                        newPassword.getText().toString().trim(),
                        againPassword.getText().toString().trim());
            }
        });
    }

    @Override
    public void changeSucceed(String account, String password) {
        // Success just closes the dialog; the presenter has already saved the account with the new
        // password before calling this.
        cancel();
    }

    @Override
    public void cancel() {
        // The window closes first; then the presenter is detached, pairing with attachView in
        // init.
        super.cancel();
        LogUtil.i("dlalog cancel");
        mChangePasswordPresenter.detachView();
    }
}
