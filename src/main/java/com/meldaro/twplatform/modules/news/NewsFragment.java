/*
 * Builds the news screen as a row of tabs over a container that holds one child fragment at a
 * time. A tab for the switch config with id "2" is shown first and clicked at once, which loads
 * NewsSubFragment; then an activity list is requested through the presenter, and its reply,
 * delivered to setActivityList, turns up to four more tabs into ActivitySubFragment entries. All
 * tab listeners share mTabs so that selecting one clears the others.
 */
package com.meldaro.twplatform.modules.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.news.bean.ActivityList;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends NewsBaseFragment {

    private LinearLayout mTabLayout;
    private FrameLayout mContainer;
    /**
     * Every visible tab, in the order it was shown; click handlers walk it to clear the selection.
     */
    private ArrayList<TextView> mTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_news, container,false);

        mTabLayout = (LinearLayout) view.findViewById(R.id.news_nav_layout);
        mContainer = (FrameLayout) view.findViewById(R.id.news_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the request below is sent, so it exists when setActivityList adds the
        // activity tabs.
        mTabs = new ArrayList<>();

        // set sub news tab
        ArrayList<SwitchConfig> switchConfigs = ConfigManager.getSwitchConfigs(getContext());
        if (!switchConfigs.isEmpty()) {
            for (final SwitchConfig switchConfig : switchConfigs) {
                // Only the first config with this id is used; if none matches, no tab is selected
                // and the container stays empty until an activity tab is clicked.
                if ("2".equals(switchConfig.getId())) {
                    final TextView subNews = (TextView) mTabLayout.findViewById(R.id.news_nav_0);
                    mTabs.add(subNews);
                    subNews.setVisibility(View.VISIBLE);
                    subNews.setText(switchConfig.getName());
                    subNews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (TextView view : mTabs) {
                                view.setSelected(false);
                            }
                            subNews.setSelected(true);
                            intiSubNewsFragment();
                        }
                    });
                    // Selects the tab and loads its fragment straight away, through the same
                    // listener a user tap would use.
                    subNews.performClick();
                    break;
                }
            }
        }
        // The host activity must be a PlatformActivity, since the cast supplies the entity whose
        // server and game codes go into the request.
        mNewsPresenter.getActivityList(((PlatformActivity)getActivity()).getPlatformEntity());
    }
    private void intiSubNewsFragment(){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.news_container,new NewsSubFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Runs from the presenter's success callback. The reply only counts when its code equals
     * "1000" and its result list is non-empty; its first four entries fill the fixed tabs
     * news_nav_1 to news_nav_4 in order, so a list of six shows four tabs and a list of two shows
     * news_nav_1 and news_nav_2 only.
     */
    public void setActivityList(ActivityList activityList){
        super.setActivityList(activityList);
        if(activityList != null && "1000".equals(activityList.getCode())){
            List<ActivityList.ResultBean> list = activityList.getResult();
            if(list != null && !list.isEmpty()){
                if(list.size() >= 1){
                    final ActivityList.ResultBean bean = list.get(0);
                    final TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_1);
                    mTabs.add(tab);
                    intiTab(tab, bean);
                }
                if(list.size() >= 2){
                    final ActivityList.ResultBean bean = list.get(1);
                    final TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_2);
                    mTabs.add(tab);
                    intiTab(tab, bean);
                }
                if(list.size() >= 3){
                    final ActivityList.ResultBean bean = list.get(2);
                    final TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_3);
                    mTabs.add(tab);
                    intiTab(tab, bean);
                }
                if(list.size() >= 4){
                    final ActivityList.ResultBean bean = list.get(3);
                    final TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_4);
                    mTabs.add(tab);
                    intiTab(tab, bean);
                }
            }
        }
    }

    /**
     * Unlike the sub news tab, an activity tab is not clicked automatically; a tap clears every
     * tab in mTabs, marks this one, and replaces the container with an ActivitySubFragment built
     * from the bean's name and URL.
     */
    private void intiTab(final TextView tab, final ActivityList.ResultBean bean) {
        tab.setVisibility(View.VISIBLE);
        tab.setText(bean.getActivityName());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(TextView view : mTabs){
                    view.setSelected(false);
                }
                tab.setSelected(true);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                ActivitySubFragment activitySubFragment = new ActivitySubFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ActivitySubFragment.TITLE,bean.getActivityName());
                bundle.putString(ActivitySubFragment.URL,bean.getActivityUrl());
                activitySubFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.news_container,activitySubFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }
}
