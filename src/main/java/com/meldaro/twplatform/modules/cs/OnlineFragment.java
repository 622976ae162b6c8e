/*
 * Reuses FaqFragment's lookup to show sub-entry "3-3" of switch entry "3" under its own title.
 */
package com.meldaro.twplatform.modules.cs;

import com.meldaro.twplatform.R;

/**
 * 在线客服 (VIP): 开关配置 3 中 3-3 的网页
 */
public class OnlineFragment extends FaqFragment {

    @Override
    protected String getSubId() {
        return "3-3";
    }

    @Override
    protected int getTitle() {
        return R.string.m_twpf_cs_online;
    }
}
