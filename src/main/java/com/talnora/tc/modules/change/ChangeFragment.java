/*
 * Shows the password-change form as a fragment in a back stack, and logs the user straight in with
 * the new password once the change succeeds. initViews attaches a ChangePasswordPresenter and a
 * LoginPresenter and prefills the account from DataHelper. It also wires the show-password
 * checkboxes and sends the four trimmed fields to the change presenter. changeSucceed shows a
 * toast whose callback starts the login, and loginSucceed hands the result to EfunTwuiEntrance and
 * finishes the host activity. Both presenters are detached in onDestroy.
 */
package com.talnora.tc.modules.change;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.login.LoginContract;
import com.talnora.tc.modules.login.LoginPresenter;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.widget.ConfirmButton;

/**
 * 修改密码界面
 */

public class ChangeFragment extends BaseFragment implements ChangeContract.View, LoginContract.View{

    /**
     * Tag returned by getFlag for this screen.
     */
    public static final String FLAG = "Flag_Change";
    /**
     * Two presenters share this fragment as their view: one for the change request and one for the
     * login that follows it.
     */
    private ChangePasswordPresenter mChangePasswordPresenter = new ChangePasswordPresenter();
    private LoginPresenter mLoginPresenter = new LoginPresenter();

    @Override
    protected int getLayoutId() {
        // Each row of this layout reuses the ids hint, password and eye, so lookups go through the
        // row's LinearLayout.
        return R.layout.e_twui4_fragment_change;
    }

    @Override
    protected void initViews() {
        // Both presenters are attached here and detached only in onDestroy.
        mChangePasswordPresenter.attachView(this);
        mLoginPresenter.attachView(this);

        // 标题
        RelativeLayout title = (RelativeLayout) mLayout.findViewById(R.id.change_title);
        title.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the previous fragment on the back stack instead of closing the
                // activity.
                getFragmentManager().popBackStack();
            }
        });
        ((TextView) title.findViewById(R.id.title)).setText(getString("e_twui4_change_password"));
        // 账号
        LinearLayout lay = (LinearLayout) mLayout.findViewById(R.id.change_account);
        final EditText account = (EditText) lay.findViewById(R.id.account);
        // Unlike the dialog, the account stays editable here, so the keyboard's next action moves
        // on to the old password.
        account.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        lay.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
            }
        });
        // 原密码
        lay = (LinearLayout) mLayout.findViewById(R.id.change_password_old);
        ((TextView) lay.findViewById(R.id.hint)).setText(getString("e_twui4_change_old_pass"));
        final EditText oldPassword = (EditText) lay.findViewById(R.id.password);

        // An empty hint removes the layout's placeholder for the old password.
        oldPassword.setHint("");
        oldPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // Prefills the account DataHelper returns when it is non-empty; otherwise the field is
        // left blank for typing.
        if (!TextUtils.isEmpty(DataHelper.getAccount(getContext()))) {
            account.setText(DataHelper.getAccount(getContext()));
        }
        // Clearing the account also empties the old password and puts focus back on the account
        // field.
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
                // Checked shows the password as typed; unchecked sets the password variation back
                // and masks it. Each password row repeats this with its own field.
                if (isChecked) {
                    oldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // 新密码
        lay = (LinearLayout) mLayout.findViewById(R.id.change_password_new);
        ((TextView) lay.findViewById(R.id.hint)).setText(getString("e_twui4_new_pass"));
        final EditText newPassword = (EditText) lay.findViewById(R.id.password);
        // No hint is set for the new password here; localization sets one only when
        // isTraditionalChinese is false.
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
        ((TextView) lay.findViewById(R.id.hint)).setText(getString("e_twui4_confirm_new_pass"));
        final EditText againPassword = (EditText) lay.findViewById(R.id.password);
        againPassword.setHint("");
        // DONE ends input on the last field; the request is only sent from the confirm button.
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
        mLayout.findViewById(R.id.change_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so whitespace-only input reaches the presenter as empty and
                // is rejected there.
                mChangePasswordPresenter.change(account.getText().toString().trim(),
                        oldPassword.getText().toString().trim(),
                        newPassword.getText().toString().trim(),
                        againPassword.getText().toString().trim());
            }
        });
        localization();
    }

    private void localization() {
        // When isTraditionalChinese is false, the account label and hint, the new-password hint
        // and the confirm text are set from string resources. Otherwise they keep whatever the
        // layout defines.
        if (!ResourceUtil.isTraditionalChinese(getContext())){
            ((TextView)mLayout.findViewById(R.id.change_account).findViewById(R.id.hint)).setText(getString("e_twui4_account"));
            ((TextView)mLayout.findViewById(R.id.change_account).findViewById(R.id.account)).setHint(getString("e_twui4_account_hint"));
            ((TextView)mLayout.findViewById(R.id.change_password_new).findViewById(R.id.password)).setHint(getString("e_twui4_password_hint"));
            ((ConfirmButton)mLayout.findViewById(R.id.change_confirm)).setText(getString("e_twui4_confirm"));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void changeSucceed(final String account, final String password) {
        // The login starts from the toast's callback, not right away. It uses the account and new
        // password the presenter reported, so the fresh credentials are what log the user in.
        toast(getString("e_twui4_t_change_success"), new TaostCallback() {
            @Override
            public void callback() {
                mLoginPresenter.login(account,password);
            }
        });
    }

    @Override
    public void loginSucceed(LoginParameters parameters) {
        // A null result is ignored and leaves the form open. Otherwise the parameters go to
        // EfunTwuiEntrance and the host activity is finished, ending the whole flow.
        if (parameters != null) {
            EfunTwuiEntrance.loginSucceed(getContext(), parameters);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Detaching both presenters pairs with the attachView calls in initViews.
        super.onDestroy();
        mChangePasswordPresenter.detachView();
        mLoginPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
