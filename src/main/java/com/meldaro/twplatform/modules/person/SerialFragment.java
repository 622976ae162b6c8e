/*
 * Lists the user's gift serials in a paging list, inside a sub-page frame whose close button ends
 * the host activity. The token comes from member info cached in PlatformManager. The first page is
 * requested in initView, and each paging event from the list requests the next one. Results pile
 * up in mGiftBeans, and currentPage moves forward only on a successful reply, so each request asks
 * for the page after the last one received.
 */
package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.person.adapter.GiftSerialAdapter;
import com.meldaro.twplatform.modules.person.bean.GiftMyGifts;
import com.meldaro.twplatform.widget.PagingListView;

import java.util.ArrayList;

public class SerialFragment extends PersonBaseFragment {

    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;

    private PagingListView mList;
    private GiftSerialAdapter mAdapter;

    private String mToken;
    private ArrayList<GiftMyGifts.ResultBean> mGiftBeans;
    /**
     * Sent as a decimal string; it starts at 0 and grows by one per successful page.
     */
    private int currentPage = 0;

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

        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        // If no cached info exists, mToken stays null and requests are sent with a null token.
        if (memberInfo!= null && memberInfo.getResult()!= null){
            mToken = memberInfo.getResult().getToken();
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitle.setText(R.string.m_twpf_person_title_serial);

        initView();
    }

    private void initView() {
        // The list layout is inflated separately and added into the shared sub-page content frame.
        View view = LinearLayout.inflate(getContext(), R.layout.m_twpf_person_giftserial, null);
        mContent.addView(view);
        mList = (PagingListView) view.findViewById(R.id.paging_listview);
        mAdapter = new GiftSerialAdapter(getContext());
        mList.setAdapter(mAdapter);
        mPersonPresenter.giftMyGifts(mToken, "" + currentPage);
        // Repeats the request with the current counter, which setGiftMyGifts has already advanced.
        mList.setOnPagingListener(new PagingListView.OnPagingListener() {
            @Override
            public void onPaging() {
                mPersonPresenter.giftMyGifts(mToken, "" + currentPage);
            }
        });
    }


    @Override
    public void setGiftMyGifts(GiftMyGifts giftMyGifts) {
        super.setGiftMyGifts(giftMyGifts);
        if (giftMyGifts != null && "1000".equals(giftMyGifts.getCode())){
            if (mGiftBeans == null){
                mGiftBeans = new ArrayList<>();
            }
            mGiftBeans.addAll(giftMyGifts.getResult());
            mAdapter.setGifts(mGiftBeans);
            mAdapter.notifyDataSetChanged();
            mList.completePaging();

            currentPage++;
            if (giftMyGifts.getPageIndex()<giftMyGifts.getTotalPage()){
                mList.setEnable(true);
            } else {
                mList.setEnable(false);
            }
        }
    }
}
