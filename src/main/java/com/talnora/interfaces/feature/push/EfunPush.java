/*
 * Routes each push-notification call to a Firebase manager, but only when
 * EfunConfigUtil.isFirebase reports true for the context. When it reports false, each method does
 * nothing, and the two state getters return false. Each method builds a new EfunFirebaseManager,
 * so this class keeps no manager between calls. User, role, server, guild and topic values come
 * from the EfunPushEntity passed in. EfunPushDefault, the class that PushConfig names, extends
 * this class without changing anything.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.google.EfunFirebaseManager;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * Base push behaviour shared by every implementation class that the push factory loads by name.
 */
public class EfunPush implements IEfunPush {
    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        // The same Firebase gate opens every method in this class, so turning Firebase off makes
        // the whole interface a no-op.
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.onCreate(context, savedInstanceState);
        }
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.onNewIntent(context, intent);
        }
    }

    @Override
    public void onLogin(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            // Binds only the account, by user id and store; role binding happens separately in
            // onLoginRole.
            firebaseManager.efunLogin(context, entry.getUserId(), entry.getStore());
        }
    }

    @Override
    public void onLoginRole(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.efunLoginRole(context, entry.getUserId(), entry.getServerCode(), entry.getRoleId());
        }
    }

    @Override
    public boolean efunPushGlobalState(Context context) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            return firebaseManager.efunNoticeGetState(context);
        }
        // A false result also covers the case where Firebase is not configured, not only a
        // disabled notice.
        return false;
    }

    @Override
    public void efunPushTriggerGlobal(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.efunNoticeResetState(context, entry.getUserId(), entry.getNoticeState(), entry.getCallback());
        }
    }

    @Override
    public boolean efunPushGuildState(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            // When guild init returns false, the guild state is reset with noticeState true,
            // quitGuild false and no callback, and true is returned without reading the stored
            // state. The argument positions match those used in efunPushTriggerGuild. When init
            // returns true, the stored guild state is read and returned instead.
            if (!firebaseManager.efunGuildInit(context, entry.getUserId(), entry.getServerCode(), entry.getRoleId(), entry.getGuildId())) {
                firebaseManager.efunGuildResetState(context, entry.getUserId(), entry.getServerCode(), entry.getRoleId(), entry.getGuildId(), true, false, null);
                return true;
            }
            return firebaseManager.efunGuildGetState(context, entry.getUserId(), entry.getServerCode(), entry.getRoleId(), entry.getGuildId());
        }

        return false;
    }

    @Override
    public void efunPushTriggerGuild(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.efunGuildResetState(context, entry.getUserId(), entry.getServerCode(), entry.getRoleId(), entry.getGuildId(), entry.getNoticeState(), entry.getQuitGuild(), entry.getCallback());
        }
    }

    @Override
    public void efunPushActiveGroup(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.efunGroupJoin(context, entry.getUserId(), entry.getServerCode(), entry.getRoleId(), entry.getTopicName());
        }
    }

    @Override
    public void efunPushScheduleLocal(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunLocalPushEntity efunLocalPushEntity;
            // Any waitTime of zero or below selects an immediate push that carries only title and
            // body. For example, 0 or -5 sends at once, while 30 builds a delayed push that also
            // carries the key and the user, role and server ids.
            if (entry.getWaitTime() <= 0) {
                efunLocalPushEntity = new EfunLocalPushEntity.BuilderImmediatelyPush()
                        .setTitle(entry.getTitle())
                        .setBody(entry.getBody())
                        .build();
            } else {
                efunLocalPushEntity = new EfunLocalPushEntity.BuilderDelayedPush(entry.getKey())
                        .setTitle(entry.getTitle())
                        .setBody(entry.getBody())
                        .setWaitTime(entry.getWaitTime())
                        .setUserId(entry.getUserId())
                        .setRoleId(entry.getRoleId())
                        .setServerCode(entry.getServerCode())
                        .build();
            }

            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.efunLocalNoticeSendMessage(context, efunLocalPushEntity);
        }
    }

    @Override
    public void efunPushCancelLocal(Context context, EfunPushEntity entry) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();

            // Cancelling needs a key: a null or empty key is only logged and nothing is removed.
            if (entry.getKey() == null || "".equals(entry.getKey())) {
                Log.e("efun", "key为空，无法删除本地推送");
            } else {
                // A delayed-push entity built from the key alone serves as the lookup value for
                // removal.
                EfunLocalPushEntity efunLocalPushEntity = new EfunLocalPushEntity.BuilderDelayedPush(entry.getKey())
                        .build();

                firebaseManager.efunLocalNoticeRemoveByKey(context, efunLocalPushEntity);
            }
        }
    }

    @Override
    public void onChangeLanguage(Context context) {
        if (EfunConfigUtil.isFirebase(context)) {
            // userId stays empty unless the stored login response parses into non-null parameters,
            // in which case that user id is appended.
            String userId = "";
            LoginParameters parameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(context));
            if (parameters != null) {
                userId += parameters.getUserId();
            }
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            firebaseManager.efunChangeLanguage(context, userId);
        }
    }

    @Override
    public void onLogout(Context context) {
        if (EfunConfigUtil.isFirebase(context)) {
            EfunFirebaseManager firebaseManager = new EfunFirebaseManager();
            // Logout needs no entity; only the context is passed to the manager.
            firebaseManager.efunLogout(context);
        }
    }
}
