package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * FEATURE: 引导跳转接口
 */

public interface IEfunAppComment extends ILifeCircle {
    /**
     * 显示引导查看界面
     *
     * @param act
     */
     void showCommentView(Activity act, EfunAppCommentEntity efunAppCommentEntity);

}
