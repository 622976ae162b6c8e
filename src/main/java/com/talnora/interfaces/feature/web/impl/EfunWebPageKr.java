/*
 * The Korean implementation. It opens URLs in a Custom Tab and treats the next onResume as the
 * user's return, which triggers the stored callback's onFinish. Official-site and activity pages
 * take their base URL from the "application" switch's raw JSON and add platform, login and role
 * parameters. Pop-window shows a permission dialog, while announcement, ad wall and comment work
 * as in the default implementation. webviewCallback and mCustomTabsOpened are the state shared
 * between openWebView, the switch callback and onResume.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.inter.EfunManager;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchApplicationBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunWebPageKr extends EfunBaseProduct implements IEfunWebPage {

    private static final String tag = EfunWebPageKr.class.getSimpleName();

    /**
     * Overwritten by every openWebView call, so only the latest request's callback is finished by
     * onResume or by a later switch response.
     */
    private EfunWebviewCallback webviewCallback;
    /**
     * Set just before a Custom Tab launches. onResume clears it and fires onFinish once, so
     * resumes without a tab finish nothing.
     */
    private boolean mCustomTabsOpened = false;

    @Override
    public void openWebView(final Activity activity, final EfunWebPageEntity efunWebPageEntity) {
        webviewCallback = efunWebPageEntity.getCallback();
        if (EfunWebPageEntity.EfunWebPageType.DEFAULT == efunWebPageEntity.getWebPageType()){
            String webUrl = efunWebPageEntity.getWebUrl();
            // An empty URL finishes the request at once, without opening a tab.
            if (TextUtils.isEmpty(webUrl)){
                EfunLogUtil.logI(tag,"打开的url为空");
                if (null != webviewCallback){
                    webviewCallback.onFinish();
                }
                return;
            }
            // Set before launchUrl so that the resume after the user leaves the tab reports
            // finish.
            mCustomTabsOpened = true;
            EfunLogUtil.logI(tag,"打开的url = "+webUrl);
            EfunLogUtil.logI(tag,"mCustomTabsOpened = "+mCustomTabsOpened);

            // enableUrlBarHiding lets the tab hide its URL bar while scrolling.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(activity, Uri.parse(webUrl));
        }else if (EfunWebPageEntity.EfunWebPageType.POP_WINDOW == efunWebPageEntity.getWebPageType()){
            PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
                @Override
                public void onFinish() {
                    if (null != webviewCallback){
                        webviewCallback.onFinish();
                    }
                }
            });
        }else if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType() || EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()){
            // The page URL comes back through this callback. Every failure path calls onFinish, so
            // the caller still gets a finish signal.
            EfunSwitchHelper.switchInitByTypeNames(activity, "application", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters switchParameters) {
                    SwitchApplicationBean switchApplicationBean = switchParameters.getSwitchApplicationBean();
                    if (switchApplicationBean == null){
                        EfunLogUtil.logI(tag,"application统一开关返回SwitchApplicationBean为空");
                        if (null != webviewCallback){
                            webviewCallback.onFinish();
                        }
                        return;
                    }
                    String rawDate = switchApplicationBean.getRawdata();
                    if(TextUtils.isEmpty(rawDate)){
                        EfunLogUtil.logI(tag,"SwitchApplicationBean返回rawdata为空");
                        if (null != webviewCallback){
                            webviewCallback.onFinish();
                        }
                        return;
                    }
                    EfunLogUtil.logI(tag,"rawDate ： "+rawDate);
                    try {
                        // rawdata is expected to be a JSON object that holds "officialWebsite"
                        // and/or "activityUrl" objects, each with a "url" string.
                        JSONObject rawJson = new JSONObject(rawDate);
                        String jsonObjName;
                        if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType()){
                            jsonObjName = "officialWebsite";
                        }else if (EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()){
                            jsonObjName = "activityUrl";
                        }else {
                            EfunLogUtil.logI(tag,"没有找到OFFICIAL_WEBSITE或ACTIVITIES以外的配置");
                            return;
                        }
                        JSONObject officialWebsite = rawJson.optJSONObject(jsonObjName);
                        if (null != officialWebsite){
                            String url =officialWebsite.optString("url");
                            if (!TextUtils.isEmpty(url)){
                                String userId = efunWebPageEntity.getRoleId();
                                String serverCode = efunWebPageEntity.getServerCode();
                                String gameCode = EfunResConfiguration.getGameCode(activity);
                                String platform;
                                // Platform is "qkr" when isViolation is true and "kr" otherwise.
                                if (EfunConfigUtil.isViolation(activity)){
                                    platform = "qkr";
                                }else {
                                    platform = "kr";
                                }
                                String timestamps = "";
                                String sign = "";
                                String uid = "";
                                String token = EfunLoginHelper.fetchLoginReponse(activity);
                                // If the stored login response cannot be parsed, uid, sign and
                                // timestamp stay empty strings and are still appended.
                                LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(token);
                                if (loginParameters != null){
                                    timestamps = loginParameters.getTimestamp()+"";
                                    sign = loginParameters.getSign();
                                    uid = loginParameters.getUserId()+"";
                                }
                                url += "&platform="+platform+"&fromType=sdk"+"&uid="+uid+"&sign="+sign+"&timestamp="+timestamps+"&gameCode="+gameCode+"&serverCode="+serverCode+"&roleid="+userId;
                                mCustomTabsOpened = true;
                                // the login signature is masked in the log
                                EfunLogUtil.logI(tag,"拼接后url = "+url.replace("&sign="+sign, "&sign=***"));
                                EfunLogUtil.logI(tag,"mCustomTabsOpened = "+mCustomTabsOpened);
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(activity, Uri.parse(url));
                            }else {
                                EfunLogUtil.logI(tag,"url为空");
                                if (null != webviewCallback){
                                    webviewCallback.onFinish();
                                }
                            }
                        }else {
                            EfunLogUtil.logI(tag,jsonObjName+"的JsonObject为空");
                            if (null != webviewCallback){
                                webviewCallback.onFinish();
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed rawdata still finishes the request.
                        e.printStackTrace();
                        if (null != webviewCallback){
                            webviewCallback.onFinish();
                        }
                    }
                }
            });
        }else if(EfunWebPageEntity.EfunWebPageType.ANNOUNCE == efunWebPageEntity.getWebPageType()){
            float[] screenRatio = efunWebPageEntity.getScreenRatio();
            // Same ads-wall setup as the default implementation; true selects announcement mode
            // and screenRatio needs two entries.
            EfunAdsWallEntity annouceEntity = EfunAdsWallEntity.getAdsWallDefault(true,screenRatio[0],screenRatio[1],new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    if (webviewCallback != null){
                        webviewCallback.onFinish();
                    }
                }
            });
            new EfunAdsWall().openAdsWall(activity,annouceEntity);
        }else if (EfunWebPageEntity.EfunWebPageType.ADWALL == efunWebPageEntity.getWebPageType()){
            float[] screenRatio2 = efunWebPageEntity.getScreenRatio();
            EfunAdsWallEntity adsWallEntity = EfunAdsWallEntity.getAdsWallDefault(false,screenRatio2[0],screenRatio2[1],new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    if (webviewCallback != null){
                        webviewCallback.onFinish();
                    }
                }
            });
            new EfunAdsWall().openAdsWall(activity,adsWallEntity);
        }else if(EfunWebPageEntity.EfunWebPageType.WEB_COMMENT == efunWebPageEntity.getWebPageType()){
            String userId = efunWebPageEntity.getRoleId();
            String userName = efunWebPageEntity.getRoleName();
            String serverId = efunWebPageEntity.getServerCode();
            String userlevel = efunWebPageEntity.getRoleLevel();
            EfunAppCommentEntity efunAppCommentEntity = new EfunAppCommentEntity(userId,userName,serverId,userlevel);
            efunAppCommentEntity.setOnCommentViewListener(new OnCommentViewListener() {
                @Override
                public void onClose() {
                    if (webviewCallback != null){
                        webviewCallback.onFinish();
                    }
                }
            });
            new EfunAppComment().showCommentView(activity, efunAppCommentEntity);
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {
        // The URL result goes to the entity's own callback; webviewCallback and the tab flag are
        // untouched.
        EfunManager.init(activity).efunGetUrlWidthTypeName(activity,efunGetURLBySwitchEntity.getTypeName(),efunGetURLBySwitchEntity.getCallback());
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only a resume that follows a Custom Tab launch reports finish. Resumes after the ads
        // wall, comment view or dialog do nothing here.
        if (mCustomTabsOpened){
            EfunLogUtil.logI(tag,"从customtab中返回");
            mCustomTabsOpened = false;
            if (null != webviewCallback){
                webviewCallback.onFinish();
            }
        }
    }
}
