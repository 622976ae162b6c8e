/*
 * Fetches the activity list for the news screens with a POST request and hands the parsed result
 * back to the attached NewsBaseFragment. Loading is shown before the request and hidden on success
 * or error, and each step first checks isViewDetachView() so nothing touches mView once that check
 * is true.
 */
package com.meldaro.twplatform.modules.news;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.news.bean.ActivityList;
import com.meldaro.twplatform.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class NewsPresenter extends BasePresenter<NewsBaseFragment> {
    public void getActivityList(PlatformEntity platformEntity) {
        if (isViewDetachView()) {
            return;
        }
        // The fixed values below are sent as given; only the server code, game code, language and
        // version name vary with the entity and context.
        mView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("serverCode", platformEntity.getServerCode());
        map.put("isPayactivity", "103");
        map.put("language", EfunResConfiguration.getSDKLanguage(mView.getContext()));
        map.put("gameCode", platformEntity.getGameCode());
        map.put("gameVersion", EfunLocalUtil.getVersionName(mView.getContext()));
        map.put("version", "android");

        map.put("platform","tn");
        map.put("packageVersion","3.2.5.0");
        map.put("fromType", "sdk");
        map.put("sdk","sdk");
        // Both a preferred and a spare domain from DomainHelper go into the request, along with
        // the endpoint name and the parameter map.
        RequestBean requestBean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getActivityPreferredUrl(mView.getContext()))
                .spareDomain(DomainHelper.getActivitySpareUrl(mView.getContext()))
                .interfaceAddr("act_getActivityList.shtml")
                .params(map)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();

                        // parse data
                        ActivityList activityList = GsonUtil.getGson().fromJson(result, ActivityList.class);

                        // Dispatches to the fragment's own setActivityList, so NewsFragment builds
                        // its tabs while other subclasses only log the result.
                        mView.setActivityList(activityList);
                    }

                    @Override
                    public void onError() {
                        if (!isViewDetachView()) mView.hideLoading();
                    }
                }).build();

        RequestTask.newTask(requestBean, RequestTask.RequestType.POST).execute();
    }
}
