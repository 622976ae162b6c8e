/*
 * Default comment-prompt implementation: after two config checks it records a task count and asks
 * AppCommentEntrance to start the prompt with the entity's server code, role name and role id. An
 * extra one-entry map is passed only when both the customized key and value are non-empty. When
 * the prompt closes, the host's OnCommentViewListener, if present, receives onClose.
 */
package com.talnora.interfaces.feature.appcomment.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.appcomment.IEfunAppComment;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用引导默认实现类
 *
 */
public class EfunAppCommentDefault extends EfunBaseProduct implements IEfunAppComment {

    @Override
    public void showCommentView(Activity act, final EfunAppCommentEntity efunAppCommentEntity) {

        // Captured as final so the anonymous close callbacks below can reach it; it may be null,
        // which both callbacks check before calling it.
        final OnCommentViewListener onCommentViewListener = efunAppCommentEntity.getOnCommentViewListener();
        final Context ctx = act.getApplicationContext();

        // Both the feature flag and isCPUsed must hold; otherwise the call returns silently and
        // the listener is never notified.
        if (!EfunConfigUtil.hasAppComment(act)) {//检查是否开启了 引导（引流） 功能
            return;
        }
        if (!EfunConfigUtil.isCPUsed(ctx)){
            return;
        }

        // The count is recorded under KEY_TASK_COUNT before the prompt starts, and the same key is
        // then passed to startAppComment.
        AppCommentEntrance.getInstance().recordCount(ctx, EfunConfigUtil.KEY_TASK_COUNT);
        EfunLogUtil.logD("show 评论弹窗调用");

        String customizedKey = efunAppCommentEntity.getCustomizedKey();
        String customizedValue = efunAppCommentEntity.getCustomizedValue();
        // An empty key or an empty value alone is enough to take the plain overload; for example,
        // key "vip" with value "" sends no map at all.
        if (TextUtils.isEmpty(customizedKey) || TextUtils.isEmpty(customizedValue)) {
            AppCommentEntrance.getInstance().startAppComment(act,
                    efunAppCommentEntity.getServerCode(),
                    efunAppCommentEntity.getRoleName(),
                    efunAppCommentEntity.getRoleId(),
                    EfunConfigUtil.KEY_TASK_COUNT,
                    new OnAppCommentListener() {
                        @Override
                        public void onClose() {
                            EfunLogUtil.logD("show 评论弹窗关闭");
                            if (onCommentViewListener != null) {
                                onCommentViewListener.onClose();
                            }
                        }
                    });
        } else {
            Map<String, String> customized = new HashMap<>();
            customized.put(customizedKey, customizedValue);
            AppCommentEntrance.getInstance().startAppComment(act,
                    efunAppCommentEntity.getServerCode(),
                    efunAppCommentEntity.getRoleName(),
                    efunAppCommentEntity.getRoleId(),
                    EfunConfigUtil.KEY_TASK_COUNT,
                    customized,
                    new OnAppCommentListener() {
                        @Override
                        public void onClose() {
                            EfunLogUtil.logD("show 评论弹窗关闭");
                            if (onCommentViewListener != null) {
                                onCommentViewListener.onClose();
                            }
                        }
                    });
        }
    }

}
