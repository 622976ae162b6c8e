/*
 * Screen where the user types an account and password, picks one of four third-party types with
 * radio buttons, and confirms to link them. Which types are shown comes from two HomeViewManager
 * lists, and the last-used type is preselected. Confirming passes the request to
 * ThirdBindPresenter. The "mac" type first goes through a storage-permission flow: an explanatory
 * dialog shown once, then the system request, then a deny dialog. The presenter is attached in
 * initViews and detached in onDestroy, and on success bindSucceed offers either entering the game
 * or opening BindFragment.
 */
package com.talnora.tc.modules.third;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.R;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.bind.BindFragment;
import com.talnora.tc.modules.home.HomeViewManager;
import com.talnora.tc.util.BahaUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;
import com.talnora.tc.widget.ConfirmButton;
import com.talnora.tc.widget.MessageDialog;
import com.talnora.tc.widget.PrePermissionDialog;

/**
 * @Description 第三方绑定界面
 */
public class ThirdFragment extends BaseFragment implements ThirdBindContract.View {

    /**
     * Value returned by getFlag to identify this fragment.
     */
    public static final String FLAG = "Flag_Third_Bind";

    /**
     * Database key recording that the explanatory permission dialog has already been shown.
     */
    private static final String PERMISSION_PREDIALOG_SHOWED_BIND = "permission_predialog_showed_bind";

    private EditText account;
    private EditText password;

    /**
     * Created together with the fragment. It only receives a view in initViews.
     */
    private ThirdBindPresenter mThirdBindPresenter = new ThirdBindPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_third;
    }

    @Override
    protected void initViews() {
        // Must be attached before any click can reach bind, which returns early when no view is
        // attached.
        mThirdBindPresenter.attachView(this);

        RelativeLayout titleLayout = mLayout.findViewById(R.id.third_title);
        titleLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        TextView title = titleLayout.findViewById(R.id.title);
        title.setText(getString("e_twui4_third_bind"));

        LinearLayout accountLayout = mLayout.findViewById(R.id.third_account_layout);
        TextView hint = accountLayout.findViewById(R.id.hint);
        hint.setText(getString("e_twui4_efun_account"));
        account = accountLayout.findViewById(R.id.account);

        password = mLayout.findViewById(R.id.third_password_layout).findViewById(R.id.password);
        final CheckBox eye = mLayout.findViewById(R.id.third_password_layout).findViewById(R.id.eye);
        // A checked eye shows the password as plain text; unchecking restores the masked password
        // input type.
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Clears both fields, not just the account, and puts focus back on the account.
        accountLayout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
                password.setText("");
                account.requestFocus();
            }
        });

        // These buttons are only ever made visible here, never hidden, so a type listed in either
        // array below is shown.
        final RadioButton baha = mLayout.findViewById(R.id.third_baha);
        final RadioButton facebook = mLayout.findViewById(R.id.third_facebook);
        final RadioButton google = mLayout.findViewById(R.id.third_google);
        final RadioButton mac = mLayout.findViewById(R.id.third_mac);

        // 是否显示第三方绑定按钮
        String[] iconButtons = HomeViewManager.getIconButtons(getContext());
        // Each recognised entry shows its button, and unrecognised entries are ignored. Baha also
        // needs isBahaVisibility to return true.
        if (iconButtons != null && iconButtons.length > 0) {
            for (String iconButton : iconButtons) {
                if ("mac".equals(iconButton)) {
                    mac.setVisibility(View.VISIBLE);
                } else if ("fb".equals(iconButton)) {
                    facebook.setVisibility(View.VISIBLE);
                } else if ("google".equals(iconButton)) {
                    google.setVisibility(View.VISIBLE);
                } else if ("baha".equals(iconButton)) {
                    if (BahaUtil.isBahaVisibility(getContext())) {
                        baha.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Same rules as the loop above, so the visible set is the union of both arrays.
        String[] characterButtons = HomeViewManager.getCharacterButtons(getContext());
        if (characterButtons != null && characterButtons.length > 0) {
            for (String iconButton : characterButtons) {
                if ("mac".equals(iconButton)) {
                    mac.setVisibility(View.VISIBLE);
                } else if ("fb".equals(iconButton)) {
                    facebook.setVisibility(View.VISIBLE);
                } else if ("google".equals(iconButton)) {
                    google.setVisibility(View.VISIBLE);
                } else if ("baha".equals(iconButton)) {
                    if (BahaUtil.isBahaVisibility(getContext())) {
                        baha.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // 设置上次三方登录类型
        String thirdLoginType = DataHelper.getThirdLoginType(getContext());
        LogUtil.i("thirdLoginType : " + thirdLoginType);
        // Preselects the last-used type. Baha is checked only when it is visible; the other types
        // are checked even if their button stayed hidden.
        if ("baha".equals(thirdLoginType)) {
            if (BahaUtil.isBahaVisibility(getContext())) {
                baha.setChecked(true);
            }
        } else if ("fb".equals(thirdLoginType)) {
            facebook.setChecked(true);
        } else if ("google".equals(thirdLoginType)) {
            google.setChecked(true);
        } else if ("mac".equals(thirdLoginType)) {
            mac.setChecked(true);
        }

        // Radio state is read in a fixed order (baha, fb, google, mac), and both inputs are
        // trimmed before the presenter validates them.
        mLayout.findViewById(R.id.third_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String acc = account.getText().toString().trim();
                String pass = password.getText().toString().trim();

                if (baha.isChecked()) {
                    mThirdBindPresenter.bind("baha", acc, pass);
                } else if (facebook.isChecked()) {
                    mThirdBindPresenter.bind("fb", acc, pass);
                } else if (google.isChecked()) {
                    mThirdBindPresenter.bind("google", acc, pass);
                } else if (mac.isChecked()) {
                    // The device type is routed through checkPermission, because the presenter's
                    // "mac" branch does nothing without storage permission.
                    checkPermission();
                } else {
                    // No type selected, so the user is asked to pick one.
                    toast(getString("e_twui4_t_tbind_type"));
                }
            }
        });

        // Runs last so its texts replace the ones set above, such as the account hint.
        localization();
    }

    /**
     * Traditional Chinese is the layout's built-in language. For every other locale, each label,
     * hint and button text is replaced with localized strings.
     */
    private void localization() {
        // 繁体中文为原始布局，不需要多余操作
        if (!ResourceUtil.isTraditionalChinese(getContext())) {
            TextView label = mLayout.findViewById(R.id.third_label);
            label.setText(getString("e_twui4_tbind_label"));

            TextView accountTitle = mLayout.findViewById(R.id.third_account_layout).findViewById(R.id.account);
            accountTitle.setHint(getString("e_twui4_account_hint"));

            TextView passwordTitle = mLayout.findViewById(R.id.third_password_layout).findViewById(R.id.hint);
            passwordTitle.setText(getString("e_twui4_password"));

            TextView passwordHint = mLayout.findViewById(R.id.third_password_layout).findViewById(R.id.password);
            passwordHint.setHint(getString("e_twui4_password_hint"));

            RadioButton mac = mLayout.findViewById(R.id.third_mac);
            mac.setText(getString("e_twui4_tbind_mac"));

            RadioButton facebook = mLayout.findViewById(R.id.third_facebook);
            facebook.setText(getString("e_twui4_tbind_facebook"));

            RadioButton google = mLayout.findViewById(R.id.third_google);
            google.setText(getString("e_twui4_tbind_google"));

            RadioButton baha = mLayout.findViewById(R.id.third_baha);
            baha.setText(getString("e_twui4_tbind_baha"));

            ConfirmButton confirm = mLayout.findViewById(R.id.third_confirm);
            confirm.setText(getString("e_twui4_tbind_confirm"));
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Binds immediately if the permission is already granted. Otherwise it asks for it, and the
     * bind resumes in onRequestPermissionsResult.
     */
    private void checkPermission() {
        // 检查读写存储卡权限
        boolean permission = (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        if (permission) {
            String acc = account.getText().toString().trim();
            String pass = password.getText().toString().trim();
            mThirdBindPresenter.bind("mac", acc, pass);
        } else {
            // Once the explanatory dialog has been shown, later attempts go straight to the system
            // request.
            if (EfunDatabase.getSimpleBoolean(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED_BIND)) {
                // 已显示过权限说明弹框，直接申请权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_BIND);
            } else {
                // 弹出权限dialog
                PrePermissionDialog dialog = new PrePermissionDialog(getContext());
                // The system request is made only when the explanatory dialog is cancelled.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_BIND);
                    }
                });
                dialog.show();
                // The flag is saved right after show, so the explanation appears at most once even
                // if it is never cancelled.
                EfunDatabase.saveSimpleInfo(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED_BIND, true);
            }
        }
    }

    /**
     * Links requestPermissions calls to the result handler below.
     */
    private static final int PERMISSION_REQUEST_CODE_BIND = 22;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("HomeFragment onRequestPermissionsResult");
        // Ignores other request codes and empty results, such as an interrupted request that
        // returns no grants.
        if (requestCode == PERMISSION_REQUEST_CODE_BIND && grantResults != null && grantResults.length >= 1) {
            // Only the first result is checked, since exactly one permission is requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 返回权限true
                String acc = account.getText().toString().trim();
                String pass = password.getText().toString().trim();
                mThirdBindPresenter.bind("mac", acc, pass);
                TrackUtil.eventLog(getContext(), "androidAgree");
            } else {
                // A true rationale flag means the system will still show the request, so the
                // dialog offers to ask again. False sends the user to the app settings instead.
                showDenyDialog(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                TrackUtil.eventLog(getContext(), "androidReject");
                TrackUtil.setPermissionDeny(true);
            }
        }
    }

    /**
     * Builds a two-button dialog. The right button either asks for the permission again or opens
     * settings, depending on shouldShowRationale.
     */
    private void showDenyDialog(boolean shouldShowRationale) {
        final MessageDialog dialog = new MessageDialog(getContext());

        if (shouldShowRationale) {
            dialog.setMessage(getString("e_twui4_pd_deny_content_bind"));
            dialog.setRightButton(getString("e_twui4_pd_goon"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_BIND);
                }
            });
        } else {
            dialog.setMessage(getString("e_twui4_pd_set_content_bind"));
            dialog.setRightButton(getString("e_twui4_pd_set_goon"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    getActivity().startActivity(intent);
                }
            });
        }

        // The left button only closes the dialog; no bind is attempted.
        dialog.setLeftButton(getString("e_twui4_other_login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Called by the presenter after the server accepts the bind, with login data already filled
     * in. The user chooses between entering the game and continuing to BindFragment.
     */
    @Override
    public void bindSucceed(final LoginParameters params) {
        // 绑定成功，弹框选择进入游戏或立即绑定
        View view = LayoutInflater.from(getContext()).inflate(R.layout.e_twui4_dialog_bind, null);
        TextView title = view.findViewById(R.id.db_title);
        title.setText(getString("e_twui4_bind_success"));
        TextView msg = view.findViewById(R.id.db_msg);
        msg.setText(getString("e_twui4_d_bind_guide"));

        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessageView(view);
        dialog.setLeftButton(getString("e_twui4_d_login_game"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Reports the login to the entrance with the bind reply's parameters, then closes
                // the hosting activity.
                EfunTwuiEntrance.loginSucceed(getContext(), params);
                getActivity().finish();
            }
        });
        dialog.setRightButton(getString("e_twui4_d_bind_immediately"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Replaces this screen with BindFragment without logging in first.
                replaceFragment(new BindFragment());
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops pending presenter callbacks from touching this destroyed fragment.
        mThirdBindPresenter.detachView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
