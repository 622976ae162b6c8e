/*
 * Personal-center page that shows the member's avatar and uid and lets them bind an account with a
 * password, optionally together with a phone number confirmed by a verification code. After the
 * view exists, it uses the cached member info or asks the presenter for it, then builds the form
 * in initView. Sending a code starts a 60-second button lockout whose end time is stored in shared
 * preferences, so a recreated page resumes the countdown. Binding runs in two steps: bindAccount
 * first, then bindPhone only when the first succeeds and both phone and code were entered. Both
 * results update the cached member info and end by running mClickListener.
 */
package com.meldaro.twplatform.modules.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunStringUtil;
import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.AreaCode;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.person.bean.BindAccount;
import com.meldaro.twplatform.modules.person.bean.BindPhone;
import com.meldaro.twplatform.modules.person.bean.SendVcode;
import com.meldaro.twplatform.util.GlideUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

import java.util.ArrayList;

/**
 * 个人中心-》我的MAC
 */

public class MeMacFragment extends PersonBaseFragment {
    /**
     * Preference key for the time, in milliseconds, at which the verification-code lockout ends.
     */
    private final static String COUNT_DOWN_TIME = "count_down_time";
    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;

    /**
     * Form that initView inflates into mContent; every form view lookup goes through it.
     */
    private LinearLayout mContentLayout;

    private EditText mAccountView;
    private EditText mPasswordView;
    private EditText mPhoneView;
    private EditText mVerificationCodeView;
    private Button mVerificationCodeButton;
    /**
     * Platform entity of the host activity, read in onViewCreated. It supplies the game code for
     * sending codes and is passed to bindAccount.
     */
    private PlatformEntity mPlatformEntity;
    /**
     * The lockout timer most recently started, if any; onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Member info that fills the form. Successful binds update it before it is written back to
     * PlatformManager.
     */
    private MemberInfo mMemberInfo;

    private String mToken;
    /**
     * Area chosen in the picker. It stays null when no area codes are configured, which blocks
     * both sending codes and the phone path of binding.
     */
    private AreaCode mAreaCode;
    /**
     * Callback that receives a null view when the bind flow ends; the hosting code sets it through
     * setmClickListener.
     */
    private View.OnClickListener mClickListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the generic sub-page frame; initView puts the form into mContent.
        View rootView = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) rootView.findViewById(R.id.sub_close);
        mTitle = (TextView) rootView.findViewById(R.id.sub_title);
        mContent = (FrameLayout) rootView.findViewById(R.id.base_sub_content);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitle.setText(R.string.m_twpf_person_title_person);
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();
        // With no cached member, the form is built only after setMemberInfo delivers valid info.
        if (mMemberInfo != null && mMemberInfo.getResult() != null) {
            mToken = mMemberInfo.getResult().getToken();
            initView();
        } else {
            mPersonPresenter.getMemberInfo(mPlatformEntity);
        }
    }

    /**
     * Valid info is cached in PlatformManager and the form is built. Invalid info closes the
     * activity instead of building the form.
     */
    @Override
    public void setMemberInfo(MemberInfo info) {
        super.setMemberInfo(info);
        if (info != null && info.getResult() != null) {
            mMemberInfo = info;
            PlatformManager.getInstance().setMemberInfo(info);
            mToken = info.getResult().getToken();
            initView();
        } else {
            LogUtil.e("MemberInfo is null");
            getActivity().finish();
        }
    }

    /**
     * Builds the form from mMemberInfo, which must already hold a result with user info for the
     * uid and avatar lookups.
     */
    private void initView() {
        mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_person_person, null);
        mContent.addView(mContentLayout);

        initHeadIcon();    // 头像
        TextView uidView = (TextView) mContentLayout.findViewById(R.id.person_uid);
        uidView.setText(mMemberInfo.getResult().getUserInfo().getUid());

        mAccountView = (EditText) mContentLayout.findViewById(R.id.person_ed_userName);

        mPasswordView = (EditText) mContentLayout.findViewById(R.id.person_ed_pwd);
        CheckBox eye = (CheckBox) mContentLayout.findViewById(R.id.person_pwd_eye); // 密码眼睛
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        TextView phoneAreaView = (TextView) mContentLayout.findViewById(R.id.person_mac_area_code);
        initPhoneArea(phoneAreaView);
        mPhoneView = (EditText) mContentLayout.findViewById(R.id.person_mac_ed_phone);
        mVerificationCodeView = (EditText) mContentLayout.findViewById(R.id.person_mac_ed_vcode);
        // 验证码按钮和计时方法
        mVerificationCodeButton = (Button) mContentLayout.findViewById(R.id.person_mac_btn_send_vcode);
        // A stored end time still in the future means a code was sent less than a minute ago, so
        // the countdown resumes from the time left.
        long countDownTime = SPUtil.getLong(getContext(), COUNT_DOWN_TIME);
        if (countDownTime > System.currentTimeMillis()) {
            mVerificationCodeButton.setClickable(false);
            // The extra 1000 ms makes the first tick show the full remaining seconds after integer
            // division. For example, 42,300 ms left runs a 43,300 ms timer whose first tick shows
            // 43.
            mCountDownTimer = new CountDownTimer(countDownTime - System.currentTimeMillis() + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mVerificationCodeButton.setText(millisUntilFinished / 1000 + getResources().getString(R.string.m_twpf_get_vcode_again_timedown));
                    // Clickability is set off again on every tick, not only once before the timer
                    // starts.
                    mVerificationCodeButton.setClickable(false);
                }

                @Override
                public void onFinish() {
                    mVerificationCodeButton.setText(R.string.m_twpf_get_vcode_again);
                    mVerificationCodeButton.setClickable(true);
                }
            };
            mCountDownTimer.start();
        }
        // Each tap goes through the checks in getVerificationCode before any code is requested.
        mVerificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
        // 确定绑定
        mContentLayout.findViewById(R.id.person_mac_btn_confirm_bind_efun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBind();
            }
        });
    }

    /**
     * Loads the avatar URL as a circle when one is set. Otherwise it shows the default girl image
     * for sex "0" and the boy image for any other value, including null. Tapping the avatar only
     * shows a tip.
     */
    private void initHeadIcon() {
        final ImageView iconView = (ImageView) mContentLayout.findViewById(R.id.person_head_icon);
        String icon = mMemberInfo.getResult().getUserInfo().getIcon();
        if (!TextUtils.isEmpty(icon)) {
            GlideUtil.loadCirclePic(getActivity(), icon, iconView);
        } else {
            String sex = mMemberInfo.getResult().getUserInfo().getSex();
            if ("0".equals(sex)) {
                GlideUtil.loadDrawableById(getActivity(), R.drawable.m_twpf_user_default_girl, iconView);
            } else {
                GlideUtil.loadDrawableById(getActivity(), R.drawable.m_twpf_user_default_boy, iconView);
            }
        }
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast(R.string.m_twpf_change_head_tips);
            }
        });
    }

    /**
     * Fills a picker with the configured area codes and preselects the first. For example, codes
     * A, B and C show A and set mAreaCode to A; choosing index 2 shows C's text and sets mAreaCode
     * to C. With no codes, the label keeps its layout text and gets no listener.
     */
    private void initPhoneArea(final TextView phoneAreaView) {
        final ArrayList<AreaCode> areaCodes = ConfigManager.getAreaCodes(getContext());
        if (areaCodes != null && !areaCodes.isEmpty()) {
            final String[] texts = new String[areaCodes.size()];
            for (int i = 0; i < areaCodes.size(); i++) {
                texts[i] = areaCodes.get(i).getText();
            }
            phoneAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getContext()).setItems(texts,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    phoneAreaView.setText(texts[which]);
                                    mAreaCode = areaCodes.get(which);
                                }
                            }).show();
                }
            });
            phoneAreaView.setText(areaCodes.get(0).getText());
            mAreaCode = areaCodes.get(0);
        }
    }

    /**
     * Checks the phone, the area and the area's pattern in that order and stops at the first
     * failure; matches requires the whole number to fit the pattern. The number is sent as the
     * area value, a dash, then the phone, for example 886 and 912345678 give 886-912345678.
     */
    private void getVerificationCode() {
        String phone = mPhoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.m_twpf_toast_empty_phone);
        } else if (mAreaCode == null) {
            toast(R.string.m_twpf_toast_empty_phone_area);
        } else if (!phone.matches(mAreaCode.getPattern())) {
            toast(R.string.m_twpf_toast_error_phone_type);
        } else {
            String mobile = mAreaCode.getValue() + "-" + phone;
            mPersonPresenter.sendVcodeToPhone(mToken, mobile, mPlatformEntity.getGameCode());
        }
    }

    /**
     * Shows the server message for any answer. On code "1000" it stores now plus 60,000 ms as the
     * lockout end and starts a 60-second countdown with one-second ticks, so a page reopened
     * within that minute resumes it in initView.
     */
    @Override
    public void setSendVcode(SendVcode toPhone) {
        super.setSendVcode(toPhone);
        if (toPhone != null) {
            toast(toPhone.getMessage());
            if ("1000".equals(toPhone.getCode())) {

                SPUtil.savaLong(getContext(), COUNT_DOWN_TIME, System.currentTimeMillis() + 1000 * 60);

                final String string = getResources().getString(R.string.m_twpf_get_vcode_again_timedown);
                mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long l) {
                        mVerificationCodeButton.setText(l / 1000 + string);
                        mVerificationCodeButton.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        mVerificationCodeButton.setText(R.string.m_twpf_get_vcode_again);
                        mVerificationCodeButton.setClickable(true);
                    }
                };
                mCountDownTimer.start();
            }
        }
    }

    /**
     * Validates in order and reports only the first error: the account must be present, start with
     * a letter and be 6 to 18 characters long; the password must be present and be 6 to 16
     * characters long. If phone and code are both empty, the account is bound alone. If either is
     * filled, the phone, area, pattern and code checks must all pass first. Both paths call
     * bindAccount with the same arguments.
     */
    private void confirmBind() {
        String account = mAccountView.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        String phone = mPhoneView.getText().toString().trim();
        String verificationCode = mVerificationCodeView.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            toast(R.string.m_twpf_toast_empty_account);
        } else if (!isStringLimited(account)) {
            toast(R.string.m_twpf_toast_error_account_first_char);
        } else if (account.length() > 18 || account.length() < 6) {
            toast(R.string.m_twpf_toast_error_account);
        } else if (TextUtils.isEmpty(password)) {
            toast(R.string.m_twpf_toast_empty_password);
        } else if (password.length() > 16 || password.length() < 6) {
            toast(R.string.m_twpf_toast_error_password);
        } else if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(verificationCode)) {
            //直接判断是否有账号绑定
            mPersonPresenter.bindAccount(mPlatformEntity, account, password);
        } else {
            //判断手机号码栏位是否为空
            if (EfunStringUtil.isEmpty(phone)) {
                toast(R.string.m_twpf_toast_empty_phone);
                return;
            }
            if (mAreaCode == null) {
                toast(R.string.m_twpf_toast_empty_phone_area);
                return;
            }
            //判断手机号码格式是否符合验证规则
            if (!phone.matches(mAreaCode.getPattern())) {
                toast(R.string.m_twpf_toast_error_phone_type);
                return;
            }
            //判断验证码是否为空
            if (TextUtils.isEmpty(verificationCode)) {
                toast(R.string.m_twpf_toast_empty_vcode);
                return;
            }

            mPersonPresenter.bindAccount(mPlatformEntity, account, password);
        }

    }

    /**
     * On code "1000" it marks the account as bound in the cached member info when the user and
     * status info exist. It then either starts bindPhone with the same area-dash-number form used
     * for codes, or, when phone or code is empty, shows the message and runs mClickListener. Any
     * other code only shows the message.
     */
    @Override
    public void setBindAccount(BindAccount bindAccount) {
        super.setBindAccount(bindAccount);
        if (bindAccount != null) {
            if ("1000".equals(bindAccount.getCode())) {

                if (mMemberInfo.getResult().getUserInfo() != null &&
                        mMemberInfo.getResult().getUserInfo().getStatusInfo() != null) {
                    mMemberInfo.getResult().getUserInfo().getStatusInfo().setIsBindEfunAccount(true);
                    PlatformManager.getInstance().setMemberInfo(mMemberInfo);
                }

                String phone = mPhoneView.getText().toString().trim();
                String verificationCode = mVerificationCodeView.getText().toString().trim();

                //判断是否有用手机号码注册
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verificationCode)) {
                    // The phone and code are read from the fields when the answer arrives, not
                    // captured when confirmBind ran.
                    mPersonPresenter.bindPhone(mToken, mAreaCode.getValue() + "-" + phone, verificationCode);
                } else {
                    toast(bindAccount.getMessage());
                    if (mClickListener != null) {
                        mClickListener.onClick(null);
                    }
                }
            } else {
                toast(bindAccount.getMessage());
            }
        }
    }

    /**
     * Shows the server message. On code "1000" it records the phone returned by the server as
     * authorised in the cached member info. mClickListener runs whatever the code, ending the bind
     * flow.
     */
    @Override
    public void setBindPhone(BindPhone bindPhone) {
        super.setBindPhone(bindPhone);
        if (bindPhone != null) {
            toast(bindPhone.getMessage());
            if ("1000".equals(bindPhone.getCode())) {
                if (mMemberInfo.getResult().getUserInfo() != null &&
                        mMemberInfo.getResult().getUserInfo().getPhoneInfo() != null) {
                    mMemberInfo.getResult().getUserInfo().getPhoneInfo().setIsAuthPhone(true);
                    mMemberInfo.getResult().getUserInfo().getPhoneInfo()
                            .setPhone(bindPhone.getResult().getPhone());
                    PlatformManager.getInstance().setMemberInfo(mMemberInfo);
                }
            }
            if (mClickListener != null) {
                mClickListener.onClick(null);
            }
        }
    }

    /**
     * Must be set before a bind answer arrives for the end-of-flow callback to run.
     */
    public void setmClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }

    /**
     * Returns true only when the first character is an ASCII letter: codes 65 to 90 are A to Z,
     * and 97 to 122 are a to z. Empty or null input gives false. For example, "a123" passes, while
     * "1abc" and "_abc" fail.
     */
    private boolean isStringLimited(String mStr) {
        char[] mchars = null;
        boolean ischarLimit = false;
        if (!TextUtils.isEmpty(mStr)) {
            mchars = mStr.toCharArray();
            if ((mchars[0] > 64 && mchars[0] < 91) || (mchars[0] > 96 && mchars[0] < 123)) {
                ischarLimit = true;
            }
        }

        return ischarLimit;
    }

    /**
     * Cancels the countdown so it stops updating the button once the fragment is gone. The stored
     * end time remains, so the lockout resumes the next time the form is built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
