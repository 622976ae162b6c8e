/*
 * Builds the home login page and sends each login button to its flow. initViews attaches the
 * presenter and fills the layout with character and icon buttons from HomeViewManager, each
 * reporting its type string back through onClick. onClick first makes sure the protocol box is
 * checked, then handleClickEvent logs a tracking event and either calls a presenter login, swaps
 * in another fragment, or, for device login, asks for the storage permission first. The presenter
 * answers through the three view callbacks, and loginSucceed hands the parameters to
 * EfunTwuiEntrance and finishes the activity. The presenter holds this view from initViews until
 * onDestroy.
 */
package com.talnora.tc.modules.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.login.LoginFragment;
import com.talnora.tc.modules.protocol.ProtocolDialog;
import com.talnora.tc.modules.register.RegisterFragment;
import com.talnora.tc.modules.third.ThirdFragment;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;
import com.talnora.tc.widget.CharacterButton;
import com.talnora.tc.widget.MessageDialog;
import com.talnora.tc.widget.PrePermissionDialog;
import com.talnora.tc.widget.ZoomButton;

import java.util.List;

/**
 * @title: Home first page
 */
public class HomeFragment extends BaseFragment implements HomeOnClickListener, HomeContract.View {

    /**
     * Tags the authorization activity started by efunAuthor; onActivityResult acts only on results
     * carrying this code, and then only on the two result codes below.
     */
    public static final int AUTH_LOGIN_REQUEST_CODE = 1007;
    /**
     * Result codes of the authorization activity: FAILED opens LoginFragment, SUCCESS with data
     * starts eappLogin, and any other code is ignored.
     */
    public static final int AUTH_LOGIN_RESULT_FAILED = 62222;
    public static final int AUTH_LOGIN_RESULT_SUCCESS = 63333;
    public static final String FLAG = "Flag_Home";
    //权限申请请求码
    private static final int PERMISSION_REQUEST_CODE = 21;
    /**
     * Key in Efun.db marking that the pre-permission dialog was shown, so checkPermission shows it
     * only on the first device-login attempt and asks the system directly after that.
     */
    private static final String PERMISSION_PREDIALOG_SHOWED = "permission_predialog_showed";
    //协议勾选框
    private CheckBox mCheckBox;

    /**
     * Created along with the fragment but has no view until initViews attaches this fragment; it
     * is detached in onDestroy.
     */
    private HomePresenter mHomePresenter = new HomePresenter();

    @Override
    public String getFlag() {
        return FLAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_home;
    }

    @Override
    protected void initViews() {
        // Attached before any button exists, so every click path below reaches a presenter that
        // already has its view.
        mHomePresenter.attachView(this);
        // 取配置高度
        int buttonHeight = (int) getResources().getDimension(R.dimen.e_twui4_home_btn_height);
        // Margin each of the two bottom buttons gets on the side facing the other, using integer
        // division; e.g. a 96px button height gives 12.
        int margin = buttonHeight/8;
        //协议勾选框
        mCheckBox = (CheckBox) mLayout.findViewById(R.id.home_check_box);
        //角色按钮
        RelativeLayout characterLayout = (RelativeLayout) mLayout.findViewById(R.id.home_character_layout);
        // Layout by count: null or empty adds nothing; one gives a full-width top button; two put
        // one at the top and one at the bottom; three or more put the first on top and the next
        // two side by side at the bottom, and entries past the third are not shown.
        String[] characterButtons = HomeViewManager.getCharacterButtons(getContext());
        if(characterButtons!=null&&characterButtons.length>=1){

            CharacterButton btnOne = new CharacterButton(getContext(), characterButtons[0],true);
            btnOne.setHomeOnClickListener(this);
            RelativeLayout.LayoutParams oneParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
            oneParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            characterLayout.addView(btnOne, oneParams);

            if(characterButtons.length>=2) {
                LogUtil.i("characterButtons.length : " + characterButtons.length);
                if (characterButtons.length >= 3) {
                    CharacterButton btnTwo = new CharacterButton(getContext(), characterButtons[1]);
                    btnTwo.setHomeOnClickListener(this);

                    CharacterButton btnThree = new CharacterButton(getContext(), characterButtons[2]);
                    btnThree.setHomeOnClickListener(this);
                    // 底部两个按钮并排，间距为按钮高度的1/8
                    LinearLayout buttomlayout = new LinearLayout(getContext());
                    buttomlayout.setOrientation(LinearLayout.HORIZONTAL);
                    buttomlayout.setBackgroundColor(Color.TRANSPARENT);
                    // Equal weight 1.0 on both buttons makes them share the row's width equally.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
                    lp.rightMargin = margin;
                    buttomlayout.addView(btnTwo, lp);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
                    lp1.leftMargin = margin;
                    buttomlayout.addView(btnThree, lp1);

                    // The whole row is pinned to the parent's bottom, opposite the top button.
                    RelativeLayout.LayoutParams buttomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                    buttomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    characterLayout.addView(buttomlayout, buttomParams);
                } else if (characterButtons.length == 2) {

                    // With exactly two entries the second is built like the first, with the true
                    // flag, and spans the full width at the bottom.
                    CharacterButton btnTwo = new CharacterButton(getContext(), characterButtons[1], true);
                    btnTwo.setHomeOnClickListener(this);
                    RelativeLayout.LayoutParams twoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                    twoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    characterLayout.addView(btnTwo, twoParams);
                }
            }
        }
        //平台按钮
        LinearLayout iconLayout = (LinearLayout) mLayout.findViewById(R.id.home_icon_layout);
        // Each icon entry becomes a square ZoomButton whose side is the icon-height dimension,
        // with half that height as margin on both sides; e.g. 80px icons get 40px left and right,
        // so neighbours sit 80px apart.
        String[] iconButtons = HomeViewManager.getIconButtons(getContext());
        int iconHeight = (int) getResources().getDimension(R.dimen.e_twui4_home_icon_height);
        if(iconButtons!=null&&iconButtons.length>=1){
            for (String button:iconButtons) {
                ZoomButton zoomButton = new ZoomButton(getContext(),button);
                zoomButton.setHomeOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconHeight,iconHeight,1.0f);
                params.leftMargin = (int)(iconHeight*0.5);
                params.rightMargin = (int)(iconHeight*0.5);
                iconLayout.addView(zoomButton,params);
            }
        }
        // 本地化
        localization();
    }

    /**
     * 本地化
     */
    private void localization() {
        // 判断语言
        if (!ResourceUtil.isTraditionalChinese(getContext())) {
            //语言不对，改为默认的资源文件
            int id = ResourceUtil.getDrawableId(getContext(), "e_twui4_efun_logo");
            // A zero id is taken as no such drawable, and the logo from the layout stays in place.
            if (id != 0) {
                ImageView logo = (ImageView) mLayout.findViewById(R.id.home_logo);
                Glide.with(getContext()).load(id).into(logo);
            }
            ((TextView)mLayout.findViewById(R.id.home_label)).setText(getString("e_twui4_home_other_ways"));
            ((TextView)mLayout.findViewById(R.id.home_protocol_pre)).setText(getString("e_twui4_protocol_pre"));
            ((TextView)mLayout.findViewById(R.id.home_protocol)).setText(getString("e_twui4_home_protocol"));
        }
    }

    @Override
    protected void initListener() {
        //监听协议选项变化（取消勾选时打点）
        mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only unchecking is tracked; this also fires when the protocol dialog's disagree
                // button unchecks a checked box, while the setChecked(true) calls elsewhere log
                // nothing.
                if(!isChecked){
                    TrackUtil.eventLog(getContext(), "cancelItem");
                }
            }
        });
        //协议点击监听（加下划线，打开协议弹窗）
        TextView protocol = (TextView) mLayout.findViewById(R.id.home_protocol);
        // setFlags replaces all of the paint's flags with the underline flag alone, which draws
        // the link-like underline.
        protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.eventLog(getContext(), "checkItem");
                String protocolUrl = DataHelper.getProtocolUrl(getAty());
                // Falls back to a fixed page when DataHelper returns null or an empty string.
                if(TextUtils.isEmpty(protocolUrl)){
                    protocolUrl="https://publisher.example/aggrement.html";
                }
                // Agree and disagree set the checkbox directly; cancel leaves it as it was.
                ProtocolDialog dialog = new ProtocolDialog(getAty(), protocolUrl, new ProtocolDialog.CallBack() {
                    @Override
                    public void onAgree() {
                        mCheckBox.setChecked(true);
                    }

                    @Override
                    public void onDisagree() {
                        mCheckBox.setChecked(false);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Entry point for every character and icon button, which pass their type string. With the box
     * unchecked a dialog asks first: both buttons and cancelling re-check the box, but only the
     * right button goes on to the login, so the left button and cancelling leave the user on this
     * page with the box now checked.
     */
    @Override
    public void onClick(View view, final String type) {
        boolean isProtocol = mCheckBox.isChecked();
    	LogUtil.d("HomeOnClickListener isProtocol: "+isProtocol);
        //不勾选的先弹框
        if (!isProtocol) {
            final MessageDialog dialog = new MessageDialog(getContext());
            dialog.setMessage(getString("e_twui4_d_protocol_home"));
            dialog.setLeftButton(getString("e_twui4_d_protocol_left"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCheckBox.setChecked(true);
                    TrackUtil.eventLog(getContext(), "loginCancelRead");
                    dialog.cancel();
                }
            });
            dialog.setRightButton(getString("e_twui4_enter_game"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCheckBox.setChecked(true);
                    handleClickEvent(type);
                    TrackUtil.eventLog(getContext(), "loginCancelEnter");
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mCheckBox.setChecked(true);
                }
            });
            dialog.show();
        } else {
            handleClickEvent(type);
        }
    }

    /**
     * Maps a button type to its flow. Every known type logs a tracking event first, and google, fb
     * and mac also log a deny variant via eventLogWithDeny. google, fb and baha go straight to the
     * presenter, mac goes through checkPermission, efun and efun_register swap in a new fragment,
     * and any other string only logs an error.
     */
    private void handleClickEvent(String type) {
        LogUtil.d("HomeOnClickListener onClick: "+type);
        switch (type) {
            case  "google":
                TrackUtil.eventLog(getContext(), "gooPeLogin");
                TrackUtil.eventLogWithDeny(getContext(), "rejectGoogleLogin");
                mHomePresenter.googleLogin();
                break;
            case  "fb":
                TrackUtil.eventLog(getContext(), "fbPeLogin");
                TrackUtil.eventLogWithDeny(getContext(), "rejectFBLogin");
                mHomePresenter.facebookLogin(getActivity());
                break;
            case  "baha":
                TrackUtil.eventLog(getContext(), "bahaPeLogin");
                mHomePresenter.bahaLogin();
                break;
            case  "mac":
                TrackUtil.eventLog(getContext(), "devicePeLogin");
                TrackUtil.eventLogWithDeny(getContext(), "rejectDeviceLogin");
                checkPermission();
                break;
            case  "efun":
                TrackUtil.eventLog(getContext(), "efunLogin");
                TrackUtil.eventLogWithDeny(getContext(), "rejectEfunLogin");
                replaceFragment(new LoginFragment());
                break;
            case "efun_register":
                TrackUtil.eventLog(getContext(), "regAggPageReg");
                replaceFragment(new RegisterFragment());
                break;
            default:
                LogUtil.e("handleClickEvent,unexpected type!");
                break;
        }
    }

    /**
     * Device login needs WRITE_EXTERNAL_STORAGE. If granted, the presenter logs in at once. If
     * not, the first attempt shows a PrePermissionDialog and sends the system request when that
     * dialog is cancelled, while later attempts skip straight to the request. The fragment's own
     * requestPermissions delivers the answer to onRequestPermissionsResult below.
     */
    private void checkPermission() {
        boolean permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if(!permission){
            boolean predialogShowed = EfunDatabase.getSimpleBoolean(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED);
            if(predialogShowed){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }else{
                PrePermissionDialog dialog = new PrePermissionDialog(getContext());
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
                dialog.show();
                // Saved right after show returns, not when the dialog closes, so leaving while it
                // is still open also skips it next time.
                EfunDatabase.saveSimpleInfo(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED, true);
            }
        } else{
            mHomePresenter.macLogin();
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSucceed(LoginParameters params) {
        // A null params does nothing: no event, no callback, and the activity stays open.
        if(params!=null){
            // Only the five known types log a success event with user id and sign; any other type
            // logs nothing here but still reaches the callback below.
            switch (params.getLoginType()){
                case "eapp":
                    TrackUtil.eventLog(getContext(), "appLogin", String.valueOf(params.getUserId()), params.getSign());
                    break;
                case "fb":
                    TrackUtil.eventLog(getContext(), "fbLogin", String.valueOf(params.getUserId()), params.getSign());
                    break;
                case "google":
                    TrackUtil.eventLog(getContext(), "gooLogin", String.valueOf(params.getUserId()), params.getSign());
                    break;
                case "baha":
                    TrackUtil.eventLog(getContext(), "bahaLogin", String.valueOf(params.getUserId()), params.getSign());
                    break;
                case "mac":
                    TrackUtil.eventLog(getContext(), "deviceLogin", String.valueOf(params.getUserId()), params.getSign());
                    break;
            }
            //回调登录成功
            EfunTwuiEntrance.loginSucceed(getContext(), params);
            getActivity().finish();
        }
    }

    /**
     * 设备登录提示
     */
    @Override
    public void macNoticeDialog(final LoginParameters params) {
        // With a message, the user either finishes the device login through loginSucceed with the
        // same params or opens ThirdFragment to bind an account; with a null or empty message
        // nothing is shown and the login is not completed here.
        if (!TextUtils.isEmpty(params.getMessage())) {
            final MessageDialog dialog = new MessageDialog(getContext());
            dialog.setMessage(params.getMessage());
            dialog.setLeftButton(getString("e_twui4_enter_game"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    loginSucceed(params);
                }
            });
            dialog.setRightButton(getString("e_twui4_bind_account"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    replaceFragment(new ThirdFragment());
                }
            });
            dialog.show();
        }
    }

    /**
     * 设备登录限制
     */
    @Override
    public void macWarnDialog(String message) {
        // Unlike the notice dialog, the left button only closes the dialog, leaving the user on
        // this page to choose another way in; the right button opens ThirdFragment. A null or
        // empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            final MessageDialog dialog = new MessageDialog(getContext());
            dialog.setMessage(message);
            dialog.setLeftButton(getString("e_twui4_other_login"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.setRightButton(getString("e_twui4_bind_account"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    replaceFragment(new ThirdFragment());
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("HomeFragment onRequestPermissionsResult");
        // Acts only on this fragment's storage request, and only when at least one result came
        // back; an empty results array is ignored.
        if(requestCode==PERMISSION_REQUEST_CODE&&grantResults!=null&&grantResults.length>=1){
            // Only the first result is read, since every request here asks for one permission.
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                mHomePresenter.macLogin();
                //随手记-同意
                TrackUtil.eventLog(getContext(), "androidAgree");
            } else {
                // After a denial this is false when the system will no longer prompt, so
                // showDenyDialog picks between asking again and sending the user to settings.
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                showDenyDialog(shouldShowRationale);
                //随手记-拒绝
                TrackUtil.eventLog(getContext(), "androidReject");
                TrackUtil.setPermissionDeny(true);
            }
        }
    }

    /**
     * Builds one dialog whose message and right button depend on the flag: asking again loops back
     * through requestPermissions into onRequestPermissionsResult, while the settings route opens
     * this app's details page and leaves the login to a later button press. In both cases the left
     * button only closes the dialog.
     */
    private void showDenyDialog(boolean shouldShowRationale) {
        final MessageDialog dialog = new MessageDialog(getContext());
        //仍可再次申请权限，否则引导到系统设置
        if (shouldShowRationale) {
            dialog.setMessage(getString("e_twui4_pd_deny_content"));
            dialog.setRightButton(getString("e_twui4_pd_goon"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            });
        } else {
            dialog.setMessage(getString("e_twui4_pd_set_content"));
            dialog.setRightButton(getString("e_twui4_pd_set_goon"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    //跳转到系统设置页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens the settings page in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A package URI with this app's package name selects this app's details page
                    // rather than the general settings list.
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    getActivity().startActivity(intent);
                }
            });
        }
        dialog.setLeftButton(getString("e_twui4_other_login"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 显示按钮管理器
     */
    @Override
    public void onResume() {
        // The host activity must implement PageContainer, or the cast below throws
        // ClassCastException; the manager is shown on every resume and hidden again in onStop.
        super.onResume();
        ((PageContainer) getActivity()).showManager();
    }

    /**
     * 隐藏按钮管理器
     */
    @Override
    public void onStop() {
        super.onStop();
        ((PageContainer) getActivity()).hideManager();
    }

    /**
     * True when at least one activity answers the authorization action with default matching;
     * starting that intent with no match would throw ActivityNotFoundException.
     */
    private boolean isAppIntentAvailable() {
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = new Intent("com.talnora.game.tw.authorizationgametoplatform");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Starts the external authorization activity with a bundle under the fixed key DATA_KEY
     * holding the game code and this app's label; its answer comes back to onActivityResult under
     * AUTH_LOGIN_REQUEST_CODE.
     */
    private void efunAuthor() {
        Intent intent = new Intent("com.talnora.game.tw.authorizationgametoplatform");
        //游戏信息
        Bundle bundle = new Bundle();
        // If the package lookup fails, the name keeps this initial value and the request is still
        // sent.
        String applicationName = "";
        try {
            PackageManager packageManager = getContext().getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        bundle.putString("GAMECODE", EfunResConfiguration.getGameCode(getContext()));
        bundle.putString("GAMENAME", applicationName);
        //请注意BUNDLE的KEY值为DATA_KEY（固定）
        intent.putExtra("DATA_KEY", bundle);
        startActivityForResult(intent, AUTH_LOGIN_REQUEST_CODE);
        //随手记-Efun授权
        TrackUtil.eventLog(getContext(), "appAuth");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("HomeFragment", "onActivityResult,requestCode " + requestCode + " ,resultCode " + resultCode);

        // Success needs non-null data because the four user fields are read from it; a failure
        // result needs no data. Any other result, e.g. RESULT_CANCELED after a back press, does
        // nothing.
        if (requestCode == AUTH_LOGIN_REQUEST_CODE && AUTH_LOGIN_RESULT_SUCCESS == resultCode && null != data) {
            LogUtil.i("efun 平台登陆", "用户允许授权");
            String userUid = data.getStringExtra("USERUID");
            String userSign = data.getStringExtra("USERSIGN");
            String userName = data.getStringExtra("USERNAME");
            String loginType = data.getStringExtra("LOGINTYPE");

            LogUtil.i("efun", "USERUID:" + userUid +
                    "\nUSERNAME:" + userName +
                    "\nLOGINTYPE:" + loginType
            );

            // Extras are passed on as read; getStringExtra yields null for any that are absent.
            mHomePresenter.eappLogin(userUid, userSign, userName,loginType);
        } else if (requestCode == AUTH_LOGIN_REQUEST_CODE && AUTH_LOGIN_RESULT_FAILED == resultCode) {
            LogUtil.i("efun 平台登陆", "用户取消授权");
            replaceFragment(new LoginFragment());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's hold on this fragment that began in initViews.
        mHomePresenter.detachView();
    }
}
