/*
 * Holds the view that a presenter talks to between attachView and detachView. isViewDetachView
 * logs and returns true once the view is gone, and getResourceString then returns an empty string,
 * as it also does when the lookup throws.
 */
package com.talnora.tc.modules.base;

import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;

public class BasePresenter<V extends BaseView> {

    /**
     * Null before attachView and after detachView; subclasses check isViewDetachView before using
     * it.
     */
    protected V mView;

    public void attachView(V view){
        mView = view;
    }

    public void detachView(){
        this.mView = null;
    }

    /**
     * 判断上下文状态
     * @return true 上下文已被销毁 false 正常
     */
    public boolean isViewDetachView(){
        if (mView == null) LogUtil.e("上下文已被销毁");
        return mView == null ;
    }

    public V getView(){
        return mView;
    }


    /**
     * 获取客户端资源语言中的字符串
     *
     * @param resName 资源名称
     * @return 返回指定的资源，失败时返回空字符串
     */
    protected String getResourceString(String resName) {
        if (isViewDetachView()) return "";
        try {
            return ResourceUtil.getString(mView.getAty(), resName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
