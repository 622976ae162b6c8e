/*
 * Shows the auto-login screen for a remembered account. The stored login type picks the account
 * label, the icon and the action on the right button. A five-second countdown on the main button
 * then asks the presenter to log in. The presenter is attached in initViews and detached in
 * onDestroy, and it reports back through the contract's callbacks: success passes the parameters
 * to the entrance and finishes the activity, failure pops this fragment, and macNoticeDialog and
 * macWarnDialog offer a choice before continuing. initListener relies on the instantly button
 * already being set by initViews.
 */
package com.talnora.tc.modules.autologin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.change.ChangeFragment;
import com.talnora.tc.modules.third.ThirdFragment;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;
import com.talnora.tc.widget.MessageDialog;
import com.talnora.tc.widget.RoundImageView;

public class AutoLoginFragment extends BaseFragment implements AutoLoginContract.View {
    /**
     * Tag returned by getFlag to identify this fragment.
     */
    public static final String FLAG="Flag_Auto";
    /**
     * Created together with the fragment, and bound to it only when initViews attaches it.
     */
    private AutoLoginPresenter mAutoLoginPresenter = new AutoLoginPresenter();
    private Button instantly;
    /**
     * Created and started in initListener, and cancelled on a tap of the main button and in
     * onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_auto_login;
    }

    @Override
    protected void initViews() {
        mAutoLoginPresenter.attachView(this);

        TrackUtil.eventLog(getContext(), "autoLoginPage");

        //set icon
        String iconUrl = DataHelper.getAutoLoginIcon(getContext());
        // The icon is loaded only when a URL is stored; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(iconUrl)) {
            RoundImageView userIcon = (RoundImageView) mLayout.findViewById(R.id.auto_icon);
            Glide.with(getContext()).load(iconUrl).placeholder(R.drawable.e_twui4_default_user_icon).into(userIcon);
        }

        //set button drawable
        instantly = (Button) mLayout.findViewById(R.id.auto_instantly);
        // Blue fill that darkens when pressed. A stroke colour of 0 is fully transparent ARGB, so
        // no border shows.
        instantly.setBackgroundDrawable(createStateListDrawable(Color.parseColor("#56a7ed"),
                Color.parseColor("#3991de"), 0));

        Button leftButton = (Button) mLayout.findViewById(R.id.auto_left);
        leftButton.setAllCaps(false);
        //set button drawable
        leftButton.setBackgroundDrawable(createStateListDrawable(Color.WHITE, Color.parseColor("#C5FDF8"),
                Color.parseColor("#01d1c1")));
        leftButton.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_switch"));
        leftButton.setTextColor(Color.parseColor("#01d1c1"));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //switch account
                TrackUtil.eventLog(getContext(), "autoPageChange");
                // Popping this fragment returns to the previous screen, where another account can
                // be chosen.
                getFragmentManager().popBackStack();
            }
        });

        Button rightButton = (Button) mLayout.findViewById(R.id.auto_right);
        rightButton.setAllCaps(false);
        rightButton.setBackgroundDrawable(createStateListDrawable(Color.WHITE, Color.parseColor("#D2EAFF"),
                Color.parseColor("#32B4FF")));
        rightButton.setTextColor(Color.parseColor("#32B4FF"));
        final String type = DataHelper.getAutoLoginType(getContext());
        // Only "efun" accounts get a password-change action; every other type gets binding. The
        // "eapp" branch below chooses again.
        if ("efun".equals(type)) {
            rightButton.setText(ResourceUtil.getString(getContext(), "e_twui4_change_password"));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //change password
                    TrackUtil.eventLog(getContext(), "autoPagePwdEdit");
                    // This fragment is popped first, so the new screen replaces it instead of
                    // stacking above it.
                    getFragmentManager().popBackStack();
                    replaceFragment(new ChangeFragment());
                }
            });
        } else {
            rightButton.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_bind"));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtil.eventLog(getContext(), "autoPageBind");
                    getFragmentManager().popBackStack();
                    replaceFragment(new ThirdFragment());
                }
            });
        }

        //set account name
        LinearLayout accountName = (LinearLayout) mLayout.findViewById(R.id.auto_user_name);
        // The type picks the icon and label. "efun" passes 0, so no icon is drawn. An unmatched
        // type adds no name row and never reaches localization().
        if ("efun".equals(type)) {
            setAccountName(accountName, 0, DataHelper.getAccount(getContext()));
        } else if ("fb".equals(type)) {
            setAccountName(accountName, R.drawable.e_twui4_home_fb_btn, DataHelper.getFacebookAccountName(getContext()));
        } else if ("google".equals(type)) {
            setAccountName(accountName, R.drawable.e_twui4_home_google_btn, DataHelper.getGoogleAccountName(getContext()));
        } else if ("baha".equals(type)) {
            setAccountName(accountName, R.drawable.e_twui4_home_baha_btn, ResourceUtil.getString(getContext(), "e_twui4_auto_baha"));
        } else if("mac".equals(type)){
            setAccountName(accountName, ResourceUtil.getDrawableId(getContext(),"e_twui4_home_mac_btn"), ResourceUtil.getString(getContext(), "e_twui4_auto_mac"));
        } else if ("eapp".equals(type)) {
            // For "eapp", the right button is chosen again by the eapp login type, which replaces
            // the text and listener set above.
            final String account = DataHelper.getEappAccountName(getContext());
            final String loginType = DataHelper.getEappLoginType(getContext());
            if ("efun".equals(loginType)) {
                rightButton.setText(ResourceUtil.getString(getContext(), "e_twui4_change_password"));
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //change password
                        TrackUtil.eventLog(getContext(), "autoPagePwdEdit");
                        // Both eapp branches write to DataHelper before switching, because
                        // ChangeFragment and ThirdFragment are created without arguments.
                        DataHelper.saveAccountInfo(getContext(), account, "");
                        getFragmentManager().popBackStack();
                        replaceFragment(new ChangeFragment());
                    }
                });
            } else {
                rightButton.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_bind"));
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackUtil.eventLog(getContext(), "autoPageBind");
                        DataHelper.saveThirdLoginType(getContext(),loginType);
                        getFragmentManager().popBackStack();
                        replaceFragment(new ThirdFragment());
                    }
                });
            }
            // An eapp login type outside these four adds no name row and leaves the logo
            // unchanged.
            if ("efun".equals(loginType)) {
                setAccountName(accountName,R.drawable.e_twui4_home_efun_btn, account);
            } else if ("fb".equals(loginType)) {
                setAccountName(accountName,R.drawable.e_twui4_home_fb_btn, ResourceUtil.getString(getContext(), "e_twui4_auto_facebook"));
            } else if ("google".equals(loginType)) {
                setAccountName(accountName, R.drawable.e_twui4_home_google_btn, ResourceUtil.getString(getContext(), "e_twui4_auto_google"));
            } else if ("baha".equals(loginType)) {
                setAccountName(accountName,R.drawable.e_twui4_home_baha_btn, ResourceUtil.getString(getContext(), "e_twui4_auto_baha"));
            }
        }

    }


    /**
     * A drawableId of 0 means text only. The 6 px icon margin is in raw pixels, while the text
     * size is 12 dp. Each call ends with localization(), so the logo swap happens only when a name
     * row is added.
     */
    private void setAccountName(LinearLayout parent, int drawableId, String accountName) {
        int userIconSize = (int) getResources().getDimension(R.dimen.e_twui4_icon_m);
        //draw
        if (drawableId != 0) {
            RoundImageView mIcon = new RoundImageView(getContext());
            Glide.with(getContext()).load(Integer.valueOf(drawableId)).into(mIcon);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(userIconSize, userIconSize);
            iconParams.rightMargin = 6;
            parent.addView(mIcon, iconParams);
        }


        //put name
        TextView mName = new TextView(getContext());
        mName.setText(accountName);
        mName.setTextColor(Color.parseColor("#4c4c4c"));
        mName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        parent.addView(mName);

        localization();
    }

    private void localization() {
        // Outside Traditional Chinese, the logo is swapped for the named drawable. An id of 0 is
        // treated as missing, so the layout's logo stays.
        if(!ResourceUtil.isTraditionalChinese(getContext())){
            int drawableId = ResourceUtil.getDrawableId(getContext(),"e_twui4_efun_logo");
            if(drawableId!=0){
                ImageView logo = (ImageView) mLayout.findViewById(R.id.auto_logo);
                Glide.with(getContext()).load(Integer.valueOf(drawableId)).into(logo);
            }
        }
    }

    @Override
    protected void initListener() {
        // Counts down 5000 ms with 1000 ms ticks. Each tick shows whole seconds left, truncated:
        // 3990 ms shows "3".
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int countDown = (int) (millisUntilFinished / 1000);
                instantly.setText(String.format(ResourceUtil.getString(getContext(), "e_twui4_auto_count_down"), String.valueOf(countDown)));
            }

            @Override
            public void onFinish() {
                instantly.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_login"));
                // When the countdown ends, the main button is relabelled and the presenter's login
                // is triggered.
                mAutoLoginPresenter.login();
            }
        };
        timer.start();
        instantly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.eventLog(getContext(), "autoPageLogin");
                // A tap runs onFinish at once, then cancels the timer so its scheduled finish
                // cannot trigger a second login.
                timer.onFinish();
                timer.cancel();
            }
        });
    }


    @Override
    public void loginSucceed(LoginParameters params) {
        // Proceeds only with parameters and an attached fragment, since getContext() returns null
        // after detach.
        if (params != null && getContext() != null) {
            TrackUtil.eventLog(getContext(), "autoLogin", String.valueOf(params.getUserId()), params.getSign());
            EfunTwuiEntrance.loginSucceed(getContext(), params);
            // Finishing the host activity closes the whole login flow after success.
            getActivity().finish();
        } else {
            LogUtil.w("loginSucceed but params == null || getContext() == null");
        }
    }

    @Override
    public void macNoticeDialog(final LoginParameters params){
        // The dialog appears only when the message is non-empty. Otherwise nothing happens: no
        // login and no navigation. params must be non-null, because getMessage is called on it
        // directly.
        if(!TextUtils.isEmpty(params.getMessage())){
            final MessageDialog dialog = new MessageDialog(getContext());
            dialog.setMessage(params.getMessage());
            dialog.setLeftButton(ResourceUtil.getString(getContext(), "e_twui4_enter_game"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Entering the game takes the same path as a plain successful login.
                    loginSucceed(params);
                }
            });
            dialog.setRightButton(ResourceUtil.getString(getContext(), "e_twui4_bind_account"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    getFragmentManager().popBackStack();
                    replaceFragment(new ThirdFragment());
                }
            });

            dialog.show();
        }
    }

    @Override
    public void macWarnDialog(String message){
        // An empty message shows nothing and leaves the countdown screen in place.
        if(!TextUtils.isEmpty(message)){
            final MessageDialog dialog = new MessageDialog(getContext());
            dialog.setMessage(message);
            dialog.setLeftButton(ResourceUtil.getString(getContext(), "e_twui4_other_login"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Popping returns to the previous screen so a different login method can be
                    // picked.
                    getFragmentManager().popBackStack();
                }
            });
            dialog.setRightButton(ResourceUtil.getString(getContext(), "e_twui4_bind_account"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    getFragmentManager().popBackStack();
                    replaceFragment(new ThirdFragment());
                }
            });

            dialog.show();
        }
    }

    @Override
    public void loginFail() {
        // The manager is null once the fragment is detached, so the pop is skipped then.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public String getFlag(){
        return FLAG;
    }

    /**
     * The normal and pressed shapes differ only in fill. The stroke is 20% of the corner radius,
     * truncated: a 12 px radius gives int(2.4) = 2 px.
     */
    private StateListDrawable createStateListDrawable(int colorNormal, int colorPressed, int strokeColor) {
        float radius = getResources().getDimension(R.dimen.e_twui4_radius_m);

        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setColor(colorNormal);
        drawableNormal.setCornerRadius(radius);
        drawableNormal.setStroke((int) (radius * 0.2), strokeColor);

        GradientDrawable drawablePress = new GradientDrawable();
        drawablePress.setColor(colorPressed);
        drawablePress.setCornerRadius(radius);
        drawablePress.setStroke((int) (radius * 0.2), strokeColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and an empty state set matches
        // anything, so the pressed state must be added first.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
        stateListDrawable.addState(new int[]{}, drawableNormal);
        return stateListDrawable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("auto login fragment destroy!");
        // Cancelling stops a pending onFinish from calling login after destruction. The presenter
        // is then detached so it holds no reference to this view.
        timer.cancel();
        mAutoLoginPresenter.detachView();
    }
}
