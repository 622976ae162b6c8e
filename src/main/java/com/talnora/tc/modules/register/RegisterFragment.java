/*
 * Account registration screen. initViews binds the input rows and sends the trimmed account and
 * two passwords to RegisterPresenter. On success, registerSucceed shows a toast and then logs in
 * through LoginPresenter with the same credentials. loginSucceed records a tracking event, passes
 * the login result to the entrance and closes the activity. Both presenters are attached in
 * initViews and detached in onDestroy, so callbacks only reach the fragment while it is alive.
 */
package com.talnora.tc.modules.register;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.login.LoginContract;
import com.talnora.tc.modules.login.LoginPresenter;
import com.talnora.tc.util.TrackUtil;

/**
 * 注册帐号，成功后以新帐号登录
 */
public class RegisterFragment extends BaseFragment implements RegisterContract.View, LoginContract.View {

    public static final String FLAG = "Flag_Register";

    /**
     * Two presenters because this fragment is both the register view and the login view.
     * Registration and the follow-up login are separate flows.
     */
    private RegisterPresenter mRegisterPresenter = new RegisterPresenter();
    private LoginPresenter mLoginPresenter = new LoginPresenter();

    @Override
    public String getFlag() {
        return FLAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_register;
    }

    @Override
    protected void initViews() {
        // Attaching first ensures presenter results have a view to report to before any button can
        // be pressed.
        mRegisterPresenter.attachView(this);
        mLoginPresenter.attachView(this);

        View title = mLayout.findViewById(R.id.register_title);
        title.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the previous fragment on the back stack instead of closing the
                // activity.
                getFragmentManager().popBackStack();
            }
        });
        ((TextView) title.findViewById(R.id.title)).setText(getString("e_twui4_home_register_l"));

        LinearLayout accountLayout = (LinearLayout) mLayout.findViewById(R.id.register_account);
        final EditText account = (EditText) accountLayout.findViewById(R.id.account);
        accountLayout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
            }
        });
        // Both rows use the same child ids, so passwordRow searches within each row to tell the
        // two password fields apart.
        final EditText password = passwordRow(R.id.register_password, "e_twui4_password");
        final EditText password2 = passwordRow(R.id.register_password_again, "e_twui4_confirm_new_pass");

        mLayout.findViewById(R.id.register_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so leading and trailing spaces never reach the presenter.
                // For example, " abc " is sent as "abc".
                mRegisterPresenter.register(account.getText().toString().trim(),
                        password.getText().toString().trim(), password2.getText().toString().trim());
            }
        });
    }

    /**
     * Sets a row's hint text and wires its eye checkbox to show or hide that row's password. It
     * returns the row's EditText.
     */
    private EditText passwordRow(int rowId, String hint) {
        View row = mLayout.findViewById(rowId);
        ((TextView) row.findViewById(R.id.hint)).setText(getString(hint));
        final EditText password = (EditText) row.findViewById(R.id.password);
        ((CheckBox) row.findViewById(R.id.eye)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text. Unchecked adds the password variation so the
                // characters are masked.
                if (isChecked) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        return password;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void registerSucceed(final String account, final String password) {
        // Login waits until the toast callback runs, so the success message shows before the login
        // request starts.
        toast(getString("e_twui4_t_register_success"), new TaostCallback() {
            @Override
            public void callback() {
                mLoginPresenter.login(account, password);
            }
        });
    }

    @Override
    public void loginSucceed(LoginParameters parameters) {
        // A null result does nothing. The screen stays open and nothing is tracked.
        if (parameters != null) {
            TrackUtil.eventLog(getContext(), "sdkLogin", String.valueOf(parameters.getUserId()), parameters.getSign());
            EfunTwuiEntrance.loginSucceed(getContext(), parameters);
            // Closes the host activity, which ends the whole login UI once the entrance has the
            // result.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops presenters from calling back into a destroyed
        // fragment.
        mRegisterPresenter.detachView();
        mLoginPresenter.detachView();
    }
}
