/*
 * Wraps the Facebook proxy in static methods so screens can sign a user in, or link an account,
 * and get a FacebookUser back through one Callback. One proxy instance lives in a static field.
 * init creates it, and login and bind create it lazily if init was skipped. onActivityResult and
 * onDestroy forward to that same instance and do nothing before it exists. Login chains three
 * asynchronous steps (sign-in, profile fetch, business-id request) and reports success only after
 * the last one, while bind stops after sign-in. A cancel or error at any step ends in
 * callback.onFail.
 */
package com.talnora.tc.util;

import android.app.Activity;
import android.content.Intent;

import com.facebook.efun.EfunFacebookProxy;

/**
 * FB 账号相关
 */
public class FBUtil {
    /**
     * Null until init, login or bind runs; once set it is reused for all later calls, even ones
     * made with a different Activity.
     */
    private static EfunFacebookProxy mEfunFacebookProxy;

    public static void init(Activity activity) {
        mEfunFacebookProxy = new EfunFacebookProxy(activity);
    }

    /**
     * The host Activity must forward its onActivityResult here so the proxy can finish a sign-in
     * it started; if no proxy exists yet, the result is dropped.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mEfunFacebookProxy != null) {
            mEfunFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onDestroy(Activity activity) {
        if (mEfunFacebookProxy != null) {
            mEfunFacebookProxy.onDestroy(activity);
        }
    }

    /**
     * 登录
     *
     * @param activity
     * @param callback
     */
    public static void login(final Activity activity, final Callback callback) {
        if (mEfunFacebookProxy == null) {
            LogUtil.w("should call FBUtil.init() in Activity.onCreate !");
            mEfunFacebookProxy = new EfunFacebookProxy(activity);
        }
        // Step one of three: sign in. A cancel here reaches the caller as onFail("Cancel"), the
        // same method used for errors.
        mEfunFacebookProxy.fbLogin(activity,
                new EfunFacebookProxy.EfunFbLoginCallBack() {
                    @Override
                    public void onCancel() {
                        callback.onFail("Cancel");
                    }

                    @Override
                    public void onError(String error) {
                        callback.onFail(error);
                    }

                    @Override
                    public void onSuccess(final EfunFacebookProxy.User user) {
                        // 获取个人信息
                        mEfunFacebookProxy.getMyProfile(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {
                            @Override
                            public void onCancel() {
                                callback.onFail("Cancel");
                            }

                            @Override
                            public void onError(String error) {
                                callback.onFail(error);
                            }

                            @Override
                            public void onSuccess(final EfunFacebookProxy.User user) {
                                // businessId
                                mEfunFacebookProxy.requestBusinessId(activity, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
                                    @Override
                                    public void onError() {
                                        callback.onFail("error while request businessId");
                                    }

                                    @Override
                                    public void onSuccess(String businessId) {
                                        // The result combines the businessId from step three with
                                        // the profile fields; this is the only path that sets
                                        // businessId.
                                        FacebookUser facebookUser = new FacebookUser();
                                        facebookUser.setBusinessId(businessId);
                                        facebookUser.setFbId(user.getUserId());
                                        facebookUser.setName(user.getName());
                                        facebookUser.setGender(user.getGender());
                                        callback.onSuccess(facebookUser);
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Same sign-in as login but stops after step one, so the FacebookUser passed to onSuccess has
     * a null businessId.
     */
    public static void bind(final Activity activity, final Callback callback) {
        if (mEfunFacebookProxy == null) {
            LogUtil.w("should call FBUtil.init() in Activity.onCreate !");
            mEfunFacebookProxy = new EfunFacebookProxy(activity);
        }
        mEfunFacebookProxy.fbLogin(activity,
                new EfunFacebookProxy.EfunFbLoginCallBack() {
                    @Override
                    public void onCancel() {
                        callback.onFail("Cancel");
                    }

                    @Override
                    public void onError(String error) {
                        callback.onFail(error);
                    }

                    @Override
                    public void onSuccess(final EfunFacebookProxy.User user) {
                        FacebookUser facebookUser = new FacebookUser();
                        facebookUser.setFbId(user.getUserId());
                        facebookUser.setName(user.getName());
                        facebookUser.setGender(user.getGender());
                        callback.onSuccess(facebookUser);
                    }
                });
    }

    public interface Callback {
        void onSuccess(FacebookUser facebookUser);

        void onFail(String error);
    }


    /**
     * Plain holder filled by login or bind; fields the taken path does not set stay null.
     */
    public static class FacebookUser {
        private String name;        //用户姓名
        private String fbId;        //Facebook用户标识
        private String gender;      //性别
        private String businessId;  //businessId

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }
    }
}
