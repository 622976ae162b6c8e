/*
 * Host-facing delegate for the comment prompt: init sets up the shared AppCommentEntrance only
 * when the config enables the feature, and showCommentView builds an implementation through the
 * factory on each call and forwards the request to it.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;

import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * 提供给操作层的核心类
 *
 */
public class EfunAppComment extends EfunBaseDelegate implements IEfunAppComment {

    /**
     * Holds the most recently created implementation, replaced on every main-thread
     * showCommentView call.
     */
    private IEfunAppComment efunAppComment;

    @Override
    public void init(Activity act) {
        if (EfunConfigUtil.hasAppComment(act)) {
            EfunLogUtil.logD("EfunAppComment init");
            AppCommentEntrance.getInstance().init(act);
        }
    }

    @Override
    public void showCommentView(Activity act, EfunAppCommentEntity efunAppCommentEntity) {
        // Off the main thread nothing is created or shown; showMsg is called instead.
        if (!isMainThread()) {
            showMsg(act);
        } else {
            efunAppComment = EfunAppCommentFactory.getInstance().create(act, efunAppCommentEntity);
            efunAppComment.showCommentView(act, efunAppCommentEntity);
        }
    }

}
