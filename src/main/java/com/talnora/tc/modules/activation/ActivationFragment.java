/*
 * Shows an activation-code screen. "Receive" either fills in a locally made code or opens a web
 * page, and "confirm" sends the entered code to the server. Before sending, confirm requires
 * `WRITE_EXTERNAL_STORAGE`: the first time, an explanation dialog is shown, and the system request
 * is used after that. The permission result comes back through `onRequestPermissionsResult`, which
 * either sends the code or shows the dialog again. The `ramdomCode` field links the receive button
 * to sending: it decides whether the code is marked as generated. A success code marks the device
 * activated and pops this fragment off the back stack.
 */
package com.talnora.tc.modules.activation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.R;
import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.widget.ConfirmButton;
import com.talnora.tc.widget.MessageDialog;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ActivationFragment extends BaseFragment {

    public static final String FLAG = "Flag_Activation";
    /**
     * This `Efun.db` key records that the explanation dialog has already been shown once, so later
     * attempts go straight to the system permission request.
     */
    private static final String PERMISSION_PREDIALOG_SHOWED_ACTIVATION = "permission_predialog_showed_activation";
    /**
     * Only results that carry this request code are handled in `onRequestPermissionsResult`.
     */
    private static final int PERMISSION_REQUEST_CODE_ACTIVATION = 23;

    private EditText mActivationCode;
    /**
     * This holds the last locally generated code. It is null until "receive" is tapped in random
     * mode, and it is compared with the entered text to set `codeType`.
     */
    private String ramdomCode;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_activation;
    }

    @Override
    protected void initViews() {
        mActivationCode = (EditText) mLayout.findViewById(R.id.activation_code);

        mLayout.findViewById(R.id.activation_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In random mode, ten `SecureRandom` digits from 0 to 9 are joined as text, so
                // leading zeros are kept (for example "0384719265"). Putting the code into the
                // field means confirm sends it as `codeType` "1" unless the user edits it.
                if (ActivationHelper.isRandomActivation(getContext())) {
                    StringBuffer buffer = new StringBuffer();
                    SecureRandom random = new SecureRandom();
                    for (int i = 0; i < 10; i++) {
                        buffer.append("" + random.nextInt(10));
                    }
                    ramdomCode = buffer.toString();
                    mActivationCode.setText(ramdomCode);

                } else {
                    LogUtil.i("ActivationFragment", "使用旧版本预热功能");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // This uses the static `EfunResConfiguration.mContext`, not the fragment's
                    // context. If the resource is empty, the built-in URL is used, and the game
                    // code is appended with no encoding.
                    String yureUrl = EfunResourceUtil.findStringByName(EfunResConfiguration.mContext, "yureUrl");
                    if(TextUtils.isEmpty(yureUrl)){
                        yureUrl = "https://www.gamesite.example/skipLink/index.html?gameCode=";
                    }
                    Uri content_url = Uri.parse(yureUrl + EfunResConfiguration.getGameCode(EfunResConfiguration.mContext));
                    intent.setData(content_url);
                    getActivity().startActivity(intent);
                }
            }
        });

        mLayout.findViewById(R.id.activation_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

        localization();
    }

    private void localization() {
        // Labels are replaced from resources only when the language is not Traditional Chinese;
        // otherwise the layout's own texts stay.
        if (!ResourceUtil.isTraditionalChinese(getContext())) {
            ((TextView) mLayout.findViewById(R.id.activation_label)).setText(getString("e_twui4_activation_code"));
            ((TextView) mLayout.findViewById(R.id.activation_receive)).setText(getString("e_twui4_activation_fetch"));
            ((ConfirmButton) mLayout.findViewById(R.id.activation_confirm)).setText(getString("e_twui4_enter_game"));
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * If the permission is already granted, the code is sent at once. Otherwise nothing is sent
     * here, and sending waits for the permission result.
     */
    private void checkPermission() {
        boolean permission = false;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //已有权限
            permission = true;

        } else {
            boolean preDialogShown = EfunDatabase.getSimpleBoolean(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED_ACTIVATION);
            if (preDialogShown) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_ACTIVATION);
            } else {
                showPermissionDialog();
                // The flag is saved right after the dialog opens, not when the user answers it, so
                // even a cancelled dialog is never shown again on this path.
                EfunDatabase.saveSimpleInfo(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED_ACTIVATION, true);
            }
        }

        if (permission) {
            activation(mActivationCode.getText().toString().trim());
        }
    }

    private void showPermissionDialog() {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(getString("e_twui4_pd_pre_content_activation"));
        dialog.setLeftButton(getString("e_twui4_pd_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setRightButton(getString("e_twui4_pd_goon"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is made before the dialog is cancelled, and its outcome arrives in
                // `onRequestPermissionsResult`.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_ACTIVATION);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("ActivationFragment onRequestPermissionsResult");
        if (requestCode == PERMISSION_REQUEST_CODE_ACTIVATION) {
            // An empty result array, such as from an interrupted request, is ignored. A denial
            // shows the explanation dialog again, so each denial leads back to it.
            if (grantResults != null && grantResults.length >= 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    activation(mActivationCode.getText().toString().trim());
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    private void activation(String s) {

        // The trimmed input is checked, so a code of only spaces also gets the empty-code toast
        // and sends no request.
        if (TextUtils.isEmpty(s)) {
            toast(getString("e_twui4_t_activation_empty"));
            return;
        }

        String codeType = "1";
        // `codeType` is "1" only when the input exactly matches the last generated code. It is "0"
        // for typed or edited codes, and also while `ramdomCode` is still null.
        if (!s.equals(ramdomCode)) {
            codeType = "0";
        }

        String gameCode = EfunResConfiguration.getGameCode(getContext());
        String language = EfunResConfiguration.getSDKLanguage(getContext());
        String timestamp = System.currentTimeMillis() + "";
        // The activity code is the game code plus the literal "whitelist"; for example, game code
        // "abc" gives "abcwhitelist".
        String activityCode = gameCode + "whitelist";
        String equipmentCode = EfunLocalUtil.getLocalAndroidId(getContext());
        String mac = EfunLocalUtil.getLocalMacAddress(getContext());
        String imei = EfunLocalUtil.getLocalImeiAddress(getContext());
        // The signature is the MD5 of app key, timestamp, code, device id, game code and
        // `codeType` joined with no separators, in that order. Changing the order or any of these
        // values changes the signature, and the same timestamp string is also sent as a parameter.
        String signature = EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(getContext()) + timestamp + s + equipmentCode + gameCode + codeType, false);

        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("equipmentCode", equipmentCode);
        // The parameter key is spelled "activaTion" exactly as written.
        params.put("activaTion", s);
        params.put("gameCode", gameCode);
        params.put("language", language);
        params.put("signature", signature);
        params.put("codeType", codeType);
        params.put("activityCode", activityCode);
        params.put("mac", mac);
        params.put("imei", imei);

        // The request goes to the login preferred domain, with the spare domain as the second
        // choice, at the `standard_preheatUsers.shtml` path.
        RequestBeen bean = new RequestBeen.Builder().preferredDomain(DomainHelper.getLoginPreferredUrl(getContext()))
                .spareDomain(DomainHelper.getLoginSpareUrl(getContext()))
                .interfaceAddr("standard_preheatUsers.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.logJson("activation", result);
                        BaseResponse response = GsonUtil.fromJson(result, BaseResponse.class);
                        // The server message is shown for every response that has a code, whether
                        // it succeeded or not. Only "1000", "1006" and "2000" count as success. A
                        // response with no code, or one that cannot be parsed, gets the same
                        // time-out toast as a network error.
                        if (response != null && !TextUtils.isEmpty(response.getCode())) {
                            toast(response.getMessage());
                            boolean code_true = "1000".equals(response.getCode()) || "1006".equals(response.getCode()) || "2000".equals(response.getCode());
                            if (code_true) {
                                ActivationHelper.alreadyActivation(getContext());
                                // After the activated state is saved, popping the back stack
                                // leaves this screen.
                                getFragmentManager().popBackStack();
                            }
                        } else {
                            toast(getString("e_twui4_t_time_out"));
                        }
                    }

                    @Override
                    public void onError() {
                        toast(getString("e_twui4_t_time_out"));
                    }
                }).build();

        HttpRequestClient.newCall(bean, getContext(), HttpRequestClient.Request.POST, false).execute();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
