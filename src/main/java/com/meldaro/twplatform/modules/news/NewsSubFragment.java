/*
 * Shows the sub news area: a header titled after the switch config with id "2", a strip of sub
 * tabs taken from that config's sub list, and a content frame holding a WebviewFragment for the
 * selected sub tab. onViewCreated finds the config and stores it in mSwitchConfig, init() turns
 * its sub list into tabs and clicks the first one, and selectSubTab swaps the web page.
 */
package com.meldaro.twplatform.modules.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsSubFragment extends NewsBaseFragment {
    private FrameLayout mContent;
    private ImageView mClose;
    private TextView mTitle;
    private LinearLayout mTab;
    /**
     * Stays null when no config with id "2" exists, in which case init() shows neither the tab
     * strip nor any page.
     */
    private SwitchConfig mSwitchConfig;
    private ArrayList<TextView> mSubTabs;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub,container,false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mTab = (LinearLayout) view.findViewById(R.id.sub_tab);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity rather than removing this fragment.
                getActivity().finish();
            }
        });
        // init sub news tab
        ArrayList<SwitchConfig> switchConfigs = ConfigManager.getSwitchConfigs(getContext());
        if(!switchConfigs.isEmpty()){
            for(SwitchConfig switchConfig : switchConfigs){
                if("2".equals(switchConfig.getId())){
                    mTitle.setText(switchConfig.getName());
                    mSwitchConfig = switchConfig;
                    break;
                }
            }
        }
        init();
    }

    private void init(){
        if(mSwitchConfig != null && mSwitchConfig.getSubList() != null && !mSwitchConfig.getSubList().isEmpty()){
            mTab.setVisibility(View.VISIBLE);
            mSubTabs = new ArrayList<>();
            List<SwitchConfig.SubListBeanX> subList = mSwitchConfig.getSubList();
            for(int i = 0; i < subList.size(); i++){
                final SwitchConfig.SubListBeanX bean = subList.get(i);

                // Tabs are found by tag, so the layout must hold a view tagged sub_tab_0,
                // sub_tab_1 and so on for every entry in the sub list; the index i ties entry i to
                // the tab with that suffix.
                TextView tab = (TextView) mTab.findViewWithTag("sub_tab_"+i);
                tab.setText(bean.getName());
                tab.setVisibility(View.VISIBLE);
                // The final copy lets the anonymous listener capture this iteration's tab, as bean
                // is final for the same reason.
                final TextView finalTab = tab;
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSubTab(finalTab,bean);
                    }
                });
                mSubTabs.add(tab);
            }
            if(!mSubTabs.isEmpty()){
                // Opens the first sub tab's page as soon as the strip is built.
                mSubTabs.get(0).performClick();
            }
        }
    }

    /**
     * Clears every sub tab and marks the given one; a bean with an empty URL only moves the
     * selection and leaves the page already shown in the content frame.
     */
    private void selectSubTab(TextView tab, SwitchConfig.SubListBeanX bean) {
        if(mSubTabs != null || !mSubTabs.isEmpty()){
            for(TextView view : mSubTabs){
                view.setSelected(false);
            }
            tab.setSelected(true);
            if(!TextUtils.isEmpty(bean.getUrl())){
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                WebviewFragment webFragment = new WebviewFragment();
                Bundle b = new Bundle();
                b.putString("url",bean.getUrl());
                webFragment.setArguments(b);
                fragmentTransaction.replace(R.id.base_sub_content,webFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
