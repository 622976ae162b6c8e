/*
 * Builds the login screen and passes the trimmed account and password to a LoginPresenter created
 * in the constructor. The presenter is attached in initViews and detached in onDestroy, which
 * bounds the time in which its callbacks may touch this view. A saved account, and a saved
 * password only alongside it, prefill the fields, and the password visibility toggle is hidden
 * while a restored password is shown. On success the presenter calls loginSucceed, which logs a
 * tracking event, passes the parameters to the entrance class and finishes the hosting activity.
 */
package com.talnora.tc.modules.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.register.RegisterFragment;
import com.talnora.tc.modules.retrievepass.ConfirmAccountFragment;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;
import com.talnora.tc.widget.ConfirmButton;

public class LoginFragment extends BaseFragment implements LoginContract.View {

    /**
     * Tag returned by getFlag to identify this page.
     */
    public static final String FLAG = "Flag_Login";

    private EditText account;
    private EditText password;

    /**
     * One presenter per fragment instance: created in the constructor, attached in initViews,
     * detached in onDestroy.
     */
    private LoginPresenter mLoginPresenter;

    @Override
    public String getFlag() {
        return FLAG;
    }

    public LoginFragment() {
        mLoginPresenter = new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_login;
    }

    @Override
    protected void initViews() {

        // Must come before the confirm listener can fire, because the presenter's login() returns
        // without doing anything while isViewDetachView() reports no view.
        mLoginPresenter.attachView(this);

        //繁体中文不修改 logo，也不翻译修改。
        localization();

        RelativeLayout titleLayout = mLayout.findViewById(R.id.login_title);

        titleLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only pops the fragment back stack and leaves the activity open.
                getFragmentManager().popBackStack();
            }
        });


        LinearLayout accountLayout = mLayout.findViewById(R.id.login_account);

        account = accountLayout.findViewById(R.id.account);
        // The field hints are cleared because label text comes from the separate hint TextViews
        // that localization() may rewrite.
        account.setHint("");

        LinearLayout passwordLayout = mLayout.findViewById(R.id.login_password);

        password = passwordLayout.findViewById(R.id.password);
        password.setHint("");

        final CheckBox eye = passwordLayout.findViewById(R.id.eye);
        // Checked shows the password as plain text, and unchecked restores the password variation;
        // both keep TYPE_CLASS_TEXT.
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // The saved password is restored only when a non-empty account was saved too, and
        // restoring it hides the eye toggle so it stays masked.
        if (!TextUtils.isEmpty(DataHelper.getAccount(getContext()))) {
            account.setText(DataHelper.getAccount(getContext()));
            if (!TextUtils.isEmpty(DataHelper.getPassword(getContext()))) {
                password.setText(DataHelper.getPassword(getContext()));
                eye.setVisibility(View.GONE);
            }
        }

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("onTextChanged");
                // Brings the toggle back once the field is emptied, for example after clear:
                // setText("") on the password fires this with an empty s. Nothing here hides it
                // again.
                if (TextUtils.isEmpty(s)) {
                    eye.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        accountLayout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the account also clears the password, so a restored password is never
                // left paired with a different account, and this re-shows the eye toggle through
                // the watcher.
                account.setText("");
                password.setText("");
                account.requestFocus();
            }
        });

        mLayout.findViewById(R.id.login_retrieve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.eventLog(getContext(),"forgetPwd");
                ConfirmAccountFragment confirmAccountFragment = new ConfirmAccountFragment();
                // The account is handed on only when it is non-blank after trimming; otherwise the
                // fragment gets no arguments bundle.
                if (!TextUtils.isEmpty(account.getText().toString().trim())){
                    Bundle bundle = new Bundle();
                    bundle.putString("Bundle_Key_Account", account.getText().toString().trim());
                    confirmAccountFragment.setArguments(bundle);
                }
                replaceFragment(confirmAccountFragment);
            }
        });

        TextView register = mLayout.findViewById(R.id.login_register);
        // Sets the underline flag on the text paint.
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.eventLog(getContext(),"loginPageReg");
                replaceFragment(new RegisterFragment());
            }
        });

        mLayout.findViewById(R.id.login_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed but not checked here, so "  " arrives as "" and the presenter
                // answers with its empty-input toast.
                mLoginPresenter.login(account.getText().toString().trim(), password.getText().toString().trim());
            }
        });
    }

    private void localization() {
        // Text and logo are replaced only for non-traditional-Chinese locales; otherwise the
        // layout's own resources stay.
        if (!ResourceUtil.isTraditionalChinese(getContext())) {

            int logo = ResourceUtil.getDrawableId(getContext(), "e_twui4_efun_logo");
            // A zero id is treated as no such drawable, and the layout's logo is left unchanged.
            if (logo != 0) {
                ImageView logoIV = mLayout.findViewById(R.id.login_logo);
                Glide.with(getContext()).load(logo).into(logoIV);
            }

            TextView hintAccount = mLayout.findViewById(R.id.login_account).findViewById(R.id.hint);
            hintAccount.setText(ResourceUtil.getString(getContext(), "e_twui4_account"));
            TextView hintPassword = mLayout.findViewById(R.id.login_password).findViewById(R.id.hint);
            hintPassword.setText(ResourceUtil.getString(getContext(), "e_twui4_password"));
            TextView retrieve = mLayout.findViewById(R.id.login_retrieve);
            retrieve.setText(ResourceUtil.getString(getContext(), "e_twui4_login_retrieve"));
            ConfirmButton confirm = mLayout.findViewById(R.id.login_confirm);
            confirm.setText(ResourceUtil.getString(getContext(), "e_twui4_login_confirm"));
            TextView register = mLayout.findViewById(R.id.login_register);
            register.setText(ResourceUtil.getString(getContext(), "e_twui4_login_register"));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void loginSucceed(LoginParameters parameters) {

        // A null result is ignored, and the activity stays open.
        if (parameters != null) {
            TrackUtil.eventLog(getContext(), "sdkLogin", String.valueOf(parameters.getUserId()), parameters.getSign());
            EfunTwuiEntrance.loginSucceed(getContext(), parameters);

            // Finishing the host activity closes the whole login flow once the result has been
            // handed over.
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page event on every resume, not only on first display.
        TrackUtil.eventLog(getContext(),"sdkLoginPage");
        ((PageContainer) getActivity()).showManager();
    }

    /**
     * Hides the manager shown in onResume, and needs the host activity to be a PageContainer for
     * the cast.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((PageContainer) getActivity()).hideManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the presenter's isViewDetachView() checks make late network callbacks skip
        // the view.
        mLoginPresenter.detachView();
    }

}
