/*
 * Generic presenter that holds a view between attachView and detachView; callers can check
 * isViewDetachView before using mView.
 */
package com.meldaro.twplatform.modules.base;

import com.meldaro.twplatform.util.LogUtil;

public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * 判断上下文状态
     * @return true 上下文已被销毁 false 正常
     */
    public boolean isViewDetachView() {
        if (mView == null) LogUtil.e("上下文已被销毁");
        return mView == null;
    }
}
