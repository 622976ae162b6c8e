/*
 * Reads remote switch settings and a dynamic-domain setting, then stores what they return for
 * later use. Both methods start a request and return at once, and the work happens later in a
 * callback. `initSwitchData` saves values through `DataHelper` and sets the new-activation flag.
 * `initDynamicDomain` makes `ActivationHelper` either check the activation state or mark it
 * unknown. Sections that are missing or do not carry code "1000" either leave stored values alone
 * or clear them, depending on the section.
 */
package com.talnora.tc.managers;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchManagementBean;
import com.talnora.platform.login.comm.bean.SwitchNoticeBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.tc.modules.home.HomeViewManager;
import com.talnora.tc.network.been.LoginSwitchEntity;
import com.talnora.tc.network.been.ProtocolSwitchEntity;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InitializationHelper {

    public static void initSwitchData(final Context context) {
        // The comma-separated type names ask for four sections in one call, and each section comes
        // back as its own bean inside one `SwitchParameters`, apart from the advertising-audit
        // section, which is read from the raw response further down.
        EfunSwitchHelper.switchInitByTypeNames(context, "notice,login,management,advertisingAudit", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                if (switchParameters == null) {
                    LogUtil.w("统一开关没有配置");
                    return;
                }
                LogUtil.logJson("efun switch", switchParameters.getResponse());
                // If the overall code is not "1000", the method returns before any section is
                // read, so every value stored earlier stays as it was.
                if (!"1000".equals(switchParameters.getCode())) {
                    LogUtil.w("统一开关没有开启");
                    return;
                }

                SwitchLoginBean switchLoginBean = switchParameters.getSwitchLoginBean();
                // The activation flag is written whenever this section has code "1000", but the
                // login entity is parsed and handed on only when the raw data is non-empty.
                if (switchLoginBean != null && "1000".equals(switchLoginBean.getCode())) {
                    ActivationHelper.setNewActivation(context, switchLoginBean.getUserSwitchEnable());
                    String data = switchLoginBean.getRawdata();
                    if (!TextUtils.isEmpty(data)) {
                        LoginSwitchEntity entity = GsonUtil.getGson().fromJson(data, LoginSwitchEntity.class);
                        DataHelper.saveAutoLoginPopup(context, entity.getAutoLoginPopup());
                        HomeViewManager.handleLoginSwitch(context, entity);
                    }
                }

                SwitchManagementBean operation = switchParameters.getSwitchManagementBean();
                // If this section is absent or its code differs, the three stored website values
                // are left as they were rather than cleared.
                if (operation != null && "1000".equals(operation.getCode())) {
                    DataHelper.saveManageBahaWebsite(context, operation.getBahaWebsite());
                    DataHelper.saveManageFacebookWebsite(context, operation.getFbWebsite());
                    DataHelper.saveManageOfficialWebsite(context, operation.getOfficialWebsite());
                }

                SwitchNoticeBean noticeBean = switchParameters.getSwitchNoticeBean();
                // The branches do not match: a valid section with an empty game URL keeps the old
                // announcement URL, while a missing or failed section clears it to "".
                if (noticeBean != null && "1000".equals(noticeBean.getCode())) {
                    String noticeUrl = noticeBean.getGameUrl();
                    if (!TextUtils.isEmpty(noticeUrl)) {
                        LogUtil.i("noticeUrl : " + noticeUrl);
                        DataHelper.saveAnnouncementUrl(context, noticeUrl);
                    }
                } else {
                    DataHelper.saveAnnouncementUrl(context, "");
                }

                String response = switchParameters.getResponse();
                // The audit section is parsed from the full raw response under the key
                // "advertisingaudit". For example, `{"advertisingaudit": {"code": "1000",
                // "termsLink": "x"}}` stores "x", and any other code or an empty link stores "". A
                // parse exception skips the save, so the old protocol URL stays, and an empty
                // response skips this whole block.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String json = object.optString("advertisingaudit", "");
                        if (!TextUtils.isEmpty(json)) {
                            ProtocolSwitchEntity entity = GsonUtil.fromJson(json, ProtocolSwitchEntity.class);
                            if (entity != null && "1000".equals(entity.getCode()) && !TextUtils.isEmpty(entity.getTermsLink())) {
                                DataHelper.saveProtocolUrl(context, entity.getTermsLink());
                            } else {
                                DataHelper.saveProtocolUrl(context, "");
                            }
                        } else {
                            DataHelper.saveProtocolUrl(context, "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void initDynamicDomain(final Context context) {
        // The preferred and spare URLs come from the string resources named "efunDynamicPreUrl"
        // and "efunDynamicSpaUrl". The callback assumes the command it gets back is an
        // `EfunDynamicUrlCmd`.
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context), EfunResourceUtil.
                        findStringByName(context, "efunDynamicPreUrl"),
                EfunResourceUtil.findStringByName(context, "efunDynamicSpaUrl"), new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand cmd) {
                        final UrlBean bean = ((EfunDynamicUrlCmd) cmd).getResult();
                        if (bean != null) {
                            EfunLogUtil.logI("urlbean : " + bean.toString());
                            // If the switch is on, the activation status is checked. If it is off,
                            // the state is only marked unknown. With no result at all, both
                            // happen: the state is first reset to unknown and then checked.
                            if (bean.isQxdlSwitch()) {
                                ActivationHelper.checkActivationStatus(context);
                            } else {
                                ActivationHelper.setActivationUnknow(context);
                            }
                        } else {
                            ActivationHelper.setActivationUnknow(context);
                            ActivationHelper.checkActivationStatus(context);
                        }
                    }
                });
    }

}
