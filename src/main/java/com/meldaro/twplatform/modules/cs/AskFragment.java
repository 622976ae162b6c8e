/*
 * Builds the customer-service question form. Once member info is available, it inflates the form
 * into the shared sub-page frame, requests the player's game, server and role, and fills the
 * contact fields and the problem-type and area-code pickers. Results come back through
 * CsBaseFragment handlers overridden here, which store the chosen game, server, role and uploaded
 * image URL in fields. submitProblem checks those fields and the typed text in a fixed order and
 * sends one csCreate request. A successful reply clears the question text and signals the observer
 * with "reply_click".
 */
package com.meldaro.twplatform.modules.cs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunStringUtil;
import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.AreaCode;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.cs.bean.CsCreateResult;
import com.meldaro.twplatform.modules.cs.bean.GameServerRole;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.util.GlideUtil;
import com.meldaro.twplatform.util.ImagePicker;
import com.meldaro.twplatform.util.LogUtil;

import java.util.ArrayList;

public class AskFragment extends CsBaseFragment {

    private static final String LOG_TAG = "AskFragment";

    /**
     * Supplies the game code, server code and other request context; taken from the hosting
     * PlatformActivity in onViewCreated.
     */
    private PlatformEntity mPlatformEntity;
    /**
     * Starts as the copy cached in PlatformManager and is replaced by setMemberInfo when a fetch
     * was needed.
     */
    private MemberInfo mMemberInfo;

    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;
    private RelativeLayout mContentLayout;

    /**
     * Set by setGameServerRole; each must be non-empty before submitProblem sends anything.
     */
    private String mCurrentGameCode, mCurrentServerCode, mCurrentRoleId;
    /**
     * Code paired by index with the chosen problem-type label; stays null if the type arrays fail
     * to load or differ in length.
     */
    private String mProblemType;
    /**
     * Selected area code: its pattern checks a newly typed phone and its value prefixes the
     * submitted number.
     */
    private AreaCode mAreaCode;
    /**
     * Starts empty so a question without a screenshot submits an empty image URL; set only by a
     * successful upload.
     */
    private String mImgUrl = "";

    /**
     * Open entries of the "3-2" switch config, rebuilt each time onViewCreated finds that entry.
     */
    private ArrayList<SwitchConfig.SubListBeanX.SubListBean> mSubListBeans;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shared sub-page shell with a close button and title; the question form itself is added
        // into base_sub_content by initView.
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
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        // Default title, replaced below when the switch config supplies a name for entry "3-2".
        mTitle.setText(R.string.m_twpf_cs_ask);

        // Assumes the host is a PlatformActivity; any other host throws ClassCastException here.
        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();


        // Finds the top-level config with id "3", then its sub-entry "3-2". It takes that
        // sub-entry's name as the title and keeps only entries whose isIsOpen is true. Both breaks
        // stop at the first match.
        ArrayList<SwitchConfig> switchConfigs = ConfigManager.getSwitchConfigs(getContext());
        if (!switchConfigs.isEmpty()) {
            for (SwitchConfig switchConfig : switchConfigs) {
                if ("3".equals(switchConfig.getId())) {
                    for (SwitchConfig.SubListBeanX sub : switchConfig.getSubList()) {
                        if ("3-2".equals(sub.getId())) {
                            mTitle.setText(sub.getName());
                            mSubListBeans = new ArrayList<>();

                            for (SwitchConfig.SubListBeanX.SubListBean bean : sub.getSubList()) {
                                if (bean.isIsOpen()) {
                                    mSubListBeans.add(bean);
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // The form needs member info for the prefilled contacts and the token. Without a usable
        // cached result it is requested from the presenter, and initView waits for setMemberInfo.
        if (mMemberInfo == null || mMemberInfo.getResult() == null) {
            mCsPresenter.getMemberInfo(mPlatformEntity);
        } else {
            initView();
        }

    }


    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        super.setMemberInfo(memberInfo);
        // Without member info the form cannot be built, so the activity is closed instead of
        // showing an empty page.
        if (memberInfo == null || memberInfo.getResult() == null) {
            LogUtil.e("memberInfo is null");
            getActivity().finish();
        } else {
            mMemberInfo = memberInfo;
            // Cached globally, so the next onViewCreated finds it and skips the fetch.
            PlatformManager.getInstance().setMemberInfo(memberInfo);

            initView();
        }
    }

    private void initView() {
        // Inflated with no parent and added by hand into the shell's content frame. Every later
        // lookup of form views goes through mContentLayout, which stays null until this runs.
        mContentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.m_twpf_cs_ask, null);
        mContent.addView(mContentLayout);

        initProblemType((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_type));


        // setGameServerRole writes into mContentLayout, so the form must be added above before
        // this request is made.
        mCsPresenter.findGameServerRole(mPlatformEntity);


        // The area picker is set up before the phone field so mAreaCode already holds a default.
        // Both read mMemberInfo, which is assigned before initView on both paths.
        initPhoneArea((TextView) mContentLayout.findViewById(R.id.cs_ask_phone_area));
        initPhone((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_phone), (ImageView) mContentLayout.findViewById(R.id.cs_ask_phone_cancel));
        initEmail((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_email), (ImageView) mContentLayout.findViewById(R.id.cs_ask_email_cancel));

        mContentLayout.findViewById(R.id.cs_qs_upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });

        mContentLayout.findViewById(R.id.cs_ask_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProblem();
            }
        });
    }

    private void selectPicture() {
        ImagePicker.getInstance().csPick(new ImagePicker.Callback() {
            @Override
            public void onSuccess(String name, String data) {
                // The picked image's name and data go to the presenter for upload;
                // setImageUpLoadResult stores the resulting URL.
                mCsPresenter.imageUploadByChar(mPlatformEntity, name, data);
            }
        });
    }

    @Override
    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
        super.setImageUpLoadResult(imageUpLoad);

        if (imageUpLoad != null) {
            // "1000" is treated as success throughout this fragment; any other code shows the
            // server message as a toast.
            if ("1000".equals(imageUpLoad.getCode())) {
                // Kept for the next csCreate call; a later successful upload overwrites it.
                mImgUrl = imageUpLoad.getImgUrl();

                ImageView shotPic = (ImageView) mContentLayout.findViewById(R.id.cs_qs_shot_pic);
                // Shows the uploaded image, with the upload icon as placeholder.
                GlideUtil.loadUrlToView(getActivity(), imageUpLoad.getImgUrl(), R.drawable.m_twpf_cs_upload, shotPic);
            } else {
                toast(imageUpLoad.getMessage());
            }
        }
    }



    private void submitProblem() {

        // All inputs are trimmed, so whitespace-only content counts as empty.
        String content = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_content)).getText().toString().trim();
        String mobile = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_phone)).getText().toString().trim();
        String email = ((TextView) mContentLayout.findViewById(R.id.cs_ask_ed_email)).getText().toString().trim();
        String characterName = ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_role)).getText().toString().trim();

        // Checks run in order and only the first failure is toasted: game, server, role, content,
        // then contact details.
        if (EfunStringUtil.isEmpty(mCurrentGameCode)) {
            toast(R.string.m_twpf_cs_toast_empty_game);
        } else if (EfunStringUtil.isEmpty(mCurrentServerCode)) {
            toast(R.string.m_twpf_cs_toast_empty_server);
        } else if (EfunStringUtil.isEmpty(mCurrentRoleId)) {
            toast(R.string.m_twpf_cs_toast_empty_role);
        } else if (EfunStringUtil.isEmpty(content)) {
            toast(R.string.m_twpf_cs_toast_empty_content);
        } else if (mMemberInfo != null) {
            // At least one of phone or email is required.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
                toast(R.string.m_twpf_ask_tips_contact);
            } else {
                MemberInfo.ResultBean.UserInfoBean userInfoBean = mMemberInfo.getResult().getUserInfo();
                // A phone or email equal to the bound one is accepted as typed, without format
                // checks.
                String boundPhone = userInfoBean != null && userInfoBean.getPhoneInfo() != null ? userInfoBean.getPhoneInfo().getPhone() : null;
                String boundEmail = userInfoBean != null && userInfoBean.getEmailInfo() != null ? userInfoBean.getEmailInfo().getEmail() : null;

                // The area pattern applies only to a non-empty phone that differs from the bound
                // one, and only when the selected area code has a non-empty pattern; otherwise any
                // text passes.
                if (!TextUtils.isEmpty(mobile)
                        && !mobile.equals(boundPhone)
                        && mAreaCode != null
                        && !TextUtils.isEmpty(mAreaCode.getPattern())
                        && !mobile.matches(mAreaCode.getPattern())) {
                    toast(R.string.m_twpf_toast_error_phone_type);
                } else if (!TextUtils.isEmpty(email)
                        && !email.equals(boundEmail)
                        && !email.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")) {
                    toast(R.string.m_twpf_email_error);
                } else {
                    String title;
                    // The title is at most the first 14 characters of the content: a 20-character
                    // question gives a 14-character title, and a 10-character one is used whole.
                    if (content.length() <= 14) {
                        title = content;
                    } else {
                        title = content.substring(0, 14);
                    }

                    String token = mMemberInfo.getResult().getToken();
                    // The game user id is read from the user info's wechat field, or is empty when
                    // there is no user info.
                    String gameUserId = userInfoBean == null ? "" : userInfoBean.getWechat();

                    // The phone is sent as area value, hyphen and number; for example, value 886
                    // with 912345678 gives "886-912345678". With no area code or no phone, only
                    // the phone text is sent, which may be empty.
                    mCsPresenter.csCreate(mPlatformEntity.getGameCode(), email, (mAreaCode == null || TextUtils.isEmpty(mobile) ? "" : mAreaCode.getValue() + "-") + mobile, mImgUrl, mProblemType, title, content, mCurrentRoleId, characterName, mCurrentServerCode, token, gameUserId);
                }
            }
        }
    }

    @Override
    public void csCreateResult(CsCreateResult csCreateResult) {
        super.csCreateResult(csCreateResult);
        if (csCreateResult != null) {
            // The server message is toasted for success and failure alike.
            toast(csCreateResult.getMessage());
            if ("1000".equals(csCreateResult.getCode())) {
                // Only the question text is cleared; the role, contacts, problem type and mImgUrl
                // keep their values for the next question.
                TextView content = (TextView)mContentLayout.findViewById(R.id.cs_ask_ed_content);
                content.setText("");

                // No-op when no observer was set.
                if (getObserver() != null) {
                    getObserver().onEven("reply_click");
                }
            }

        }
    }


    private void initProblemType(final TextView typeView) {
        try {
            // types are display labels and codes are the values sent as problem type; entries pair
            // by index.
            final String[] types = getResources().getStringArray(R.array.m_twpf_cs_params_ask);
            final String[] codes = getResources().getStringArray(R.array.m_twpf_cs_params_ask_code);

            // Wired up only when both arrays are non-empty and equally long, so codes[i] exists
            // for every label; otherwise the field stays unset and mProblemType stays null.
            if (types != null && codes != null && types.length > 0 && types.length == codes.length) {
                typeView.setText(types[0]);
                // The first type is preselected so a question can be sent without opening the
                // picker.
                mProblemType = codes[0];

                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setItems(types, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        typeView.setText(types[i]);
                                        mProblemType = codes[i];
                                    }
                                })
                                .show();
                    }
                });
            }
        } catch (Resources.NotFoundException e) {
            // A missing array only leaves the picker unset; the rest of the form still loads.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initPhoneArea(final TextView phoneAreaView) {
        // With no area codes the picker stays inert and mAreaCode stays null, which turns off both
        // the phone pattern check and the area prefix.
        final ArrayList<AreaCode> areaCodes = ConfigManager.getAreaCodes(getContext());

        if (areaCodes != null && !areaCodes.isEmpty()) {

            // Dialog labels share their index with areaCodes, so tapping item i selects
            // areaCodes.get(i).
            final String[] texts = new String[areaCodes.size()];
            for (int i = 0; i < areaCodes.size(); i++) {
                texts[i] = areaCodes.get(i).getText();
            }

            phoneAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getContext())
                            .setItems(texts, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    phoneAreaView.setText(texts[i]);
                                    mAreaCode = areaCodes.get(i);
                                }
                            })
                            .show();
                }
            });

            MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = null;
            if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
                phoneInfoBean = mMemberInfo.getResult().getUserInfo().getPhoneInfo();
            }

            // An authenticated bound phone preselects the area whose value equals its area code;
            // if none matches, nothing is preselected. Otherwise the first area code is the
            // default.
            if (phoneInfoBean != null && phoneInfoBean.isIsAuthPhone()) {
                for (int i = 0; i < areaCodes.size(); i++) {
                    if (areaCodes.get(i).getValue().equals(phoneInfoBean.getAreaCode())) {
                        phoneAreaView.setText(areaCodes.get(i).getText());
                        mAreaCode = areaCodes.get(i);
                        break;
                    }
                }
            } else {
                phoneAreaView.setText(areaCodes.get(0).getText());
                mAreaCode = areaCodes.get(0);
            }
        }
    }


    private void initPhone(final TextView phone, final ImageView cancel) {

        // The clear icon starts hidden and is shown only while the field has text.
        cancel.setVisibility(View.GONE);

        MemberInfo.ResultBean.UserInfoBean.PhoneInfoBean phoneInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            phoneInfoBean = mMemberInfo.getResult().getUserInfo().getPhoneInfo();
        }

        // Prefills the bound phone; submitting it unchanged skips the pattern check in
        // submitProblem.
        if (phoneInfoBean != null && !TextUtils.isEmpty(phoneInfoBean.getPhone())) {
            phone.setText(phoneInfoBean.getPhone());
            cancel.setVisibility(View.VISIBLE);
        }

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the clear icon in step with the field, both for typing and for setText
                // calls.
                if (charSequence.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the field so a different number can be entered.
                phone.setText("");
                cancel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same pattern as initPhone for the email field: it prefills the bound email and toggles the
     * clear icon with the text.
     */
    private void initEmail(final TextView email, final ImageView cancel) {

        cancel.setVisibility(View.GONE);

        MemberInfo.ResultBean.UserInfoBean.EmailInfoBean emailInfoBean = null;
        if (mMemberInfo != null && mMemberInfo.getResult() != null && mMemberInfo.getResult().getUserInfo() != null) {
            emailInfoBean = mMemberInfo.getResult().getUserInfo().getEmailInfo();
        }

        if (emailInfoBean != null && !TextUtils.isEmpty(emailInfoBean.getEmail())) {
            email.setText(emailInfoBean.getEmail());
            cancel.setVisibility(View.VISIBLE);
        }

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email.setText("");
                cancel.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void setGameServerRole(GameServerRole gameServerRole) {
        super.setGameServerRole(gameServerRole);
        // Only a "1000" reply fills the fields. Otherwise game, server and role stay null, and
        // submitProblem stops at the empty-game toast.
        if (gameServerRole != null && "1000".equals(gameServerRole.getCode())) {
            ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_game)).setText(gameServerRole.getGameName());
            ((TextView) mContentLayout.findViewById(R.id.cs_ask_qs_server)).setText(gameServerRole.getServerName());
            // The game and server codes come from mPlatformEntity, not from the reply; the reply
            // supplies only the displayed names and the role list.
            mCurrentGameCode = mPlatformEntity.getGameCode();
            mCurrentServerCode = mPlatformEntity.getServerCode();

            if (gameServerRole.getList() != null && gameServerRole.getList().size() > 0) {
                final TextView role = (TextView) mContentLayout.findViewById(R.id.cs_ask_qs_role);

                // A single role is selected directly and several open a picker. An empty list
                // leaves mCurrentRoleId null, so submission stops at the empty-role check.
                if (gameServerRole.getList().size() == 1) {
                    role.setText(gameServerRole.getList().get(0).getName());
                    // Appending "" turns the role id into its string form for the request.
                    mCurrentRoleId = gameServerRole.getList().get(0).getRoleid() + "";
                } else if (gameServerRole.getList().size() > 1) {
                    final String[] roleNames = new String[gameServerRole.getList().size()];
                    final String[] roleIds = new String[gameServerRole.getList().size()];
                    for (int i = 0; i < gameServerRole.getList().size(); i++) {
                        roleNames[i] = gameServerRole.getList().get(i).getName();
                        roleIds[i] = gameServerRole.getList().get(i).getRoleid() + "";
                    }

                    role.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(getContext())
                                    .setItems(roleNames, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            role.setText(roleNames[i]);
                                            mCurrentRoleId = roleIds[i];
                                        }
                                    })
                                    .show();
                        }
                    });
                    // Opens the role picker at once. Until a role is tapped, mCurrentRoleId stays
                    // null.
                    role.performClick();
                }
            }
        }
    }
}
