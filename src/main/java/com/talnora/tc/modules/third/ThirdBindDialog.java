/*
 * Shows a modal form where the user enters an existing account and password to link with a
 * third-party login id, validates the input locally, and sends the link request as an asynchronous
 * command. The platform type and third-party id come from the constructor and are stored before
 * init builds the layout. A successful response clears auto-login data, saves the entered
 * credentials, logs a per-platform tracking event and closes the dialog; other responses show a
 * toast or only write a log line. Responses that arrive after the dialog has stopped showing are
 * ignored.
 */
package com.talnora.tc.modules.third;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.tc.R;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BaseDialog;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;

public class ThirdBindDialog extends BaseDialog {

    /**
     * This is the platform key passed to the bind command and matched in the tracking switch.
     */
    private String type;
    private String thirdId;

    public ThirdBindDialog(Activity aty, String type, String thirdId) {
        super(aty);
        this.type = type;
        this.thirdId = thirdId;
        // The fields are set before init, which wires up the confirm button that reads them.
        init();
    }

    private void init() {
        // Outside taps do not close the dialog; closing is left to tb_back and to a successful
        // bind.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires requestFeature to be called before setContentView, so this line must
        // stay ahead of the content setup below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The size comes from dimension resources, and the int cast drops any fractional pixels.
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.e_twui4_dialog_third_bind, null);
        setContentView(view, params);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getResourceString("e_twui4_manage_bind"));

        TextView tb_confirm = (TextView) view.findViewById(R.id.tb_confirm);
        tb_confirm.setText(getResourceString("e_twui4_tbind_confirm"));

        view.findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LinearLayout tb_account = (LinearLayout) view.findViewById(R.id.tb_account_layout);
        TextView hint = (TextView) tb_account.findViewById(R.id.hint);
        hint.setText(getResourceString("e_twui4_efun_account"));

        final EditText account = (EditText) tb_account.findViewById(R.id.account);
        account.setHint(getResourceString("e_twui4_account_hint"));

        View tb_password = view.findViewById(R.id.tb_password_layout);
        // The same hint variable is reused for the password row's label.
        hint = (TextView) tb_password.findViewById(R.id.hint);
        hint.setText(getResourceString("e_twui4_password"));

        final EditText password = (EditText) view.findViewById(R.id.tb_password_layout).findViewById(R.id.password);
        password.setHint(getResourceString("e_twui4_password_hint"));

        CheckBox eye = (CheckBox) view.findViewById(R.id.tb_password_layout).findViewById(R.id.eye);
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the eye box shows the password as plain text, and unchecking it masks
                // the password again.
                if (isChecked) { //明文显示密码
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else { //暗文显示密码
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        tb_account.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear button sits in the account row but empties both fields and puts focus
                // back on the account field.
                account.setText("");
                password.setText("");
                account.requestFocus();
            }
        });

        view.findViewById(R.id.tb_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed first, so surrounding spaces never count toward the
                // format or length checks.
                String username = account.getText().toString().trim();
                String psd = password.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(psd)) {
                    toast(ResourceUtil.getString(EfunResConfiguration.mContext, "e_twui4_t_account_pass_empty"));
                } else if (!username.matches("^[a-zA-Z]\\w{5,17}$")) {
                    toast(ResourceUtil.getString(EfunResConfiguration.mContext, "e_twui4_t_account_format"));
                } else if (username.toLowerCase().matches("^(efun|yh)[\\w\\W]{1,46}$")) {
                    toast(ResourceUtil.getString(EfunResConfiguration.mContext, "e_twui4_t_account_format2"));
                } else if (psd.length() < 6 || psd.length() > 18) {
                    toast(ResourceUtil.getString(EfunResConfiguration.mContext, "e_twui4_t_password_format"));
                } else {
                    bindThirdIdWithEfunAccount(thirdId, type, username,psd);
                }
            }
        });
    }

    /**
     * 现有效账号绑定
     *
     * @param thirdPlateId   第三方登录返回的userId
     * @param thirdPlate     平台类型：fb：Facebook登入，google：Google登入，baha：巴哈登入，mac：设备
     * @param account        效用账号
     */
    private void bindThirdIdWithEfunAccount(String thirdPlateId, final String thirdPlate, final String account, final String psd) {
        String advertName = DataHelper.getAdvertisersName(getContext());
        String partnerName = DataHelper.getPartnerName(getContext());
        // The empty string and "android" are passed to the command exactly as given.
        EfunBindCmd bindCmd = new EfunBindCmd(getContext(), thirdPlateId, account, psd, "", thirdPlate, "android",advertName,partnerName);
        bindCmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(getContext()));
        bindCmd.setSparedUrl(DomainHelper.getLoginSpareUrl(getContext()));
        bindCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                LogUtil.logJson(cmd.getResponse());
                // Results that arrive after the dialog is dismissed are dropped without any toast.
                if (isShowing()) {
                    ThirdBindResponse entity = GsonUtil
                            .fromJson(cmd.getResponse(), ThirdBindResponse.class);
                    // A missing body or a blank code is treated the same as a network time-out.
                    if (entity == null || TextUtils.isEmpty(entity.getCode())) {
                        toast(ResourceUtil.getString(EfunResConfiguration.mContext, "e_twui4_t_time_out"));
                    } else if ("1000".equals(entity.getCode())) {
                        // The stored auto-login data is cleared before the bound account's
                        // credentials are saved.
                        DataHelper.clearAutoLoginInfo(getContext());
                        DataHelper.saveAccountInfo(getContext(), account, psd);
                        // Any platform key outside these four skips tracking, but the success
                        // toast and close still happen.
                        switch (thirdPlate) {
                            case "fb":
                                TrackUtil.eventLog(getContext(), "fbBind", String.valueOf(entity.getUserid()), entity.getSign());
                                break;
                            case "baha":
                                TrackUtil.eventLog(getContext(), "bahaBind", String.valueOf(entity.getUserid()), entity.getSign());

                                break;
                            case "google":
                                TrackUtil.eventLog(getContext(), "gooBind", String.valueOf(entity.getUserid()), entity.getSign());

                                break;
                            case "mac":
                                TrackUtil.eventLog(getContext(), "deviceBind", String.valueOf(entity.getUserid()), entity.getSign());

                                break;
                        }
                        toast(ResourceUtil.getString(EfunResConfiguration.mContext, "e_twui4_bind_success"));
                        cancel();
                    } else if (TextUtils.isEmpty(entity.getMessage())) {
                        LogUtil.e("bindThirdIdWithEfunAccount fail without message!");
                    } else {
                        LogUtil.e("bindThirdIdWithEfunAccount fail : " + entity.getMessage());
                        toast(entity.getMessage());
                    }
                }
            }
        });
        // The command runs asynchronously with EfunResConfiguration.mContext rather than the
        // dialog's context.
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, bindCmd);
    }
}
