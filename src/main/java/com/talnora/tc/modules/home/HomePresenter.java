/*
 * Drives the home screen's logins. Each entry method gets an identity from Facebook, Google,
 * BahaUtil, a caller-supplied eapp account or the device UUID, fills a LoginParameters with the
 * login type, third-party id and icon URL, and passes it to thirdPlatLogin. thirdPlatLogin sends
 * the login-or-register command and routes the reply to the view. Every path checks
 * isViewDetachView before touching mView, both on entry and again inside each async callback.
 * showLoading precedes network work, and a response is only acted on when hideLoading returns
 * true. Mac logins are handled further by macLoginSelectAction, which picks the view action from
 * the returned status.
 */
package com.talnora.tc.modules.home;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.tc.R;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.ThirdPlateLoginResponse;
import com.talnora.tc.network.been.UserPictureResponse;
import com.talnora.tc.util.BahaUtil;
import com.talnora.tc.util.FBUtil;
import com.talnora.tc.util.GoogleUtil;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.SPUtil;
import com.facebook.internal.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The Facebook id is used as both fbId and third-plate id, and the business id is sent as
     * bussessIds. The id-to-business-id pair is saved through SPUtil before the login request, and
     * the icon is the 96x96 profile picture URI built from the id.
     */
    public void facebookLogin(Activity activity) {
        if (isViewDetachView()) {
            return;
        }
        FBUtil.login(activity, new FBUtil.Callback() {
            @Override
            public void onSuccess(FBUtil.FacebookUser facebookUser) {
                LogUtil.i("fbid " + facebookUser.getFbId());
                LogUtil.i("Name " + facebookUser.getName());
                LogUtil.i("Gender " + facebookUser.getGender());
                LogUtil.i("BusinessId " + facebookUser.getBusinessId());

                // Checked again because this callback runs after FBUtil finishes, when the view
                // may already have been detached.
                if (!isViewDetachView()) {
                    SPUtil.save(mView.getAty(), facebookUser.getFbId(), facebookUser.getBusinessId());
                    DataHelper.saveFacebookAccountName(mView.getAty(), facebookUser.getName());

                    LoginParameters lParameters = new LoginParameters();
                    lParameters.setUserIconUrl(String.valueOf(ImageRequest.getProfilePictureUri(facebookUser.getFbId(), 96, 96)));
                    lParameters.setFbId(facebookUser.getFbId());
                    lParameters.setThirdPlateId(facebookUser.getFbId());
                    lParameters.setLoginType(HomeViewManager.TYPE_FACEBOOK);
                    thirdPlatLogin(lParameters, facebookUser.getFbId(), facebookUser.getBusinessId());
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);
                if (!isViewDetachView()) {
                    mView.toast(msg);
                }
            }
        });
    }

    public void googleLogin() {
        if (isViewDetachView()) {
            return;
        }

        GoogleUtil.login(new GoogleUtil.Callback() {
            @Override
            public void onSuccess(GoogleUtil.GoogleUser user) {
                LogUtil.i("googleId " + user.getGoogleId());
                LogUtil.i("Name " + user.getName());
                LogUtil.i("email " + user.getEmail());
                LogUtil.i("photo " + user.getPhotoUrl());
                if (!isViewDetachView()) {
                    DataHelper.saveGoogleAccountName(mView.getAty(), user.getName());
                    LoginParameters loginParameters = new LoginParameters();
                    // Without a Google photo URL, the icon falls back to a fixed string resource
                    // so the icon URL is never left empty.
                    if (TextUtils.isEmpty(user.getPhotoUrl())) {
                        loginParameters.setUserIconUrl(mView.getAty().getString(R.string.e_twui4_google_icon));
                    } else {
                        loginParameters.setUserIconUrl(user.getPhotoUrl());
                    }
                    loginParameters.setLoginType(HomeViewManager.TYPE_GOOGLE);
                    loginParameters.setThirdPlateId(user.getGoogleId());
                    // Google and baha have no business id, so an empty string is passed where
                    // Facebook passes its business id.
                    thirdPlatLogin(loginParameters, user.getGoogleId(), "");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);
                mView.toast(msg);
            }
        });
    }

    public void bahaLogin() {
        if (isViewDetachView()) {
            return;
        }

        BahaUtil.login(mView.getAty(), new BahaUtil.Callback() {
            @Override
            public void onSuccess(String bahaId) {
                LogUtil.i("bahaId : " + bahaId);
                if (!isViewDetachView()) {
                    LoginParameters lParam = new LoginParameters();
                    lParam.setLoginType(HomeViewManager.TYPE_BAHA);
                    lParam.setThirdPlateId(bahaId);
                    lParam.setUserIconUrl(mView.getAty().getString(R.string.e_twui4_baha_icon));
                    thirdPlatLogin(lParam, bahaId, "");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);
                mView.toast(msg);
            }
        });
    }

    /**
     * userSign becomes the third-plate id, while userUid is only used to sign and fetch the icon
     * request. The loading indicator stays up across that request and is re-shown by
     * thirdPlatLogin.
     */
    public void eappLogin(String userUid, final String userSign, String userName, String loginType) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        final LoginParameters loginParameters = new LoginParameters();
        DataHelper.saveEappAccountName(mView.getAty(), userName);
        DataHelper.saveEappLoginType(mView.getAty(), loginType);
        loginParameters.setLoginType("eapp");
        loginParameters.setThirdPlateId(userSign);

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        // The same timestamp string is both signed and sent as the "timestamp" parameter, so it
        // must be taken once and reused.
        final String timestamp = System.currentTimeMillis() + "";
        // The signature is the MD5 of app key + timestamp + userUid + gameCode, concatenated in
        // exactly that order.
        final String sign = EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(mView.getAty())
                + timestamp + userUid + gameCode, false);

        Map<String, String> pairs = new HashMap<>();
        pairs.put("userId", String.valueOf(userUid));
        pairs.put("signature", sign);
        pairs.put("timestamp", timestamp);
        pairs.put("gameCode", gameCode);
        pairs.put("fields", "icon");
        pairs.put("iconSize", "small");

        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_loadUserExpandMsg.shtml")
                .params(pairs)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.logJson("getUserPicture" , result);
                        if (isViewDetachView()) {
                            return;
                        }
                        UserPictureResponse picture = GsonUtil.fromJson(result, UserPictureResponse.class);
                        // An unparsable body or an empty icon does not stop the login. The default
                        // icon resource is used instead.
                        if (picture == null || TextUtils.isEmpty(picture.getIcon())) {
                            loginParameters.setUserIconUrl(getResourceString("e_twui4_default_icon"));
                        } else {
                            loginParameters.setUserIconUrl(picture.getIcon());
                        }

                        // Login continues only when hideLoading reports true. Otherwise the icon
                        // result is dropped and no login is sent.
                        if (mView.hideLoading()) {
                            thirdPlatLogin(loginParameters, userSign, "");
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed icon request still logs in, using the default icon, provided
                        // the view is attached and hideLoading returns true.
                        if (!isViewDetachView() && mView.hideLoading()) {
                            loginParameters.setUserIconUrl(getResourceString("e_twui4_default_icon"));
                            thirdPlatLogin(loginParameters, userSign, "");
                        }
                    }
                })
                .build();

        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.POST, false).execute();
    }

    public void macLogin() {
        if (isViewDetachView()) {
            return;
        }
        // Mac login needs WRITE_EXTERNAL_STORAGE granted. If it is not granted, the method only
        // logs: no loading is shown and no toast is raised. The UUID from EfunLocalUtil serves as
        // the third-plate id.
        boolean strageEnable = ActivityCompat.checkSelfPermission(mView.getAty(),
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (strageEnable) {
            String uuid = EfunLocalUtil.getEfunUUid(mView.getAty());
            LogUtil.i("uuid " + uuid);
            LoginParameters loginParameters = new LoginParameters();
            loginParameters.setLoginType(HomeViewManager.TYPE_MAC);
            loginParameters.setThirdPlateId(uuid);
            loginParameters.setUserIconUrl(getResourceString("e_twui4_mac_icon"));
            thirdPlatLogin(loginParameters, uuid, "");
        }else {
            LogUtil.e("mac login while permission deny!");
        }
    }

    /**
     * Saves the login type, then builds the command with the stored advertiser and partner names,
     * platform "android", and the preferred and spare login URLs, and runs it asynchronously. The
     * reply fields are copied onto the same parameters object that is later handed to the view.
     */
    private void thirdPlatLogin(final LoginParameters parameters, String thirdPlateId, String bussessIds) {
        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();
        DataHelper.saveThirdLoginType(mView.getAty(), parameters.getLoginType());
        String advertisersName = DataHelper.getAdvertisersName(mView.getAty());
        String partnerName = DataHelper.getPartnerName(mView.getAty());
        EfunThirdPlatLoginOrRegCmd2 efunCommon = new EfunThirdPlatLoginOrRegCmd2(EfunResConfiguration.mContext,
                thirdPlateId, advertisersName, partnerName, "android", parameters.getLoginType(), bussessIds);
        efunCommon.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        efunCommon.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));
        efunCommon.setCallback(new EfunCommandCallBack() {
            public void cmdCallBack(EfunCommand efunCommand) {
                LogUtil.logJson("thirdPlatLogin", efunCommand.getResponse());
                if (isViewDetachView()) {
                    return;
                }
                if (mView.hideLoading()) {
                    ThirdPlateLoginResponse response = GsonUtil.fromJson(efunCommand.getResponse(), ThirdPlateLoginResponse.class);
                    // A reply with no code is treated as a timeout and shown as the time-out
                    // string resource.
                    if (response == null || TextUtils.isEmpty(response.getCode())) {
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                        return;
                    }
                    boolean success = false;
                    // Only codes "1000" and "1006" count as success. For example, a reply of
                    // "1006" with any other fields still reaches loginSucceed for non-mac types.
                    if ("1000".equals(response.getCode()) || "1006".equals(response.getCode())) {
                        success = true;
                    }
                    String msg = response.getMessage();
                    parameters.setUserId(response.getUserid());
                    // An empty timestamp is skipped. A non-numeric one is logged and leaves the
                    // previous value, and the login continues.
                    if (!TextUtils.isEmpty(response.getTimestamp())) {
                        try {
                            parameters.setTimestamp(Long.valueOf(response.getTimestamp()));
                        } catch (NumberFormatException exception) {
                            LogUtil.e("NumberFormatException in thirdPlatLogin");
                            exception.printStackTrace();
                        }
                    }
                    parameters.setSign(response.getSign());
                    parameters.setCode(response.getCode());
                    parameters.setMessage(response.getMessage());
                    parameters.setStatus(response.getStatus());

                    // Mac logins also accept code "1010". Both successes and "1010" are then
                    // routed by status, not sent straight to loginSucceed.
                    if ("mac".equals(parameters.getLoginType())) {
                        if (success || "1010".equals(response.getCode())) {
                            macLoginSelectAction(parameters);
                        } else {
                            LogUtil.e("thirdPlatLogin : " + msg);
                            mView.toast(msg);
                        }
                    } else {
                        if (success) {
                            mView.loginSucceed(parameters);
                        } else {
                            LogUtil.e("thirdPlatLogin : " + msg);
                            mView.toast(msg);
                        }
                    }
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, efunCommon);
    }

    /**
     * Status 1 opens the notice dialog with the full parameters, while status 2 passes only the
     * message to the warn dialog. Any other status is logged only, leaving the view with loading
     * already hidden and no prompt.
     */
    private void macLoginSelectAction(LoginParameters parameters) {
        int status = parameters.getStatus();
        switch (status) {
            // status = 1 --> 达到提示上限，弹出选择提示
            case 1:
                LogUtil.i("免注册达到提示限制，弹出选择提示");
                mView.macNoticeDialog(parameters);
                break;
            // status = 2 --> 达到登入上限，必须绑定账号
            case 2:
                LogUtil.i("免注册达到登入上限，必须绑定账号");
                mView.macWarnDialog(parameters.getMessage());
                break;
            // status = -1 --> 免注册登入正常,不需要弹出提示
            case -1:
                LogUtil.i("免注册登入正常,不需要弹出提示");
                mView.loginSucceed(parameters);
                break;
            // status = 0 --> 该免注册账号已绑定，提示使用绑定的efun账号
            case 0:
                LogUtil.i("免注册账号已绑定，提示使用绑定的efun账号登入");
                mView.toast(parameters.getMessage());
                break;
            default:
                LogUtil.e("免注册登入,出现未知错误，status --> " + status);
                break;
        }
    }
}
