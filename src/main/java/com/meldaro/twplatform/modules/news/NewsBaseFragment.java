/*
 * Common base for the news screens that creates a NewsPresenter for each instance and exposes it
 * through getPresenter; the loading hooks do nothing and setActivityList only logs, leaving
 * subclasses such as NewsFragment to override it.
 */
package com.meldaro.twplatform.modules.news;

import com.meldaro.twplatform.modules.base.BaseFragment;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.news.bean.ActivityList;
import com.meldaro.twplatform.util.LogUtil;

public class NewsBaseFragment extends BaseFragment{

    private static final String LOG_TAG = "NewsBaseFragment";
    protected NewsPresenter mNewsPresenter;

    public NewsBaseFragment(){
        this.mNewsPresenter = new NewsPresenter();
    }

    @Override
    public BasePresenter getPresenter() {
        return mNewsPresenter;
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void setActivityList(ActivityList activityList){
        LogUtil.d(LOG_TAG, "setActivityList : "+activityList);
    }

}
