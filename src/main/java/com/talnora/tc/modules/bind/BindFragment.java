/*
 * Drives a screen where the user enters an account and password, picks phone or email, asks for a
 * verification code, binds that contact to the account and can then log in at once. initViews
 * finds the widgets and wires the clicks, and initListener seeds a fallback phone-area list before
 * asking BindPresenter for the real one. The presenters answer through the BindContract.View and
 * LoginContract.View callbacks implemented here. The selected area, held in mPhoneBean, gives both
 * the regex that checks the typed number and the prefix of the contact string sent out. A
 * successful login hands its result to EfunTwuiEntrance and closes the host activity.
 */
package com.talnora.tc.modules.bind;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.login.LoginContract;
import com.talnora.tc.modules.login.LoginPresenter;
import com.talnora.tc.network.been.PhoneAreaResponse;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.SPUtil;
import com.talnora.tc.widget.ConfirmButton;
import com.talnora.tc.widget.MessageDialog;
import com.talnora.tc.widget.VerificationCodeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：绑定页面<p>
 */
public class BindFragment extends BaseFragment implements BindContract.View, LoginContract.View {
    /**绑定手机*/
    public static final String TYPE_PHONE = "1";
    /**绑定邮箱*/
    public static final String TYPE_EMAIL = "0";
    /**
     * Separator hasBind uses to split an email into local part and domain before masking it.
     */
    private static final String EMAIL_SYMBOL = "@";

    /**验证码时间保存标志*/
    private static final String VERIFICATION_CODE_TIME = "Verification_Code_Time_Bind";
    /**
     * Returned by getFlag.
     */
    public static final String FLAG = "Flag_Bind";

    /**
     * Both presenters are made once in the constructor, attached in initViews and detached in
     * onDestroy. mBindPresenter handles the area lookup, code requests and binding, and
     * mLoginPresenter handles the login offered after binding.
     */
    private BindPresenter mBindPresenter;
    private LoginPresenter mLoginPresenter;
    private EditText mAccount;
    private EditText mPassword;
    /**
     * Receives the time the last code was sent, through setClickedTime in
     * getVerificationCodeSucceed.
     */
    private VerificationCodeButton mVerificationBtn;
    /**
     * The selected phone area. setPhoneArea always selects an entry, so it is set once
     * initListener has run; both click handlers read its pattern and area key without a null
     * check.
     */
    private PhoneAreaResponse.DataBean.AreaBean.HotBean mPhoneBean;

    /**
     * Shows the selected area's name and opens the area picker. setmPhoneBean writes to it, so it
     * must be found in initViews before any area is set.
     */
    private TextView mCountry;

    public BindFragment() {
        mBindPresenter = new BindPresenter();
        mLoginPresenter = new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_bind;
    }

    @Override
    protected void initViews() {
        // Attaching comes before any listener is wired, so the presenters have a view by the time
        // a click can reach them.
        mBindPresenter.attachView(this);
        mLoginPresenter.attachView(this);

        // 标题栏
        RelativeLayout titleLayout = mLayout.findViewById(R.id.bind_title);
        View back = titleLayout.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen by popping this fragment off the back stack.
                getFragmentManager().popBackStack();
            }
        });
        TextView title = titleLayout.findViewById(R.id.title);
        title.setText(getString("e_twui4_phone_email_bind"));

        // 账号密码
        LinearLayout accountLayout = mLayout.findViewById(R.id.bind_account);
        mAccount = accountLayout.findViewById(R.id.account);
        // The hints are blanked because the separate hint TextViews next to each field carry the
        // label, and localization may replace that text.
        mAccount.setHint("");
        mAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        LinearLayout passwordLayout = mLayout.findViewById(R.id.bind_password);
        mPassword = passwordLayout.findViewById(R.id.password);
        mPassword.setHint("");
        mPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The account is prefilled from DataHelper when it holds one; the password is never
        // prefilled.
        if (!TextUtils.isEmpty(DataHelper.getAccount(getContext()))) {
            mAccount.setText(DataHelper.getAccount(getContext()));
        }
        // Clearing the account also clears the password and puts focus back on the account field.
        accountLayout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccount.setText("");
                mPassword.setText("");
                mAccount.requestFocus();
            }
        });
        CheckBox eye = passwordLayout.findViewById(R.id.eye);
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switches only the text variation, visible or masked, and keeps TYPE_CLASS_TEXT
                // in both cases.
                if (isChecked) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // 绑定手机邮箱
        final RadioButton phoneRadio = mLayout.findViewById(R.id.bind_radio_phone);
        final RadioButton emailRadio = mLayout.findViewById(R.id.bind_radio_email);
        // Phone is the default mode, so the email block starts hidden to match.
        phoneRadio.setChecked(true);
        final LinearLayout phoneLayout = mLayout.findViewById(R.id.bind_phone_layout);
        final LinearLayout emailLayout = mLayout.findViewById(R.id.bind_email_layout);
        emailLayout.setVisibility(View.GONE);
        // Each radio listener acts only when its button becomes checked, showing its own block and
        // hiding the other.
        phoneRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    phoneLayout.setVisibility(View.VISIBLE);
                    emailLayout.setVisibility(View.GONE);
                }
            }
        });
        emailRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    phoneLayout.setVisibility(View.GONE);
                    emailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 手机邮箱输入
        mCountry = mLayout.findViewById(R.id.bind_country);
        final EditText phone = mLayout.findViewById(R.id.bind_phone);
        final EditText email = mLayout.findViewById(R.id.bind_email);

        // 验证码
        LinearLayout verificationLayout = mLayout.findViewById(R.id.bind_verification);
        final EditText verificationCode = verificationLayout.findViewById(R.id.verification_code);
        verificationCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mVerificationBtn = verificationLayout.findViewById(R.id.verification_btn);
        mVerificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked radio picks the contact type. Phone sends TYPE_PHONE with the area
                // key and number joined by a dash, so key 886 and number 912345678 give
                // "886-912345678". Email sends TYPE_EMAIL with the trimmed address and no check
                // here.
                if (phoneRadio.isChecked()) {
                    String number = phone.getText().toString().trim();
                    // The number must be non-empty and fully match the selected area's pattern;
                    // otherwise a toast is shown and no request is made.
                    if (TextUtils.isEmpty(number) || !number.matches(mPhoneBean.getPattern())) {
                        toast(getString("e_twui4_t_phone_format"));
                        return;
                    }
                    mBindPresenter.getVerificationCode(mAccount.getText().toString().trim(),mPassword.getText().toString().trim(), TYPE_PHONE, mPhoneBean.getAreaKey() + "-" + number);
                } else if (emailRadio.isChecked()) {
                    mBindPresenter.getVerificationCode(mAccount.getText().toString().trim(),mPassword.getText().toString().trim(),TYPE_EMAIL,email.getText().toString().trim());
                }
            }
        });

        // 确认
        View confirm = mLayout.findViewById(R.id.bind_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same checks as the code request. A phone bind passes an empty email and
                // an email bind passes an empty phone, so just one contact is filled; the code
                // goes as typed, trimmed.
                if (phoneRadio.isChecked()) {
                    String number = phone.getText().toString().trim();
                    if (TextUtils.isEmpty(number) || !number.matches(mPhoneBean.getPattern())) {
                        toast(getString("e_twui4_t_phone_format"));
                        return;
                    }
                    mBindPresenter.bind(mAccount.getText().toString().trim(), verificationCode.getText().toString().trim(), "", mPhoneBean.getAreaKey() + "-" + number);
                } else if (emailRadio.isChecked()) {
                    mBindPresenter.bind(mAccount.getText().toString().trim(), verificationCode.getText().toString().trim(), email.getText().toString().trim(), "");
                }
            }
        });
        // Runs after every widget above is found, since it writes to them.
        localization();
    }

    private void localization() {
        // 非繁体中文时替换本地化字符
        if (!ResourceUtil.isTraditionalChinese(getContext())) {
            TextView account = mLayout.findViewById(R.id.bind_account).findViewById(R.id.hint);
            account.setText(getString("e_twui4_account"));
            TextView password = mLayout.findViewById(R.id.bind_password).findViewById(R.id.hint);
            password.setText(getString("e_twui4_password"));
            TextView bindPhoneHint = mLayout.findViewById(R.id.bind_phone_hint);
            bindPhoneHint.setText(getString("e_twui4_bind_phone"));
            TextView bindEmailHint = mLayout.findViewById(R.id.bind_email_hint);
            bindEmailHint.setText(getString("e_twui4_bind_email"));
            TextView verificationCodeHint = mLayout.findViewById(R.id.bind_verification).findViewById(R.id.verification_code_hint);
            verificationCodeHint.setText(getString("e_twui4_verify"));
            TextView verificationCode = mLayout.findViewById(R.id.bind_verification).findViewById(R.id.verification_code);
            verificationCode.setHint(getString("e_twui4_verify_hint"));
            ConfirmButton confirm = mLayout.findViewById(R.id.bind_confirm);
            confirm.setText(getString("e_twui4_confirm"));
        }
    }

    @Override
    protected void initListener() {
        // setPhoneArea(null) first installs the fallback list and selects its first entry, so
        // mPhoneBean is usable at once. checkPhoneArea then asks for the real list, which replaces
        // it when it comes back through setPhoneArea.
        setPhoneArea(null);
        mBindPresenter.checkPhoneArea();
    }

    @Override
    public void bindSucceed(String msg) {
        // msg is not used; the title and message come from local strings. The left button logs in
        // with the account and password still in the fields, and the right one only closes the
        // dialog so the user can bind another contact.
        View messageView = LayoutInflater.from(getContext()).inflate(R.layout.e_twui4_dialog_phone_bind,null);
        TextView title = messageView.findViewById(R.id.title);
        title.setText(getString("e_twui4_bind_success"));
        TextView message = messageView.findViewById(R.id.msg);
        message.setText(getString("e_twui4_d_bind_success"));

        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setLeftButton(getString("e_twui4_d_login_immediately"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.login(mAccount.getText().toString().trim(),mPassword.getText().toString().trim());
                dialog.cancel();
            }
        });
        dialog.setRightButton(getString("e_twui4_d_bind_other"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setMessageView(messageView);
        dialog.show();
    }

    @Override
    public void getVerificationCodeSucceed() {
        // Stores the current time under VERIFICATION_CODE_TIME, then reads that same key back for
        // the button.
        SPUtil.saveLong(getContext(),VERIFICATION_CODE_TIME,System.currentTimeMillis());
        mVerificationBtn.setClickedTime(SPUtil.getLong(getContext(),VERIFICATION_CODE_TIME));
    }

    @Override
    public void hasBind(String type, String contact) {
        // type uses the same codes as TYPE_PHONE and TYPE_EMAIL; other values show nothing. A
        // phone contact keeps its last four characters, so "886-912345678" becomes "5678", while
        // one of four or fewer stays whole.
        if (TYPE_PHONE.equals(type)) {
            String phone = contact;
            if (phone.length() > 4) {
                phone = contact.substring(contact.length() - 4, contact.length());
            }
            LogUtil.i("phone", phone);
            String info = String.format(getString("e_twui4_d_phone"), phone);
            SpannableString spannableString = new SpannableString(info);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), info.indexOf(phone), info.indexOf(phone) + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasBindDialog(spannableString);
        } else if (TYPE_EMAIL.equals(type)) {
            String email = contact;
            if (email.contains(EMAIL_SYMBOL)) {
                String[] emailArray = email.split(EMAIL_SYMBOL,2);
                if (!TextUtils.isEmpty(emailArray[0]) && emailArray[0].length() > 2 && !TextUtils.isEmpty(emailArray[1])) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(emailArray[0].substring(0, 2));
                    for (int i = 2; i < emailArray[0].length(); i++) {
                        stringBuilder.append("*");
                    }
                    stringBuilder.append(EMAIL_SYMBOL).append(emailArray[1]);
                    email = stringBuilder.toString();
                }
            }
            String info = String.format(getString("e_twui4_d_email"), email);
            SpannableString spannableString = new SpannableString(info);
            // Colors red the first place the masked contact appears in the formatted message.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), info.indexOf(email), info.indexOf(email) + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasBindDialog(spannableString);
        }
    }

    /**
     * Shared by both contact types in hasBind, with the same two buttons as the dialog in
     * bindSucceed.
     */
    private void hasBindDialog(CharSequence info) {
        TextView textView = new TextView(getContext());
        // SPANNABLE keeps the red span set in hasBind.
        textView.setText(info, TextView.BufferType.SPANNABLE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#4c4c4c"));
        final MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setLeftButton(getString("e_twui4_d_login_immediately"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.login(mAccount.getText().toString().trim(),mPassword.getText().toString().trim());
                messageDialog.cancel();
            }
        });
        messageDialog.setRightButton(getString("e_twui4_d_bind_other"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.cancel();
            }
        });
        messageDialog.setMessageView(textView);
        messageDialog.show();
    }

    @Override
    public void loginSucceed(LoginParameters loginParameters) {
        // Reached when a login started from either dialog succeeds; finishing the activity ends
        // the whole flow, not just this fragment.
        EfunTwuiEntrance.loginSucceed(getContext(), loginParameters);
        getActivity().finish();
    }

    @Override
    public void setPhoneArea(PhoneAreaResponse responce) {
        // When the response, its data, its area or its hot list is missing or empty, two built-in
        // entries are made and the first is selected. Otherwise the first hot entry is selected.
        // Either way, each call resets the selection to the first entry, dropping any earlier
        // pick.
        if(responce == null || responce.getData() == null  || responce.getData().getArea() == null||responce.getData().getArea().getHot() == null|| responce.getData().getArea().getHot().size() < 1) {
            responce = new PhoneAreaResponse();
            responce.setData(new PhoneAreaResponse.DataBean());
            responce.getData().setArea(new PhoneAreaResponse.DataBean.AreaBean());
            responce.getData().getArea().setHot(new ArrayList<PhoneAreaResponse.DataBean.AreaBean.HotBean>());
            PhoneAreaResponse.DataBean.AreaBean.HotBean firstHot = new PhoneAreaResponse.DataBean.AreaBean.HotBean();
            firstHot.setAreaKey("886");
            firstHot.setPattern("^0{0,1}[6,7,9](?:\\d{7}|\\d{8}|\\d{10})$");
            firstHot.setAreaName(getString("e_twui4_bind_tw_code"));
            setmPhoneBean(firstHot);
            responce.getData().getArea().getHot().add(firstHot);
            PhoneAreaResponse.DataBean.AreaBean.HotBean second = new PhoneAreaResponse.DataBean.AreaBean.HotBean();
            second.setAreaKey("852");
            second.setPattern("^0{0,1}[1,5,6,9](?:\\d{7}|\\d{8}|\\d{12})$");
            second.setAreaName(getString("e_twui4_bind_hk_code"));
            responce.getData().getArea().getHot().add(second);
        } else {
            setmPhoneBean(responce.getData().getArea().getHot().get(0));
        }

        // The listener captures this call's list, so each call replaces the picker with the latest
        // list.
        if (mCountry != null) {
            final List<PhoneAreaResponse.DataBean.AreaBean.HotBean> list = responce.getData().getArea().getHot();
            mCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog;
                    // On API 18 and later the dialog uses the Holo overscan theme; older devices
                    // get the default dialog. Both get a half-transparent black background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        dialog = new Dialog(getContext(), android.R.style.Theme_Holo_NoActionBar_Overscan);
                    } else {
                        dialog = new Dialog(getContext());
                    }
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                    // requestFeature has to run before setContentView, or Android throws.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    RelativeLayout parentLayout = new RelativeLayout(getContext());
                    parentLayout.setBackgroundColor(Color.TRANSPARENT);
                    dialog.setContentView(parentLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setBackgroundColor(Color.GRAY);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    int margin = (int) getResources().getDimension(R.dimen.e_twui4_bind_dialog_margin);
                    int padding = (int) getResources().getDimension(R.dimen.e_twui4_bind_dialog_padding);
                    layoutParams.topMargin = margin;
                    layoutParams.bottomMargin = margin;
                    // One white row per area; tapping a row selects that area, which also updates
                    // mCountry, and closes the picker.
                    for (final PhoneAreaResponse.DataBean.AreaBean.HotBean bean : list) {
                        TextView textView = new TextView(getContext());
                        textView.setText(bean.getAreaName());
                        textView.setTextColor(Color.BLACK);
                        textView.setPadding(padding, padding, padding, padding);
                        textView.setBackgroundColor(Color.WHITE);
                        textView.setGravity(Gravity.CENTER);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setmPhoneBean(bean);
                                dialog.cancel();
                            }
                        });
                        linearLayout.addView(textView,layoutParams);
                    }

                    // The list sits in a centered square ScrollView as wide as the dialog width
                    // dimension, so a long list scrolls inside it.
                    int width = (int) getResources().getDimension(R.dimen.e_twui4_dialog_width);
                    ScrollView scrollView = new ScrollView(getContext());
                    scrollView.addView(linearLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    parentLayout.addView(scrollView,params);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Needs mCountry already found by initViews, since it writes the area name there with no null
     * check.
     */
    public void setmPhoneBean(PhoneAreaResponse.DataBean.AreaBean.HotBean mPhoneBean) {
        this.mPhoneBean = mPhoneBean;
        mCountry.setText(mPhoneBean.getAreaName());
    }

    @Override
    public String getFlag() {
        return FLAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the attachView calls in initViews for both presenters.
        mBindPresenter.detachView();
        mLoginPresenter.detachView();
    }
}
