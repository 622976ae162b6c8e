/*
 * Shows the signed-in member's personal page inside a sub-page frame: a close button and title,
 * the avatar, uid, nickname, platform point balance, and a phone or email binding panel with
 * verification-code buttons. onViewCreated uses the MemberInfo cached in PlatformManager, or asks
 * the presenter for it, and initView runs only once a token and user info are known. Results come
 * back through the overridden set... callbacks. These refresh the views and write changes into the
 * shared MemberInfo, which is then stored in PlatformManager again. Send times for verification
 * codes are kept in preferences, so the 60-second cooldown carries over when the page is reopened.
 */
package com.meldaro.twplatform.modules.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.person.bean.BindEmailByVcode;
import com.meldaro.twplatform.modules.person.bean.BindPhone;
import com.meldaro.twplatform.modules.person.bean.GiftGetGift;
import com.meldaro.twplatform.modules.person.bean.GoodsGet;
import com.meldaro.twplatform.modules.person.bean.MemberGetReward;
import com.meldaro.twplatform.modules.person.bean.PointSurplus;
import com.meldaro.twplatform.modules.person.bean.SendVcode;
import com.meldaro.twplatform.util.GlideUtil;
import com.meldaro.twplatform.util.ImagePicker;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

import java.util.ArrayList;

/**
 * mPersonPresenter and toast are not declared here, so they come from the superclass chain. Every
 * callback override calls super first and then updates this page.
 */
public class MeFragment extends PersonBaseFragment {

    /**
     * Preference keys holding the time, in milliseconds, of the last code request to a phone or to
     * an email. Clicks write them and initCountDownTime reads them.
     */
    private static final String SEND_PHONE_CODE_TIME = "send_phone_code_time";
    private static final String SEND_EMAIL_CODE_TIME = "send_email_code_time";
    private FrameLayout mContent;
    /**
     * The bind views hold the input forms for an unbound phone or email. The bound views show the
     * address that is already verified. mSelectLayout is the tab strip that switches between them.
     */
    private LinearLayout mContentLayout, mSelectLayout, mPhoneBindView, mEmailBindView, mPhoneBoundView, mEmailBoundView;

    /**
     * mToken, mUserInfo and mMemberInfo all come from the same MemberInfo result. The token is
     * passed to every presenter call that changes the account.
     */
    private MemberInfo.ResultBean.UserInfoBean mUserInfo;
    private MemberInfo mMemberInfo;
    private String mToken;
    private TextView mPlatformPoint;
    private View.OnClickListener mClickListener;
    private EditText mPhoneEditView, mPhoneVcodeEditView, mEmailEditView, mEmailVcodeEditView;
    private TextView mPhoneBind, mEmailBind, mPhoneAreaCodeView, mPhoneVcodeView, mPhoneConfirmView, mEmailVcodeView, mEmailConfirmView, mPhoneBoundNumberView, mEmailBoundAdressView;
    /**
     * The area code currently selected for phone numbers. It stays null until initAreaCodes finds
     * a non-empty list, which is why both phone click handlers check it for null.
     */
    private AreaCode mAreaCode;
    private ImageView mClose;
    private TextView mTitle;
    private PlatformEntity mPlatformEntity;
    /**
     * The timers are kept in fields so a restart can cancel the running countdown, and so
     * onDestroy can stop both of them.
     */
    private CountDownTimer mPhoneTimer, mEmailTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell layout supplies only the close icon, the title and an empty frame. The page
        // body is added to that frame later by initView.
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity rather than going back to a previous
                // fragment.
                getActivity().finish();
            }
        });
        mTitle.setText(R.string.m_twpf_person_title_person);

        // The cast requires the host to be a PlatformActivity; any other host throws
        // ClassCastException here.
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();
        // With no usable cached result, the page stays empty until the member info reply reaches
        // setMemberInfo, which then calls initView.
        if (mMemberInfo == null || mMemberInfo.getResult() == null) {
            mPersonPresenter.getMemberInfo(mPlatformEntity);
        } else {
            mToken = mMemberInfo.getResult().getToken();
            mUserInfo = mMemberInfo.getResult().getUserInfo();
            initView();
        }
    }

    @Override
    public void setMemberInfo(MemberInfo info) {
        super.setMemberInfo(info);
        // Without a result the page cannot show anything, so the activity is closed. The super
        // call has already run at this point.
        if (info == null || info.getResult() == null) {
            LogUtil.e("MemberInfo is null");
            getActivity().finish();
            return;
        }
        mMemberInfo = info;
        // Storing the info lets the next visit take the cached path in onViewCreated.
        PlatformManager.getInstance().setMemberInfo(info);
        mToken = info.getResult().getToken();
        mUserInfo = mMemberInfo.getResult().getUserInfo();
        initView();
    }

    /**
     * Must run after onCreateView has set mContent and after mToken and mUserInfo are assigned.
     * Each call inflates another copy of the body, adds it to the frame and wires every listener
     * again.
     */
    private void initView() {
        // With a null parent, the layout_ attributes on the inflated root are ignored, and addView
        // gives the body default layout parameters.
        mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_person_me, null);
        mContent.addView(mContentLayout);
        initHeadIcon();
        if (mUserInfo != null) {
            TextView uid = (TextView) mContentLayout.findViewById(R.id.person_uid);
            uid.setText(mUserInfo.getUid());
            TextView nickname = (TextView) mContentLayout.findViewById(R.id.person_nick_name);
            // An empty username is shown as the fixed text "Player".
            nickname.setText(TextUtils.isEmpty(mUserInfo.getUsername()) ? "Player" : mUserInfo.getUsername());
        }
        mPlatformPoint = (TextView) mContentLayout.findViewById(R.id.person_platform_point);
        // The balance reply writes to mPlatformPoint, so that view must be looked up first, as it
        // is on the line above.
        mPersonPresenter.pointSurplus(mPlatformEntity);
        initSignButton();

        // 手机号、邮箱绑定信息
        mSelectLayout = (LinearLayout) mContentLayout.findViewById(R.id.person_bind_info_title_body);
        mPhoneBind = (TextView) mContentLayout.findViewById(R.id.person_bind_phone_btn);
        mEmailBind = (TextView) mContentLayout.findViewById(R.id.person_bind_email_btn);
        // 手机号
        mPhoneBindView = (LinearLayout) mContentLayout.findViewById(R.id.person_bind_phone_body);
        mPhoneAreaCodeView = (TextView) mContentLayout.findViewById(R.id.person_area_code);
        mPhoneEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_phone);
        mPhoneVcodeEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_phone_vcode);
        mPhoneVcodeView = (TextView) mContentLayout.findViewById(R.id.person_btn_phone_get_vcode);
        mPhoneConfirmView = (TextView) mContentLayout.findViewById(R.id.person_btn_phone_confirm_bind);
        // initAreaCodes writes into mPhoneAreaCodeView, so it must follow that lookup.
        initAreaCodes();

        mPhoneVcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: empty input, then a regex match against the
                // selected area code's pattern. If no area codes were loaded, mAreaCode is null
                // and every non-empty number gets the format error.
                String phoneStr = mPhoneEditView.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    toast(R.string.m_twpf_toast_empty_phone);
                } else if (mAreaCode != null && phoneStr.matches(mAreaCode.getPattern())) {
                    // The phone is sent as area value, a dash, then the digits. For example, value
                    // "12" and input "3456" give "12-3456".
                    mPersonPresenter.sendVcodeToPhone(mToken, mAreaCode.getValue() + "-" + phoneStr, mPlatformEntity.getGameCode());
                    // The timestamp is saved on click, before any reply. initCountDownTime then
                    // reads it back and starts the 60-second lockout whether or not the send
                    // succeeds.
                    SPUtil.savaLong(getContext(), SEND_PHONE_CODE_TIME, System.currentTimeMillis());
                    // This call checks both stored times, so a running email cooldown is also
                    // restarted here.
                    initCountDownTime();
                } else {
                    toast(R.string.m_twpf_toast_error_phone_type);
                }
            }
        });

        // Repeats the phone validation from the send button, then also requires a non-empty code
        // before binding.
        mPhoneConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = mPhoneEditView.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    toast(R.string.m_twpf_toast_empty_phone);
                } else if (mAreaCode != null && phoneStr.matches(mAreaCode.getPattern())) {
                    String codeStr = mPhoneVcodeEditView.getText().toString().trim();
                    if (TextUtils.isEmpty(codeStr)) {
                        toast(R.string.m_twpf_toast_empty_vcode);
                    } else
                        mPersonPresenter.bindPhone(mToken, mAreaCode.getValue() + "-" + phoneStr, codeStr);
                } else {
                    toast(R.string.m_twpf_toast_error_phone_type);
                }
            }
        });

        mPersonPresenter.getGoods(mPlatformEntity.getGameCode());
        mPhoneBoundView = (LinearLayout) mContentLayout.findViewById(R.id.person_has_single_bind_phone_body);
        mPhoneBoundNumberView = (TextView) mContentLayout.findViewById(R.id.person_has_bind_phone_1);
        // Only the number's text is set here. Whether this panel is visible is decided by
        // initBindViews.
        if (mUserInfo != null && mUserInfo.getPhoneInfo() != null && mUserInfo.getPhoneInfo().isIsAuthPhone())
            mPhoneBoundNumberView.setText(mUserInfo.getPhoneInfo().getPhone());

        // 邮箱
        mEmailBindView = (LinearLayout) mContentLayout.findViewById(R.id.person_bind_email_body);
        mEmailEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_email);
        mEmailVcodeEditView = (EditText) mContentLayout.findViewById(R.id.person_ed_email_vcode);
        mEmailVcodeView = (TextView) mContentLayout.findViewById(R.id.person_btn_email_get_vcode);
        mEmailConfirmView = (TextView) mContentLayout.findViewById(R.id.person_btn_email_confirm_bind);
        mEmailVcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is checked only for emptiness; unlike the phone, it has no format
                // check.
                String emailStr = mEmailEditView.getText().toString().trim();
                if (TextUtils.isEmpty(emailStr)) {
                    toast(R.string.m_twpf_toast_empty_email);
                } else {
                    // Emails are sent as typed, with no area prefix.
                    mPersonPresenter.sendVcodeToEmail(mToken, emailStr);
                    SPUtil.savaLong(getContext(), SEND_EMAIL_CODE_TIME, System.currentTimeMillis());
                    initCountDownTime();
                }
            }
        });

        mEmailConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailStr = mEmailEditView.getText().toString().trim();
                String codeStr = mEmailVcodeEditView.getText().toString().trim();
                // The email is checked first, so when both fields are empty only the email toast
                // appears.
                if (TextUtils.isEmpty(emailStr)) {
                    toast(R.string.m_twpf_toast_empty_email);
                } else if (TextUtils.isEmpty(codeStr)) {
                    toast(R.string.m_twpf_toast_empty_vcode);
                } else mPersonPresenter.bindEmailByVcode(mToken, emailStr, codeStr);
            }
        });
        mEmailBoundView = (LinearLayout) mContentLayout.findViewById(R.id.person_has_single_bind_email_body);
        mEmailBoundAdressView = (TextView) mContentLayout.findViewById(R.id.person_has_bind_email_1);
        if (mUserInfo != null && mUserInfo.getEmailInfo() != null && mUserInfo.getEmailInfo().isIsAuthEmail())
            mEmailBoundAdressView.setText(mUserInfo.getEmailInfo().getEmail());

        // 默认显示手机绑定
        mPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBindViews("phone");
            }
        });
        mEmailBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBindViews("email");
            }
        });
        // The phone tab opens first. initCountDownTime then resumes any cooldown from an earlier
        // visit; for example, a code sent 20 s ago gives a 40 s timer.
        initBindViews("phone");
        initCountDownTime();
    }

    /**
     * With no user info, the icon keeps the layout's image and gets no click listener, so the
     * avatar cannot be changed.
     */
    private void initHeadIcon() {
        ImageView icon = (ImageView) mContentLayout.findViewById(R.id.person_head_icon);
        if (mUserInfo == null) return;
        String iconUrl = mUserInfo.getIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            GlideUtil.loadCirclePic(getActivity(), iconUrl, icon);
        } else {
            // A sex value of "0" selects the girl default drawable. Any other value, including
            // null, selects the boy drawable.
            GlideUtil.loadDrawableById(getActivity(), "0".equals(mUserInfo.getSex()) ? R.drawable.m_twpf_user_default_girl : R.drawable.m_twpf_user_default_boy, icon);
        }

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns a name and data string. These are uploaded through the
                // presenter, and the reply arrives in setImageUpLoadResult.
                ImagePicker.getInstance().userIconPick(new ImagePicker.Callback() {
                    @Override
                    public void onSuccess(String name, String data) {
                        mPersonPresenter.imageUploadByChar(mPlatformEntity, name, data);
                    }
                });
            }
        });
    }

    @Override
    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
        super.setImageUpLoadResult(imageUpLoad);
        // Only the code "1000" shows the uploaded image and then sends its URL to
        // memberUpdateIcon. A null reply or any other code leaves the avatar as it was, with no
        // message.
        if (imageUpLoad != null && "1000".equals(imageUpLoad.getCode())) {
            ImageView icon = (ImageView) mContentLayout.findViewById(R.id.person_head_icon);
            GlideUtil.loadCirclePic(getActivity(), imageUpLoad.getImgUrl(), icon);
            mPersonPresenter.memberUpdateIcon(mToken, imageUpLoad.getImgUrl());
        }
    }

    @Override
    public void setPointSurplus(PointSurplus pointSurplus) {
        super.setPointSurplus(pointSurplus);
        // A null reply or an empty sum both show "0". This keeps integer text in the label, which
        // the point branch of setGiftGetGift parses.
        if (pointSurplus == null) {
            mPlatformPoint.setText("0");
        } else if (TextUtils.isEmpty(pointSurplus.getSumPoint())) {
            mPlatformPoint.setText("0");
        } else {
            mPlatformPoint.setText(pointSurplus.getSumPoint());
        }
    }

    private void initSignButton() {
    }

    @Override
    public void setMemberGetReward(MemberGetReward memberGetReward) {
        super.setMemberGetReward(memberGetReward);
        // On code "1000", the reward's sign-in data is copied into the cached daily-login info,
        // which is then saved to PlatformManager. Without a member-info bean, only the sign button
        // refresh runs.
        if (memberGetReward != null && "1000".equals(memberGetReward.getCode())) {
            if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getMemberInfo() != null) {
                MemberInfo.ResultBean.MemberInfoBean.DailyLoginInfoBean info = mMemberInfo.getResult().getMemberInfo().getDailyLoginInfo();
                if (info == null) {
                    // A fresh bean is created when none exists; setDailyLoginInfo below attaches
                    // it, so the update is not lost.
                    info = new MemberInfo.ResultBean.MemberInfoBean.DailyLoginInfoBean();
                }
                info.setIsSignin(true);
                info.setSigninDays(memberGetReward.getResult().getSigninDays());
                info.setIsTodayHasSigninGift(memberGetReward.getResult().isIsTodayHasSigninGift());
                mMemberInfo.getResult().getMemberInfo().setDailyLoginInfo(info);
                PlatformManager.getInstance().setMemberInfo(mMemberInfo);
            }
            initSignButton();
        }
    }

    @Override
    public void setGiftGetGift(GiftGetGift gift, String remark) {
        super.setGiftGetGift(gift, remark);
        // A null gift is ignored. The remark picks the flow: "sign" shows sign-in rewards,
        // "bindPhone" only shows a toast, and any other remark does nothing.
        if (gift == null) return;
        if ("sign".equals(remark)) {
            // Sign-in days default to 0 when there is no daily-login info. The gift-taken flag is
            // set and saved before the code is checked, so it is set even when the code is not
            // "1000".
            int signinDays = 0;
            if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getMemberInfo() != null && mMemberInfo.getResult().getMemberInfo().getDailyLoginInfo() != null) {
                signinDays = mMemberInfo.getResult().getMemberInfo().getDailyLoginInfo().getSigninDays();
                mMemberInfo.getResult().getMemberInfo().getDailyLoginInfo().setIsGetSigninGift(true);
                PlatformManager.getInstance().setMemberInfo(mMemberInfo);
            }
            if (!"1000".equals(gift.getCode())) {
                toast(gift.getMessage());
            } else {
                // The isSerial value picks the dialog. "1" shows the serial, "0" shows gold or
                // experience, and "2" shows points; any other value shows no dialog. Each message
                // is built as the first tip text, then the days, then further tip texts and the
                // amount.
                if ("1".equals(gift.getIsSerial())) {
                    createCommonDialog(getContext(), getResources().getString(R.string.m_twpf_sign_tips_fist) + signinDays + getResources().getString(R.string.m_twpf_sign_tips_second), gift.getSerial());
                } else if ("0".equals(gift.getIsSerial())) {
                    // A non-zero gold amount is also added to the cached gold value; for example,
                    // 100 plus 20 gives 120. With zero gold, the experience message is shown and
                    // no cached value changes.
                    if (gift.getAddGold() != 0) {
                        createCommonDialog(getContext(), getResources().getString(R.string.m_twpf_sign_tips_fist) + signinDays + getResources().getString(R.string.m_twpf_sign_tips_third) + gift.getAddGold() + getResources().getString(R.string.m_twpf_sign_tips_integral), "");
                        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getMemberInfo() != null && mMemberInfo.getResult().getMemberInfo().getMemberLevelInfo() != null) {
                            int goldValue = mMemberInfo.getResult().getMemberInfo().getMemberLevelInfo().getGoldValue();
                            mMemberInfo.getResult().getMemberInfo().getMemberLevelInfo().setGoldValue(goldValue + gift.getAddGold());
                            PlatformManager.getInstance().setMemberInfo(mMemberInfo);
                        }
                    } else {
                        createCommonDialog(getContext(), getResources().getString(R.string.m_twpf_sign_tips_fist) + signinDays + getResources().getString(R.string.m_twpf_sign_tips_third) + gift.getAddExp() + getResources().getString(R.string.m_twpf_sign_tips_exp), "");
                    }
                } else if ("2".equals(gift.getIsSerial())) {
                    createCommonDialog(getContext(), getResources().getString(R.string.m_twpf_sign_tips_fist) + signinDays + getResources().getString(R.string.m_twpf_sign_tips_third) + gift.getAddPoint() + getResources().getString(R.string.m_twpf_sign_tips_point), "");
                    // The label is parsed as an integer and the gift points are added; for
                    // example, "50" plus 10 gives "60". This relies on the label holding integer
                    // text, as set by setPointSurplus.
                    mPlatformPoint.setText((gift.getAddPoint() + Integer.valueOf(mPlatformPoint.getText().toString())) + "");
                }
                initSignButton();
            }
        } else if ("bindPhone".equals(remark)) {
            toast(gift.getMessage());
        }
    }

    /**
     * All four panels are hidden and both tabs deselected first, so each call starts from the same
     * state. With null user info nothing is shown, and an unknown key leaves everything hidden.
     */
    private void initBindViews(String view) {
        mPhoneBind.setSelected(false);
        mEmailBind.setSelected(false);
        mPhoneBindView.setVisibility(View.GONE);
        mPhoneBoundView.setVisibility(View.GONE);
        mEmailBindView.setVisibility(View.GONE);
        mEmailBoundView.setVisibility(View.GONE);

        if (mUserInfo == null) return;
        boolean phoneBound = mUserInfo.getPhoneInfo() != null && mUserInfo.getPhoneInfo().isIsAuthPhone();
        boolean emailBound = mUserInfo.getEmailInfo() != null && mUserInfo.getEmailInfo().isIsAuthEmail();
        // When both phone and email are bound, the argument is ignored: the tab strip is hidden
        // and both bound panels are shown.
        if (phoneBound && emailBound) {
            mSelectLayout.setVisibility(View.GONE);
            mPhoneBoundView.setVisibility(View.VISIBLE);
            mEmailBoundView.setVisibility(View.VISIBLE);
        } else if ("phone".equals(view)) {
            mPhoneBind.setSelected(true);
            if (phoneBound)
                mPhoneBoundView.setVisibility(View.VISIBLE);
            else mPhoneBindView.setVisibility(View.VISIBLE);
        } else if ("email".equals(view)) {
            mEmailBind.setSelected(true);
            if (emailBound)
                mEmailBoundView.setVisibility(View.VISIBLE);
            else mEmailBindView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no area codes, the method logs and returns. mAreaCode stays null and the area view gets
     * no click listener.
     */
    private void initAreaCodes() {
        ArrayList<AreaCode> areaCodes = ConfigManager.getAreaCodes(getContext());
        if (areaCodes == null || areaCodes.isEmpty()) {
            LogUtil.e("获取不到手机区号");
            return;
        }
        // An existing selection is kept when initView runs again; otherwise the first entry is
        // chosen.
        if (mAreaCode == null) mAreaCode = areaCodes.get(0);
        mPhoneAreaCodeView.setText(mAreaCode.getText());
        // The labels array follows the list's order, so the dialog's index which maps straight to
        // areaCodes.get(which).
        final String[] areas = new String[areaCodes.size()];
        for (int i = 0; i < areaCodes.size(); i++) {
            areas[i] = areaCodes.get(i).getText();
        }
        mPhoneAreaCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext()).setItems(areas, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAreaCode = areaCodes.get(which);
                        mPhoneAreaCodeView.setText(mAreaCode.getText());
                    }
                }).show();
            }
        });
    }

    private void initCountDownTime() {
        // Remaining time is saved time plus 60000 minus now; for example, a send 15000 ms ago
        // leaves 45000. Results above 60000 or below 1000 start no timer. Any earlier timer is
        // cancelled so two timers never write the same button.
        long time = SPUtil.getLong(getContext(), SEND_PHONE_CODE_TIME) + 60 * 1000 - System.currentTimeMillis();
        if (time <= 60 * 1000 && time >= 1000) {
            if (mPhoneTimer != null) mPhoneTimer.cancel();
            mPhoneVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_a6a6a6);
            final String s = getResources().getString(R.string.m_twpf_get_vcode_again_timedown);
            mPhoneTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds, so 44999 ms is shown as 44, followed
                    // by the suffix text.
                    mPhoneVcodeView.setText((millisUntilFinished / 1000) + s);
                }

                @Override
                public void onFinish() {
                    // When time runs out, the active background and the "get again" text come
                    // back. The button's listener is never removed, so clicks during the countdown
                    // still send.
                    mPhoneVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_2eade4);
                    mPhoneVcodeView.setText(R.string.m_twpf_get_vcode_again);
                }
            };
            mPhoneTimer.start();
        }
        // The email cooldown is computed in the same way, but independently, from its own stored
        // time.
        long time2 = SPUtil.getLong(getContext(), SEND_EMAIL_CODE_TIME) + 60 * 1000 - System.currentTimeMillis();
        if (time2 <= 60 * 1000 && time2 >= 1000) {
            if (mEmailTimer != null) mEmailTimer.cancel();
            mEmailVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_a6a6a6);
            final String s = getResources().getString(R.string.m_twpf_get_vcode_again_timedown);
            mEmailTimer = new CountDownTimer(time2, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mEmailVcodeView.setText((millisUntilFinished / 1000) + s);
                }

                @Override
                public void onFinish() {
                    mEmailVcodeView.setBackgroundResource(R.drawable.m_twpf_rectangle_2eade4);
                    mEmailVcodeView.setText(R.string.m_twpf_get_vcode_again);
                }
            };
            mEmailTimer.start();
        }
    }

    @Override
    public void setGoods(GoodsGet goods) {
        super.setGoods(goods);
    }

    @Override
    public void setSendVcode(SendVcode toPhone) {
        super.setSendVcode(toPhone);
        // A send reply only shows its message. The cooldown already started at click time.
        if (toPhone != null) toast(toPhone.getMessage());
    }

    @Override
    public void setBindEmailByVcode(BindEmailByVcode bindEmailByVcode, String email) {
        super.setBindEmailByVcode(bindEmailByVcode, email);
        if (bindEmailByVcode != null) {
            toast(bindEmailByVcode.getMessage());
            // On code "1000", the typed email becomes the bound address in the cache when an email
            // info bean exists. The label and panels are then refreshed. The message is shown for
            // any non-null reply.
            if ("1000".equals(bindEmailByVcode.getCode())) {
                if (mUserInfo != null && mUserInfo.getEmailInfo() != null) {
                    mUserInfo.getEmailInfo().setIsAuthEmail(true);
                    mUserInfo.getEmailInfo().setEmail(email);
                    mMemberInfo.getResult().setUserInfo(mUserInfo);
                    PlatformManager.getInstance().setMemberInfo(mMemberInfo);
                }
                mEmailBoundAdressView.setText(email);
                initBindViews("email");
            }
        }
    }

    @Override
    public void setBindPhone(BindPhone bindPhone) {
        super.setBindPhone(bindPhone);
        if (bindPhone != null) {
            toast(bindPhone.getMessage());
            // On code "1000", the bound number is taken from the reply's result, not from the
            // typed text. It is written to the cache when a phone info bean exists, and then
            // shown.
            if ("1000".equals(bindPhone.getCode())) {
                if (mUserInfo != null && mUserInfo.getPhoneInfo() != null) {
                    mUserInfo.getPhoneInfo().setIsAuthPhone(true);
                    mUserInfo.getPhoneInfo().setPhone(bindPhone.getResult().getPhone());
                    mMemberInfo.getResult().setUserInfo(mUserInfo);
                    PlatformManager.getInstance().setMemberInfo(mMemberInfo);
                }
                mPhoneBoundNumberView.setText(bindPhone.getResult().getPhone());
                initBindViews("phone");
            }
        }
    }

    /**
     * 创建通用对话框
     *
     * @param context    上下文
     * @param content    对话框内容
     * @param giftSerial 礼包序列号，为空时隐藏序列号布局
     * @return dialog
     */
    public static Dialog createCommonDialog(final Context context, final String content, String giftSerial) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.m_twpf_dialog_sign, null);//得到加载view
        ImageView msgTv = (ImageView) v.findViewById(R.id.dialog_close);// 关闭按钮
        TextView contentTv = (TextView) v.findViewById(R.id.dialog_content);// 提示文字
        LinearLayout giftSerialLayout = (LinearLayout) v.findViewById(R.id.dialog_gift_serial_layout);// 礼包序列布局
        TextView serialTv = (TextView) v.findViewById(R.id.dialog_gift_serial);// 礼包序列号
        TextView confirm = (TextView) v.findViewById(R.id.confirm);

        final Dialog dialog = new Dialog(context, R.style.m_twpf_cs_dialog);


        // The back key cannot cancel it, so one of the three tap targets must be used to dismiss
        // it.
        dialog.setCancelable(false);
        contentTv.setText(content);
        // An empty serial hides the whole serial row; otherwise the serial is filled in and the
        // row stays visible.
        if (EfunStringUtil.isEmpty(giftSerial)) {
            giftSerialLayout.setVisibility(View.GONE);
        } else {
            serialTv.setText(giftSerial);
        }
        // The content view fills the dialog window in both directions, inside the window size set
        // by the given style.
        dialog.setContentView(v, new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT));
        dialog.show();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping both timers keeps ticks from writing to the views after the fragment is
        // destroyed.
        if (mPhoneTimer != null) mPhoneTimer.cancel();
        if (mEmailTimer != null) mEmailTimer.cancel();
    }
}
