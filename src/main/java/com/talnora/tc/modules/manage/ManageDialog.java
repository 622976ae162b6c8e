/*
 * Shows the account management dialog: a fixed-size, untitled window with the user's avatar,
 * display name and up to five ManageButton actions laid out in three rows. init reads the stored
 * login data from DataHelper, decides which buttons apply, wires each one and places them. Every
 * close goes through cancel(boolean), which tells cancelListener only when the user backed out.
 * Actions that open ThirdBindDialog or ChangeDialog close this dialog without that callback and
 * hand the report to the child dialog's cancel listener. The logout action clears auto-login data
 * and reports through logoutListener.
 */
package com.talnora.tc.modules.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.tc.R;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseDialog;
import com.talnora.tc.modules.change.ChangeDialog;
import com.talnora.tc.modules.third.ThirdBindDialog;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;
import com.talnora.tc.widget.RoundImageView;

import java.util.ArrayList;

/**
 * 帐号管理弹窗
 */
public class ManageDialog extends BaseDialog {
    // 退出监听
    private EfunLogoutListener logoutListener;
    // 取消监听
    private EfunLogoutListener cancelListener;

    /**
     * With no cancel listener, backing out of this dialog or of a child dialog notifies no one.
     */
    public ManageDialog(Activity aty, EfunLogoutListener logoutListener) {
        this(aty, logoutListener, null);
    }

    public ManageDialog(Activity aty, EfunLogoutListener logoutListener, EfunLogoutListener cancelListener) {
        super(aty);
        this.logoutListener = logoutListener;
        this.cancelListener = cancelListener;
        // init runs inside the constructor, so both listener fields must be set first; the click
        // handlers read them later, at click time.
        init();
    }

    private void init() {

        // Outside taps do not dismiss, so the back button and the back key are the only user
        // exits, and both report through cancel(true).
        setCanceledOnTouchOutside(false);
        // 设置透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView; Android throws otherwise.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 获取弹窗尺寸
        int mdialogH = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int mdialogW = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);
        ViewGroup.LayoutParams mparams = new ViewGroup.LayoutParams(mdialogW, mdialogH);

        // The view is inflated without a parent, so its size comes from mparams passed to
        // setContentView rather than from the layout's root attributes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.e_twui4_dialog_manage, null);
        setContentView(view, mparams);

        TextView titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setText(ResourceUtil.getString(getContext(),"e_twui4_account_manage"));

        // 用戶头像
        String icon = DataHelper.getAutoLoginIcon(getContext());
        // With no stored avatar URL the image view keeps what the layout gives it; otherwise Glide
        // shows the placeholder until the image loads.
        if (!TextUtils.isEmpty(icon)) {
            RoundImageView avatar = (RoundImageView) view.findViewById(R.id.manage_user_icon);
            Glide.with(getContext()).load(icon).placeholder(R.drawable.e_twui4_default_user_icon).into(avatar);
        }

        // 获取用戶账号
        String autoType = DataHelper.getAutoLoginType(getContext());
        // account is filled only for efun logins, directly or through eapp, and later decides
        // whether the change-password button is offered. An autoType matched by no branch leaves
        // the name view as the layout set it.
        String account = "";
        TextView userName = (TextView) view.findViewById(R.id.manage_user_name);
        if ("efun".equals(autoType)) {
            account = DataHelper.getAccount(getContext());
            userName.setText(account);
        } else if ("fb".equals(autoType)) {// 如果是Facebook登录，则显示用户Facebook昵称
            userName.setText(DataHelper.getFacebookAccountName(getContext()));
        } else if ("google".equals(autoType)) {// 如果是google登录，则显示用户google昵称
            userName.setText(DataHelper.getGoogleAccountName(getContext()));
        } else if ("baha".equals(autoType)) {// 如果是巴哈登录，则显示名字为巴哈登录
            userName.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_baha"));
        } else if ("mac".equals(autoType)) {
            userName.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_mac"));
        } else if ("eapp".equals(autoType)) {
            // For eapp logins the name depends on a second stored type, and only its efun case
            // fills account.
            String autoType2 = DataHelper.getEappLoginType(getContext());
            if ("efun".equals(autoType2)) {
                account = DataHelper.getEappAccountName(getContext());
                userName.setText(account);
            } else if ("fb".equals(autoType2)) {
                userName.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_facebook"));
            } else if ("google".equals(autoType2)) {
                userName.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_google"));
            } else if ("baha".equals(autoType2)) {
                userName.setText(ResourceUtil.getString(getContext(), "e_twui4_auto_baha"));
            }
        }

        // 返回
        view.findViewById(R.id.manage_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 回调并关闭帐号管理界面
                cancel(true);
            }
        });

        ArrayList<ManageButton> buttons = new ArrayList<ManageButton>();
        // loginType is read separately from the autoType used for the name above, and it alone
        // decides whether the bind button can appear.
        final String loginType = DataHelper.getLoginType(getContext());
        LogUtil.i("loginType "+loginType);
        // 巴哈、Facebook、google、mac登录时显示三方绑定按钮
        boolean isShowBind = ("baha".equals(loginType)
                || "fb".equals(loginType)
                || "google".equals(loginType)
                || "mac".equals(loginType));
        final String thirdPlateId = DataHelper.getAutoLoginThirdplateid(getContext());
        LogUtil.i("thirdPlateId "+thirdPlateId);
        // 不存在第三平台Id，则不显示三方绑定按钮
        if (TextUtils.isEmpty(thirdPlateId)) {
            isShowBind = false;
        }

        // Bind and change-password are exclusive: bind wins when loginType qualifies and a
        // third-party id exists, otherwise change appears only if account was filled. For example,
        // loginType fb with an empty id falls to the change branch, which still needs a non-empty
        // account.
        if (isShowBind) {
            ManageButton bind = new ManageButton(getContext(), ManageButton.TYPE_BIND);
            bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 三方绑定弹窗
                    ThirdBindDialog dialog = new ThirdBindDialog(getAty(), loginType, thirdPlateId);
                    // The child dialog takes over the cancel report: closing it calls
                    // cancelListener, while this dialog closes with cancel(false) so the listener
                    // does not fire twice.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (cancelListener != null) {
                                // 绑定弹窗取消时触发回调
                                cancelListener.afterLogout();
                            }
                        }
                    });
                    // 显示绑定弹窗
                    dialog.show();
                    // 取消管理弹窗
                    cancel(false);
                }
            });
            // 添加三方绑定按钮
            buttons.add(bind);
        } else if (!TextUtils.isEmpty(account)) {
            // 修改密码选项
            ManageButton modify = new ManageButton(getContext(), ManageButton.TYPE_CHANGE);
            // Copied into a final local so the anonymous listener can capture it.
            final String finalaccount = account;
            modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 修改密码
                    ChangeDialog dialog = new ChangeDialog(getAty(), finalaccount);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (cancelListener != null) {
                                cancelListener.afterLogout();
                            }
                        }
                    });

                    dialog.show();

                    // 取消管理弹窗
                    cancel(false);
                }
            });

            buttons.add(modify);
        }

        // 官网
        if (!TextUtils.isEmpty(DataHelper.getManageOfficialWebsite(getContext()))) {
            ManageButton officialWebsite = new ManageButton(getContext(), ManageButton.TYPE_OFFICIAL_WEBSITE);
            officialWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read again from DataHelper at click time rather than captured
                    // when the button is built.
                    sentIntent(DataHelper.getManageOfficialWebsite(getContext()));
                }
            });
            buttons.add(officialWebsite);
        }

        // Facebook
        if (!TextUtils.isEmpty(DataHelper.getManageFacebookWebsite(getContext()))) {
            ManageButton fb = new ManageButton(getContext(), ManageButton.TYPE_FACEBOOK);
            fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sentIntent(DataHelper.getManageFacebookWebsite(getContext()));
                }
            });
            buttons.add(fb);
        }

        // 巴哈
        if (!TextUtils.isEmpty(DataHelper.getManageBahaWebsite(getContext()))) {
            ManageButton baha = new ManageButton(getContext(), ManageButton.TYPE_BAHA);
            baha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sentIntent(DataHelper.getManageBahaWebsite(getContext()));
                }
            });
            buttons.add(baha);
        }

        // 退出
        if (logoutListener != null) {
            // Logout is offered only with a non-null logoutListener, since the click handler calls
            // it without a null check.
            ManageButton logout = new ManageButton(getContext(), ManageButton.TYPE_LOGOUT);
            logout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Stored auto-login data is cleared before the listener runs. The dialog then
                    // closes with cancel(false), so cancelListener is not told as well.
                    DataHelper.clearAutoLoginInfo(getContext());
                    logoutListener.afterLogout();
                    TrackUtil.eventLog(getContext(),"autoLoginOut");
                    // 取消管理弹窗
                    cancel(false);
                }
            });
            buttons.add(logout);
        }

        // 布局
        int leftRightPadding = 20;
        int weidth = (int) getContext().getResources().getDimension(R.dimen.e_twui4_manage_item_width_in);
        LinearLayout mlayout1 = (LinearLayout) findViewById(R.id.manage_btn_layout_1);
        LinearLayout mlayout2 = (LinearLayout) findViewById(R.id.manage_btn_layout_2);
        LinearLayout mlayout3 = (LinearLayout) findViewById(R.id.manage_btn_layout_3);
        // 4个及以上按钮时前两行各放两个按钮
        if (buttons.size() >= 4) {
            // One params object with weight 1 is shared, so the two buttons in a row split its
            // width evenly, each inset by 20 px on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 1;
            lp.setMargins(leftRightPadding, 0, leftRightPadding, 0);

            mlayout1.addView(buttons.get(0), lp);
            mlayout1.addView(buttons.get(1), lp);
            mlayout2.addView(buttons.get(2), lp);
            mlayout2.addView(buttons.get(3), lp);
            // A fifth button takes row 3 alone.
            if (buttons.size() >= 5) {
                mlayout3.addView(buttons.get(4), lp);
            }
        } else {
            // 少于4个按钮时每行一个按钮
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(weidth, LinearLayout.LayoutParams.FILL_PARENT);
            lp.setMargins(leftRightPadding, 0, leftRightPadding, 0);

            if (buttons.size() >= 3) {
                mlayout3.addView(buttons.get(2), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            }
            if (buttons.size() >= 2) {
                mlayout2.setGravity(Gravity.CENTER);
                mlayout2.addView(buttons.get(1), lp);
            }
            if (buttons.size() >= 1) {
                mlayout1.setGravity(Gravity.CENTER);
                mlayout1.addView(buttons.get(0), lp);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasActive;
        // Only the first back-key event closes the dialog with the cancel callback. Repeats from a
        // held key, and all other keys, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            cancel(true);
            hasActive = false;
        } else {
            hasActive = super.onKeyDown(keyCode, event);
        }
        return hasActive;
    }

    /**
     * isCallBackCancel is true for user exits (back button, back key). It is false when an action
     * has already reported, or has handed the report to a child dialog.
     */
    private void cancel(boolean isCallBackCancel) {
        if (isCallBackCancel && cancelListener != null) {
            // 存在取消监听时告知当前操作为用戶取消
            cancelListener.afterLogout();
        }
        cancel();
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. Any exception, such as no app being able to handle
     * it, is caught and printed, so a failed launch leaves the dialog open.
     */
    private void sentIntent(String url) {
        try {
            LogUtil.i("url : " + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
