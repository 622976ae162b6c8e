/*
 * Runs the phone/email binding flow for an account: it loads the phone area-code list, checks
 * whether the account already has a contact bound, checks how many accounts a contact is already
 * tied to, requests a verification code and submits the bind. The methods that call the view check
 * the view first and check it again in each callback, because responses arrive after the view may
 * have detached. getVerificationCode chains the requests: a phone request goes through
 * checkBindCount before requestVerificationCode, while an email request skips the count check.
 * Each step except checkPhoneArea shows loading before its request and hides it in its callback. A
 * success callback goes on only when hideLoading returns true.
 */
package com.talnora.tc.modules.bind;

import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.network.been.BindCountResponse;
import com.talnora.tc.network.been.PhoneAreaResponse;
import com.talnora.tc.network.been.UserAuthMsgResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取绑定状态、验证码
 */

public class BindPresenter extends BasePresenter<BindContract.View> implements BindContract.Presenter {

    /**
     * Fetches the area list without a loading indicator. A failed request is ignored, so the view
     * keeps whatever area data it already had.
     */
    @Override
    public void checkPhoneArea() {
        if (isViewDetachView()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platform", "tw");
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        params.put("type", "area");

        // Uses only the platform domain, with no spare domain, so unlike the login requests below
        // there is no second host to fall back on.
        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getPlatformUrl(mView.getAty()))
                .interfaceAddr("area/listHotAndAllArea.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.logJson("checkPhoneArea", response);
                        PhoneAreaResponse phoneAreaResponse = GsonUtil.fromJson(response, PhoneAreaResponse.class);
                        // Accepts either "1000" or "e1000" as success; any other code, or a
                        // response Gson cannot parse (null), leaves the view unchanged without a
                        // message.
                        if (phoneAreaResponse != null
                                && ("1000".equals(phoneAreaResponse.getCode())
                                || "e1000".equals(phoneAreaResponse.getCode()))) {
                            mView.setPhoneArea(phoneAreaResponse);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                })
                .build();
        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.POST, false).execute();
    }

    /**
     * Entry point of the code-request chain; type "1" means binding a phone and type "0" an email,
     * and any other type gets the auth-status request but no follow-up after it. The password is
     * carried through the chain and sent only by requestVerificationCode.
     */
    @Override
    public void getVerificationCode(final String account, final String password,
                                    final String type, final String contact) {
        if (isViewDetachView()) {
            return;
        }
        // Validation happens before showLoading, so an empty field shows a toast without ever
        // showing the loading indicator.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mView.toast(getResourceString("e_twui4_t_account_pass_empty"));
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            mView.toast(getResourceString("e_twui4_t_phone_email_empty"));
            return;
        }

        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        final String timestamp = System.currentTimeMillis() + "";
        // The signature is the MD5 of appKey + timestamp + account + gameCode joined with no
        // separators; for example appKey "K", timestamp "123", account "amy" and gameCode "g" hash
        // the string "K123amyg". The same timestamp string goes into the params so the server can
        // rebuild it.
        String sign = EfunResConfiguration.getAppKey(mView.getAty()) + timestamp + account + gameCode;
        sign = EfunStringUtil.toMd5(sign, false);

        Map<String, String> params = new HashMap<>();
        params.put("loginName", account);
        params.put("gameCode", gameCode);
        params.put("timestamp", timestamp);
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        params.put("signature", sign);

        // Login requests name a preferred and a spare domain, giving the client a second host to
        // use.
        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_checkUserHasAuthMsg.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.logJson("checkBindState", response);
                        if (isViewDetachView()) {
                            return;
                        }

                        // hideLoading's return value gates the rest; when it is false the response
                        // is dropped after logging.
                        if (!mView.hideLoading()) {
                            return;
                        }

                        UserAuthMsgResponse authMsgResponse =
                                GsonUtil.fromJson(response, UserAuthMsgResponse.class);
                        if (authMsgResponse == null) {
                            return;
                        }
                        // A success code only reports the account's current bindings; a non-empty
                        // phone or email means that contact type is already bound, and the view is
                        // told via hasBind instead of a code being sent.
                        if ("1000".equals(authMsgResponse.getCode())) {
                            if ("1".equals(type)) {
                                // 绑定手机请求验证码
                                if (TextUtils.isEmpty(authMsgResponse.getPhone())) {
                                    // An account with no phone yet must still pass the per-contact
                                    // count check before a code is requested.
                                    checkBindCount(account, password, type, contact);
                                } else {
                                    mView.hasBind("1", authMsgResponse.getPhone());
                                }
                            } else if ("0".equals(type)) {
                                // 绑定邮箱请求验证码
                                if (TextUtils.isEmpty(authMsgResponse.getEmail())) {
                                    // The email branch skips checkBindCount and requests the code
                                    // directly with forceCode "1", passing an empty phone and the
                                    // contact as the email.
                                    requestVerificationCode(account, password, "1", "",
                                            contact);
                                } else {
                                    mView.hasBind("0", authMsgResponse.getEmail());
                                }
                            }
                        } else {
                            // Any non-"1000" code shows the server's message as given.
                            LogUtil.e("checkBindState fail : " + authMsgResponse.getMessage());
                            mView.toast(authMsgResponse.getMessage());
                        }
                    }

                    // A failed request clears loading and shows the time-out string whatever the
                    // cause was.
                    @Override
                    public void onError() {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                    }
                }).build();
        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.POST, false).execute();
    }

    /**
     * Checks how many accounts the contact is already bound to. It sends the contact as either
     * phone or email, depending on type, and leaves the other field empty.
     */
    private void checkBindCount(final String account, final String password,
                                final String type, final String contact) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        final String timestamp = System.currentTimeMillis() + "";

        // For type "1" with contact "0912", needPhone is "0912" and needEmail is "", so both
        // params are always present, even when empty.
        String needPhone = "";
        if ("1".equals(type)) {
            needPhone = contact;
        }
        String needEmail = "";
        if ("0".equals(type)) {
            needEmail = contact;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", needEmail);
        params.put("phone", needPhone);
        params.put("timestamp", timestamp);
        params.put("gameCode", gameCode);
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));

        // The signature is appKey + timestamp + phone + email, and one of the last two is always
        // empty; with appKey "K", timestamp "5" and phone "0912" the hashed string is "K50912".
        String sign = EfunResConfiguration.getAppKey(mView.getAty()) + timestamp
                + needPhone + needEmail;
        sign = EfunStringUtil.toMd5(sign, false);

        params.put("signature", sign);

        // Final copies are needed so the anonymous callback can pass the derived phone/email on to
        // requestVerificationCode.
        final String phoneValue = needPhone;
        final String emailValue = needEmail;
        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_loadBindCount.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.logJson("checkBindCount", response);
                        if (isViewDetachView()) {
                            return;
                        }

                        if (!mView.hideLoading()) {
                            return;
                        }

                        BindCountResponse bindCountResponse = GsonUtil
                                .fromJson(response, BindCountResponse.class);
                        if (bindCountResponse != null && "1000".equals(bindCountResponse.getCode())) {
                            // A count of "0" means the contact is free, so the code is requested;
                            // a phone goes with an empty forceCode and an email with forceCode
                            // "1". Any other count shows the server's per-type message and stops.
                            if ("1".equals(type)) {
                                // bind phone
                                if ("0".equals(bindCountResponse.getPhone())) {
                                    requestVerificationCode(account, password, "",
                                            phoneValue, emailValue);
                                } else {
                                    mView.toast(bindCountResponse.getMessage_phone());
                                }
                            } else if ("0".equals(type)) {
                                // bind email
                                if ("0".equals(bindCountResponse.getEmail())) {
                                    requestVerificationCode(account, password, "1",
                                            phoneValue, emailValue);
                                } else {
                                    mView.toast(bindCountResponse.getMessage_email());
                                }
                            }
                            // Returning here keeps the generic failure handling below from also
                            // running after a success code.
                            return;
                        }
                        // A parsed response with a non-success code shows its general message;
                        // only an unparseable (null) response is merely logged.
                        if (bindCountResponse != null) {
                            LogUtil.e("assist_loadBindCount.shtml " + bindCountResponse.getMessage());
                            mView.toast(bindCountResponse.getMessage());
                            return;
                        }
                        LogUtil.e("response is null while request assist_loadBindCount.shtml");
                    }

                    // Unlike getVerificationCode, a failed count check only hides loading and
                    // shows no message.
                    @Override
                    public void onError() {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                    }
                }).build();
        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.POST, false).execute();
    }

    /**
     * Final step that asks the server to send the code; forceCode is passed through exactly as the
     * caller chose it. Unlike the two earlier requests it sends no timestamp or signature, but it
     * does send the login password.
     */
    private void requestVerificationCode(final String account, final String password,
                                         final String forceCode,
                                         final String phone, final String email) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());

        Map<String, String> params = new HashMap<>();
        params.put("gameCode", gameCode);
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        params.put("loginName", account);
        params.put("loginPwd", password);
        params.put("phone", phone);
        params.put("email", email);
        // All seven params are always sent, with empty strings where the caller had no phone,
        // email or forceCode.
        params.put("forceCode", forceCode);

        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_loadCodeWithAccount.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.logJson("VerificationCode", response);
                        if (isViewDetachView()) {
                            return;
                        }

                        if (!mView.hideLoading()) {
                            return;
                        }

                        BaseResponse baseResponse =
                                GsonUtil.fromJson(response, BaseResponse.class);
                        // The server's message is shown on success and on failure alike; on "1000"
                        // the view is also told first, through getVerificationCodeSucceed, that
                        // the code was sent.
                        if (baseResponse != null) {
                            if ("1000".equals(baseResponse.getCode())) {
                                mView.getVerificationCodeSucceed();
                            }
                            mView.toast(baseResponse.getMessage());
                        }
                    }

                    // A failed code request only clears loading, with no toast, matching
                    // checkBindCount.
                    @Override
                    public void onError() {
                        if (isViewDetachView()) {
                            return;
                        }

                        mView.hideLoading();
                    }
                }).build();
        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.POST, false).execute();
    }

    /**
     * Submits the verification code together with the email and phone used when requesting it;
     * there is no bound-state check here, as the server decides.
     */
    @Override
    public void bind(String correctAccount, String verifyCode, final String email, final String phone) {
        if (isViewDetachView()) {
            return;
        }

        // Only the account and code are validated; email and phone may be empty, since only one of
        // them applies to a given bind.
        if (TextUtils.isEmpty(correctAccount)) {
            mView.toast(getResourceString("e_twui4_t_account_pass_empty"));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            mView.toast(getResourceString("e_twui4_t_verify_empty"));
            return;
        }

        mView.showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(mView.getAty()));
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        // A timestamp is sent, but this request carries no signature.
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("code", verifyCode);
        params.put("loginName", correctAccount);
        params.put("email", email);
        params.put("phone", phone);

        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_bind.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.logJson("assist_bind", response);
                        if (isViewDetachView()) {
                            return;
                        }
                        if (!mView.hideLoading()) {
                            return;
                        }
                        BaseResponse baseResponse =
                                GsonUtil.fromJson(response, BaseResponse.class);
                        if (baseResponse == null) {
                            return;
                        }
                        // On "1000" the server's message goes to bindSucceed rather than to a
                        // toast, and the method returns so the failure log is skipped.
                        if ("1000".equals(baseResponse.getCode())) {
                            mView.bindSucceed(baseResponse.getMessage());
                            return;
                        }
                        LogUtil.e("assist_bind fail : " + baseResponse.getMessage());
                        mView.toast(baseResponse.getMessage());
                    }

                    // As in getVerificationCode, a failure hides loading and shows the time-out
                    // string.
                    @Override
                    public void onError() {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                    }
                })
                .build();
        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.POST, false).execute();
    }
}
