/*
 * Second step of password retrieval: with the account, channel type and bound phone or email from
 * its arguments, it requests a verification code and reads a new password twice plus the code. The
 * confirm button asks the retrieval presenter to change the password. On success a toast is shown,
 * and its callback logs in with the new password through the login presenter. A successful login
 * is passed to the entrance class and the activity is finished. The last code-request time is kept
 * in shared preferences so the code button receives it each time the view is built.
 */
package com.talnora.tc.modules.retrievepass;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.login.LoginContract;
import com.talnora.tc.modules.login.LoginPresenter;
import com.talnora.tc.network.been.UserAuthMsgResponse;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.SPUtil;
import com.talnora.tc.widget.ConfirmButton;
import com.talnora.tc.widget.VerificationCodeButton;

public class RetrieveFragment extends BaseFragment implements RetrieveContract.View, LoginContract.View {

    public static final String FLAG = "Flag_RetrievePassword";

    public static final String BUNDLE_KEY_ACCOUNT = "Bundle_Key_Account";
    public static final String BUNDLE_KEY_TYPE = "Bundle_Key_Type";// 0 email ,  1 mobile
    public static final String BUNDLE_KEY_CONTENT = "Bundle_Key_Content";
    /**
     * Channel values stored under BUNDLE_KEY_TYPE and passed on to the presenter as the type for
     * both the code request and the password change.
     */
    public static final String BUNDLE_VALUE_EMAIL = "0";
    public static final String BUNDLE_VALUE_PHONE = "1";

    /**
     * Separates an email's local part from its domain when masking the address in
     * toastVerificationCode.
     */
    private static final String EMAIL_SYMBOL = "@";



    /**
     * Shared-preferences key for the time, in milliseconds, of the last verification-code request
     * made from this page.
     */
    private static final String VERIFICATION_CODE_TIME = "Verification_Code_Time_Retrieve";

    private RetrievePassPresenter mRetrievePassPresenter = new RetrievePassPresenter();
    private LoginPresenter mLoginPresenter = new LoginPresenter();

    /**
     * The account, type and content fields are copied from the arguments in onCreate; each stays
     * null if the arguments are missing.
     */
    private String account;

    private String type;

    /**
     * Bound phone number or email address, used only to build the code-sent notice.
     */
    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, getArguments() returns null and the exception is caught, so the
        // fields stay null instead of creation failing.
        try {
            account = getArguments().getString(BUNDLE_KEY_ACCOUNT);
            type = getArguments().getString(BUNDLE_KEY_TYPE);
            content = getArguments().getString(BUNDLE_KEY_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }


        LogUtil.i("account  -->  " + account);

        // Both presenters get this view here, before the views are built, so callbacks can reach
        // this fragment.
        mRetrievePassPresenter.attachView(this);
        mLoginPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_retrieve;
    }


    @Override
    protected void initViews() {

        RelativeLayout titleLayout = (RelativeLayout) mLayout.findViewById(R.id.retrieve_title);
        titleLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        TextView title = (TextView) titleLayout.findViewById(R.id.title);
        title.setText(getString("e_twui4_forget_password"));

        //验证码
        LinearLayout verification = (LinearLayout) mLayout.findViewById(R.id.retrieve_verification);
        final EditText verifiTextView = (EditText) verification.findViewById(R.id.verification_code);

        final VerificationCodeButton verifiBtn = (VerificationCodeButton) verification.findViewById(R.id.verification_btn);
        verifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is saved before the request is sent, so the stored value is the click
                // time; reading it back for the button keeps the button and the stored value in
                // agreement.
                SPUtil.saveLong(getContext(), VERIFICATION_CODE_TIME, System.currentTimeMillis());
                verifiBtn.setClickedTime(SPUtil.getLong(getContext(),VERIFICATION_CODE_TIME));
                mRetrievePassPresenter.getVerificationCode(account, type);
            }
        });
        // On each view build the last stored click time is handed to the button, so it also learns
        // of a request made before the fragment was recreated.
        verifiBtn.setClickedTime(SPUtil.getLong(getContext(),VERIFICATION_CODE_TIME));

        // 密码
        LinearLayout passwordLayout = (LinearLayout) mLayout.findViewById(R.id.retrieve_password);
        ((TextView) passwordLayout.findViewById(R.id.hint)).setText(getString("e_twui4_new_pass"));
        final EditText pass = (EditText) passwordLayout.findViewById(R.id.password);
        CheckBox eye = (CheckBox) passwordLayout.findViewById(R.id.eye);
        // The eye checkbox shows or hides the new password by changing the field's input type;
        // adding the password variation masks the text again.
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//明文
                    pass.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        //确认密码
        LinearLayout passAgainLayout = (LinearLayout) mLayout.findViewById(R.id.retrieve_password_again);
        ((TextView) passAgainLayout.findViewById(R.id.hint)).setText(R.string.e_twui4_confirm_new_pass);
        final EditText passAgain = (EditText) passAgainLayout.findViewById(R.id.password);
        // The confirm field starts with no hint; for locales other than Traditional Chinese,
        // localization sets one afterwards.
        passAgain.setHint("");
        CheckBox eye2 = (CheckBox) passAgainLayout.findViewById(R.id.eye);
        eye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//明文
                    passAgain.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        //确定
        mLayout.findViewById(R.id.retrieve_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed; the presenter receives both password entries and
                // the code, together with the account and channel type from the arguments.
                mRetrievePassPresenter.changePassword(account, pass.getText().toString().trim(), passAgain.getText().toString().trim(),
                        type, verifiTextView.getText().toString().trim());
            }
        });


        localization();
    }

    /**
     * Only for locales other than Traditional Chinese are the label, code, password,
     * confirm-password and button texts replaced with string resources looked up by name.
     */
    private void localization() {
        boolean isZh = ResourceUtil.isTraditionalChinese(getContext());
        if (!isZh) {
            ((TextView) mLayout.findViewById(R.id.retrieve_label)).setText(getString("e_twui4_retrieve_label_b"));

            ((TextView) mLayout.findViewById(R.id.retrieve_verification).findViewById(R.id.verification_code_hint)).setText(getString("e_twui4_verify"));
            ((TextView) mLayout.findViewById(R.id.retrieve_verification).findViewById(R.id.verification_code)).setHint(getString("e_twui4_verify_hint"));
            ((TextView) mLayout.findViewById(R.id.retrieve_password).findViewById(R.id.password)).setHint(getString("e_twui4_password_hint"));
            ((TextView) mLayout.findViewById(R.id.retrieve_password_again).findViewById(R.id.hint)).setText(getString("e_twui4_confirm_new_pass"));
            ((TextView) mLayout.findViewById(R.id.retrieve_password_again).findViewById(R.id.password)).setHint(getString("e_twui4_password_hint"));
            ((ConfirmButton) mLayout.findViewById(R.id.retrieve_confirm)).setText(getString("e_twui4_retrieve_confirm"));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void toastVerificationCode() {
        // For phone, only the last four characters of the number are shown, e.g. 12345678 gives
        // 5678; a number of four or fewer characters is shown whole.
        if (BUNDLE_VALUE_PHONE.equals(type)) {
            String s;
            if (content.length() > 4) {
                s = content.substring(content.length() - 4, content.length());
            } else {
                s = content;
            }

            LogUtil.i("phone", s);
            String msg = String.format(getString("e_twui4_t_verify_phone"), s);
            SpannableString spannableString = new SpannableString(msg);
            // Colours red the first place in the message where the shown digits appear.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), msg.indexOf(s), msg.indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toast(spannableString);
        } else if (BUNDLE_VALUE_EMAIL.equals(type)) {
            String email = content;
            // Masking applies only when the address contains @; the split is capped at two parts,
            // so everything after the first @ stays together as the domain.
            if (content.contains(EMAIL_SYMBOL)){
                String[] split = content.split(EMAIL_SYMBOL,2);
                // The first two characters of the local part stay and the rest become stars, e.g.
                // abcd@host gives ab**@host; a local part of two characters or fewer, or an empty
                // domain, leaves the address as it is.
                if (!TextUtils.isEmpty(split[0]) && split[0].length() > 2 && !TextUtils.isEmpty(split[1])){
                    StringBuilder builder = new StringBuilder();
                    builder.append(split[0].substring(0,2));
                    for (int i = 2 ; i < split[0].length() ; i++){
                        builder.append("*");
                    }
                    builder.append(EMAIL_SYMBOL).append(split[1]);

                    email =  builder.toString();
                }

            }

            String msg = String.format(getString("e_twui4_t_verify_email"), email);
            SpannableString spannableString = new SpannableString(msg);
            // The masked or unchanged address is then coloured red where it first appears in the
            // notice.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), msg.indexOf(email), msg.indexOf(email) + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toast(spannableString);
        }
    }

    @Override
    public void changeSucceed(final String account, final String password) {
        // The login with the new credentials starts only when the toast callback runs, after the
        // success toast.
        toast(getString("e_twui4_t_reset_success"), new TaostCallback() {
            @Override
            public void callback() {
                mLoginPresenter.login(account, password);
            }
        });

    }

    /**
     * Passes the login parameters to the entrance's loginSucceed, then finishes the host activity.
     */
    @Override
    public void loginSucceed(LoginParameters params) {
        EfunTwuiEntrance.loginSucceed(getContext(), params);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are detached here, matching their attaching in onCreate.
        mRetrievePassPresenter.detachView();
        mLoginPresenter.detachView();
    }

    @Override
    public void handleBindState(UserAuthMsgResponse response) {
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
