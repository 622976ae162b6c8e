/*
 * Hosts the login pages as fragments in R.id.frame_layout and serves as the view for
 * AutoLoginPresenter. onCreate takes one of two paths. It may start a silent auto-login before any
 * layout exists. Otherwise it builds the layout at once with HomeFragment and stacks an activation
 * or auto-login page on top. The presenter's callbacks later finish the activity on success, or
 * build the layout on failure or when the user picks an option in a dialog. Pages opened through
 * replaceFragment go on the back stack, while back on the activation or home page cancels the
 * login.
 */
package com.talnora.tc.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.activation.ActivationFragment;
import com.talnora.tc.modules.autologin.AutoLoginContract;
import com.talnora.tc.modules.autologin.AutoLoginFragment;
import com.talnora.tc.modules.autologin.AutoLoginPresenter;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.home.HomeFragment;
import com.talnora.tc.modules.manage.ManageFragment;
import com.talnora.tc.modules.third.ThirdFragment;
import com.talnora.tc.util.FBUtil;
import com.talnora.tc.util.GoogleUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;
import com.talnora.tc.widget.MessageDialog;

public class PageContainer extends FragmentActivity implements AutoLoginContract.View {

    /**
     * Full screen with hidden navigation in sticky immersive mode; the three LAYOUT flags keep
     * content laid out as if the bars were hidden, so it does not shift when they briefly appear.
     */
    public static final int SYSTEM_UI_HIDE = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static String LOG_TAG = "PageContainer-->";

    private HomeFragment homeFragment;
    private ActivationFragment activationFragment;
    /**
     * Created with the activity; attachView in onCreate runs before login, and the view is
     * detached in onDestroy or when loading is cancelled with back.
     */
    private AutoLoginPresenter mAutoLoginPresenter = new AutoLoginPresenter();
    private ProgressDialog mProgressDialog;

    /**
     * Stays null until initContentView runs, which is why showManager and hideManager check it.
     */
    private LinearLayout mAccountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG + "onCreate");
        mAutoLoginPresenter.attachView(this);

        FBUtil.init(this);
        GoogleUtil.init(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
        // 需要监听系统栏是否显示
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        LogUtil.d("visibility : " + visibility);
                        int diff = View.SYSTEM_UI_FLAG_FULLSCREEN;
                        // 如果状态栏显示就隐藏
                        if ((visibility & diff) == 0) {
                            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
                        }
                    }
                });
        // Silent path: when both settings hold, no layout is set here, and the presenter answers
        // through loginSucceed, loginFail or the mac dialogs, which build the layout when the user
        // must stay. Otherwise activation takes priority over the auto-login page.
        if (DataHelper.isAutoLoginPopup(this) && DataHelper.isAutoLogin(this)) {
            mAutoLoginPresenter.login();
        } else {
            initContentView();
            if (ActivationHelper.isNeedActivation(this)) {
                activationFragment = new ActivationFragment();
                replaceFragment(activationFragment);
            } else if (DataHelper.isAutoLogin(this)) {
                replaceFragment(new AutoLoginFragment());
            }
        }
    }

    /**
     * Adds a new HomeFragment as the base page without the back stack, so back on it reaches
     * onBackPressed with homeFragment visible. It can run again after a failed login or a dialog
     * choice; each call resets the layout and replaces the homeFragment reference.
     */
    private void initContentView() {
        setContentView(R.layout.e_twui4_activity_page_container);
        initViews();
        initListener();
        homeFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_layout, homeFragment, homeFragment.getFlag());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Below KitKat the flags stay as onCreate set them. Losing focus, for example to a dialog,
        // keeps only the layout flags so bars may show without relayout; regaining focus hides
        // them again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
            } else {
                /*
                 * SYSTEM_UI_FLAG_LAYOUT_STABLE
                 * SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                 * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                 */
                getWindow().getDecorView().setSystemUiVisibility(0x00000100 | 0x00000200
                        | 0x00000400);
            }
        }
    }

    private void initViews() {
        // These views exist only after setContentView in initContentView.
        mAccountManager = (LinearLayout) findViewById(R.id.account_management);

        TextView textView = (TextView) findViewById(R.id.account_management_text);
        textView.setText(ResourceUtil.getString(getAty(), "e_twui4_account_manage"));
    }

    private void initListener() {
        mAccountManager.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The commit runs asynchronously, so the visibility check below still sees the
                // page shown at the tap and logs a home-page or other-page event.
                replaceFragment(new ManageFragment());

                if (homeFragment != null && homeFragment.isVisible()) {
                    TrackUtil.eventLog(PageContainer.this, "mainPageAccount");
                } else {
                    TrackUtil.eventLog(PageContainer.this, "loginPageAccount");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(LOG_TAG + "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(LOG_TAG + "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(LOG_TAG + "onDestroy");
        mAutoLoginPresenter.detachView();
        FBUtil.onDestroy(this);
        GoogleUtil.onDestroy(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(LOG_TAG + "onActivityResult,requestCode " + requestCode + " ,resultCode "
                + resultCode);
        // Every result goes to both helpers, whatever the request code.
        FBUtil.onActivityResult(this, requestCode, resultCode, data);
        GoogleUtil.onActivityResult(this, requestCode, resultCode, data);

    }

    /**
     * Null is ignored. Each page replaces the current one and joins the back stack, so the default
     * back press returns to the previous page; commitAllowingStateLoss avoids the exception a
     * plain commit throws after onSaveInstanceState, though the change may be lost if the activity
     * is recreated.
     */
    private void replaceFragment(BaseFragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, fragment, fragment.getFlag());
            fragmentTransaction.addToBackStack(null); // 加入回退栈
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Back on the activation or home page ends the flow by reporting a cancelled login and
     * closing; on any other page, such as manage or third-party, the default handling pops the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        if (activationFragment != null && activationFragment.isVisible()) {
            LogUtil.d(LOG_TAG + "onBackPressed activationFragment.isVisible");
            EfunTwuiEntrance.loginCancel(this);
            finish();
        } else if (homeFragment != null && homeFragment.isVisible()) {
            LogUtil.d(LOG_TAG + "onBackPressed homeFragment.isVisible");
            EfunTwuiEntrance.loginCancel(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both are no-ops until initContentView has found the account entry.
     */
    public void showManager() {
        if (mAccountManager != null) {
            mAccountManager.setVisibility(View.VISIBLE);
        }
    }

    public void hideManager() {
        if (mAccountManager != null) {
            mAccountManager.setVisibility(View.GONE);
        }
    }

    @Override
    public void toast(CharSequence message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showLoading() {
        LogUtil.e("showLoading");
        // Built once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(ResourceUtil.getString(getAty(),
                    "e_twui4_progress_msg"));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on the loading dialog abandons auto-login: the presenter is detached
                    // from this view and loginFail shows the normal login layout. Returning false
                    // leaves the key unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        mProgressDialog.cancel();
                        mAutoLoginPresenter.detachView();
                        loginFail();
                    }

                    return false;
                }
            });
        }
        mProgressDialog.show();
    }

    @Override
    public boolean hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            return true;
        }
        LogUtil.w("Loading dialog is not loading!");
        return false;
    }

    @Override
    public void loginSucceed(LoginParameters params) {
        // A null result is ignored and the activity stays open.
        if (params != null) {
            TrackUtil.eventLog(this, "autoLogin", String.valueOf(params.getUserId()),
                    params.getSign());
            EfunTwuiEntrance.loginSucceed(this, params);
            finish();
        }
    }

    @Override
    public Activity getAty() {
        return this;
    }

    @Override
    public void macNoticeDialog(final LoginParameters params) {
        // With an empty message nothing is shown. Enter game completes the login with the same
        // params; bind account builds the layout and opens ThirdFragment above the home page.
        if (!TextUtils.isEmpty(params.getMessage())) {
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(params.getMessage());
            dialog.setLeftButton(ResourceUtil.getString(getAty(), "e_twui4_enter_game"),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            loginSucceed(params);
                        }
                    });
            dialog.setRightButton(ResourceUtil.getString(getAty(), "e_twui4_bind_account"),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            initContentView();
                            replaceFragment(new ThirdFragment());
                        }
                    });
            dialog.show();
        }

    }

    @Override
    public void macWarnDialog(String message) {
        // Both choices build the login layout; bind account also opens ThirdFragment on top, the
        // other leaves the home page showing.
        if (!TextUtils.isEmpty(message)) {
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(message);
            dialog.setLeftButton(ResourceUtil.getString(getAty(), "e_twui4_other_login"),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            initContentView();
                        }
                    });
            dialog.setRightButton(ResourceUtil.getString(getAty(), "e_twui4_bind_account"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            initContentView();
                            replaceFragment(new ThirdFragment());
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void loginFail() {
        // Skipped while finishing, for example after loginSucceed called finish, so no layout is
        // added to a closing activity.
        if (isFinishing()) {
            LogUtil.e("PageContainer isFinishing ! ");
        } else {
            initContentView();
        }
    }
}
