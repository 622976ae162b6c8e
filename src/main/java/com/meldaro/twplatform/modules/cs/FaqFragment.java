/*
 * Shows a customer-service web page chosen from the switch configuration. It finds top-level entry
 * "3", looks for the sub-entry whose id equals getSubId(), and, if that entry is open and has a
 * url, embeds a WebviewFragment for the url with the entry's name as the title. Subclasses change
 * only getSubId and getTitle, as OnlineFragment does for "3-3". The close button finishes the
 * hosting activity, closing the whole platform page.
 */
package com.meldaro.twplatform.modules.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

/**
 * 常见问题: 开关配置 3 中 3-1 的网页
 */
public class FaqFragment extends CsBaseFragment {

    private ImageView mClose;
    private TextView mTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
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
        // The resource title is a default. It is replaced by the configured name only when one is
        // present, and it stays if no entry matches.
        mTitle.setText(getTitle());

        for (SwitchConfig switchConfig : ConfigManager.getSwitchConfigs(getContext())) {
            if ("3".equals(switchConfig.getId()) && switchConfig.getSubList() != null) {
                for (SwitchConfig.SubListBeanX sub : switchConfig.getSubList()) {
                    // A closed entry or an empty url leaves the container empty, with only the
                    // title shown.
                    if (getSubId().equals(sub.getId()) && sub.isIsOpen() && !TextUtils.isEmpty(sub.getUrl())) {
                        if (!TextUtils.isEmpty(sub.getName())) {
                            mTitle.setText(sub.getName());
                        }
                        WebviewFragment webFragment = new WebviewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", sub.getUrl());
                        webFragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.base_sub_content, webFragment);
                        // Goes through the child fragment manager, so the web page lives inside
                        // this fragment's base_sub_content.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    protected String getSubId() {
        return "3-1";
    }

    protected int getTitle() {
        return R.string.m_twpf_cs_faq;
    }
}
