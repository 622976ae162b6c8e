/*
 * Shows one activity page: a header with a title and a close button above a content frame that
 * holds a WebviewFragment loading the activity URL. The title and URL arrive as fragment arguments
 * under the TITLE and URL keys, are read in onCreate, and are applied once the view exists.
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
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

public class ActivitySubFragment extends NewsBaseFragment {
    /**
     * Keys that NewsFragment uses when it builds the argument bundle for this fragment.
     */
    public static final String TITLE = "Activity_Title";
    public static final String URL = "activity_url";
    private FrameLayout mContent;
    private ImageView mClose;
    private TextView mTitle;
    private String url;
    private String title;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments getArguments() returns null and the call throws; the catch keeps both
        // fields null, so the title stays blank and init() loads nothing.
        try{
            title = getArguments().getString(TITLE);
            url = getArguments().getString(URL);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub,container,false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mTitle.setText(title);
        init();
    }


    /**
     * Embeds the web page as a child fragment with its address under the key "url";
     * commitAllowingStateLoss lets the commit go through even after the host's state was saved, at
     * the cost that it may be lost on restore.
     */
    private void init() {
        if(!TextUtils.isEmpty(url)){
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            WebviewFragment webFragment = new WebviewFragment();
            Bundle b = new Bundle();
            b.putString("url",url);
            webFragment.setArguments(b);
            fragmentTransaction.replace(R.id.base_sub_content,webFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
