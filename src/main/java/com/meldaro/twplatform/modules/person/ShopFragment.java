/*
 * Builds the shop sub-page from switch-config entry "1-1" of group "1". That entry's name becomes
 * the title. Its open children become tab buttons, each loading its URL in a WebviewFragment. If
 * none are open, the entry's own URL is loaded directly. The close button ends the host activity.
 */
package com.meldaro.twplatform.modules.person;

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

public class ShopFragment extends PersonBaseFragment {

    private ImageView mClose;
    private TextView mTitle;
    private LinearLayout mTab;
    private FrameLayout mContent;

    /**
     * Stays null when the config has no "1-1" entry; initView then does nothing and the default
     * title remains.
     */
    private SwitchConfig.SubListBeanX mShopBean;
    /**
     * Only the tabs filled in for open children, in config order; used to clear selection on a tab
     * click.
     */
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
                getActivity().finish();
            }
        });

        // Default title, replaced in initView when the config entry has a non-empty name.
        mTitle.setText(R.string.m_twpf_person_title_shop);
        ArrayList<SwitchConfig> switchConfigs = ConfigManager.getSwitchConfigs(getContext());
        if (!switchConfigs.isEmpty()){
            for (SwitchConfig switchConfig:switchConfigs){
                if ("1".equals(switchConfig.getId())){
                    List<SwitchConfig.SubListBeanX> subList = switchConfig.getSubList();
                    for (SwitchConfig.SubListBeanX sub:subList){
                        if ("1-1".equals(sub.getId())){
                            mShopBean = sub;
                            // The first "1-1" entry wins; later duplicates are not read.
                            break;
                        }
                    }
                    break;
                }
            }
        }
        initView();
    }

    private void initView() {
        if (mShopBean != null){
            if (!TextUtils.isEmpty(mShopBean.getName())){
                mTitle.setText(mShopBean.getName());
            }

            List<SwitchConfig.SubListBeanX.SubListBean> subList = mShopBean.getSubList();
            // Keeps config order and drops closed children, so tab positions count open children
            // only.
            List<SwitchConfig.SubListBeanX.SubListBean> subListIsOpen = new ArrayList<>();
            if (subList!=null && !subList.isEmpty()){
                for (int i=0;i<subList.size();i++){
                    if (subList.get(i).isIsOpen()){
                        subListIsOpen.add(subList.get(i));
                    }
                }
            }

            if (subListIsOpen.size()>0){
                mTab.setVisibility(View.VISIBLE);
                mSubTabs = new ArrayList<>();
                for (int i = 0;i<subListIsOpen.size();i++){
                    final SwitchConfig.SubListBeanX.SubListBean bean = subListIsOpen.get(i);
                    // Tabs are found by the tag "sub_tab_<i>", where i indexes open children. For
                    // example, if only the second and fourth children are open, they fill
                    // sub_tab_0 and sub_tab_1. The layout must hold a tagged TextView for each
                    // index used.
                    final TextView tab = (TextView) mTab.findViewWithTag("sub_tab_"+i);
                    tab.setText(bean.getName());
                    tab.setVisibility(View.VISIBLE);
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSubTab(tab,bean);
                        }
                    });
                    mSubTabs.add(tab);
                }
                // Clicking the first tab selects it and loads its page through selectSubTab.
                mSubTabs.get(0).performClick();

            }else {
                // With no open children, the entry's own URL fills the content area without any
                // tabs. An empty URL leaves the area blank.
                if (!TextUtils.isEmpty(mShopBean.getUrl())){
                    FragmentTransaction fragmentTransaction =
                            getChildFragmentManager().beginTransaction();
                    WebviewFragment webFragment = new WebviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url",mShopBean.getUrl());
                    webFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.base_sub_content, webFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Clears selection on every tab and selects the tapped one. It then replaces the content area
     * with a new WebviewFragment, passing the URL under the "url" argument. If the child's URL is
     * empty, the selection moves but the previous page stays.
     */
    private void selectSubTab(TextView tab, SwitchConfig.SubListBeanX.SubListBean bean) {
        if (mSubTabs != null || !mSubTabs.isEmpty()){
            for (TextView view:mSubTabs){
                view.setSelected(false);
            }
            tab.setSelected(true);

            if (!TextUtils.isEmpty(bean.getUrl())){
                FragmentTransaction fragmentTransaction =
                        getChildFragmentManager().beginTransaction();
                WebviewFragment webFragment = new WebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url",bean.getUrl());
                webFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.base_sub_content, webFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
