/*
 * Shows a paged grid of gifts the signed-in member can claim, and lets the member claim a gift's
 * serial and copy it. Once the view exists, it takes the token from the cached member info or asks
 * the presenter for it. The presenter answers through setMemberInfo, and either way initView
 * builds the list and requests page 0. Each setAppGetGifts answer appends a page to mGiftBeans,
 * advances currentPage and turns paging off at the last page. Tapping an item asks for a serial by
 * list position, and setGiftSerial uses that same position to update the item and open a dialog
 * showing the serial.
 */
package com.meldaro.twplatform.modules.person;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.person.adapter.GameGiftAdapter;
import com.meldaro.twplatform.modules.person.bean.AppGetGifts;
import com.meldaro.twplatform.modules.person.bean.GiftSerial;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.widget.GridListView;

import java.util.ArrayList;

public class GiftFragment extends PersonBaseFragment {
    private ImageView mClose;
    private TextView mTitle;
    private FrameLayout mContent;
    private GridListView mList;

    private GameGiftAdapter adapter;
    /**
     * Every page received so far, in arrival order. Adapter positions index into this list, so it
     * stays null until the first page arrives and is not cleared anywhere in this class.
     */
    private ArrayList<AppGetGifts.ResultBean> mGiftBeans;
    /**
     * Index of the next page to request. initView resets it to 0 and each page answer increments
     * it, so the paging listener asks for page 1 after page 0 and so on.
     */
    private int currentPage = 0;

    /**
     * Member token sent with every gift and serial request, taken from the cached or freshly
     * fetched member info.
     */
    private String mToken;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses a generic sub-page frame; initView later inflates the gift list itself into
        // mContent.
        View rootView = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) rootView.findViewById(R.id.sub_close);
        mTitle = (TextView) rootView.findViewById(R.id.sub_title);
        mContent = (FrameLayout) rootView.findViewById(R.id.base_sub_content);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this page finishes the whole hosting activity.
                getActivity().finish();
            }
        });
        mTitle.setText(R.string.m_twpf_person_title_gift);
        // A cached member with a result lets the list load at once; otherwise the list waits for
        // setMemberInfo.
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        if (memberInfo != null && memberInfo.getResult() != null) {
            mToken = memberInfo.getResult().getToken();
            initView();
        } else {
            // The cast requires the host activity to be a PlatformActivity.
            mPersonPresenter.getMemberInfo(((PlatformActivity) getActivity()).getPlatformEntity());
        }
    }

    /**
     * Presenter callback for getMemberInfo. Both branches build the list, but only a valid result
     * updates mToken and the shared cached member info.
     */
    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        super.setMemberInfo(memberInfo);
        // 会员信息获取成功
        if (memberInfo != null && memberInfo.getResult() != null) {
            mToken = memberInfo.getResult().getToken();
            initView();
            //更新token值
            PlatformManager.getInstance().setMemberInfo(memberInfo);
        } else {
            LogUtil.e("memberInfo == null");
            initView();
        }
    }

    /**
     * Inflates the gift list into mContent, routes item taps to getGiftSerial and requests the
     * first page. Every later request comes from the grid's paging listener using the current
     * value of currentPage.
     */
    private void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.m_twpf_person_giftcenter, null);
        mContent.addView(view);

        mList = (GridListView) view.findViewById(R.id.grid_listview);
        adapter = new GameGiftAdapter(getContext(), new GameGiftAdapter.giftGetNowOnClick() {
            @Override
            public void onClickItem(int position) {
                getGiftSerial(position);
            }
        });
        // Starts from page 0 with paging enabled before the first request; setAppGetGifts disables
        // paging once the last page arrives.
        currentPage = 0;
        mList.setEnable(true);
        mList.setAdapter(adapter);
        // The page number is sent as a string, for example "0" for the first request.
        mPersonPresenter.giftAppGetGifts(mToken, "" + currentPage);
        mList.setOnPagingListener(new GridListView.OnPagingListener() {
            @Override
            public void onPaging() {
                // The previous setAppGetGifts already advanced currentPage, so this asks for the
                // next page not yet received.
                mPersonPresenter.giftAppGetGifts(mToken, "" + currentPage);
            }
        });
    }

    /**
     * Looks up the tapped item by position and asks the presenter for its serial. The position is
     * passed along so that setGiftSerial updates the same item. Nothing happens before the first
     * page has arrived.
     */
    private void getGiftSerial(int position) {
        if (mGiftBeans != null) {
            AppGetGifts.ResultBean bean = mGiftBeans.get(position);
            if (bean != null) {
                mPersonPresenter.getGiftSerial(mToken, bean.getCategory(), bean.getGameCode(), bean.getGoodsType(), position);
            }
        }
    }

    /**
     * Appends each received page to the accumulated list and hands the whole list to the adapter.
     * For example, an answer reporting pageIndex 2 of totalPage 3 keeps paging on, and one
     * reporting pageIndex 3 switches it off.
     */
    @Override
    public void setAppGetGifts(AppGetGifts gifts) {
        super.setAppGetGifts(gifts);
        if (gifts != null) {
            if (mGiftBeans == null) {
                mGiftBeans = new ArrayList<>();
            }
            mGiftBeans.addAll(gifts.getResult());
            adapter.refresh(mGiftBeans);
            adapter.notifyDataSetChanged();
            // Ends the grid's loading state before deciding whether more pages may be fetched.
            mList.completePaging();
            currentPage++;
            if (gifts.getPageIndex() < gifts.getTotalPage()) {
                mList.setEnable(true);
            } else {
                mList.setEnable(false);
            }
        }
    }

    /**
     * Shows the server message for any answer. Only code "1000" updates the item at position: its
     * remaining count drops by one (for example from 5 to 4) and it is marked as got. Observers
     * then receive the "serial_red" event, and the serial is shown in a dialog.
     */
    @Override
    public void setGiftSerial(GiftSerial serial, int position) {
        super.setGiftSerial(serial, position);
        if (serial != null) {
            toast(serial.getMessage());
            if ("1000".equals(serial.getCode())) {
                int total = mGiftBeans.get(position).getRemainGifts();
                total--;
                mGiftBeans.get(position).setRemainGifts(total);
                mGiftBeans.get(position).setUserHasGot(1);
                adapter.refresh(mGiftBeans);
                adapter.notifyDataSetChanged();
                //有数据更新
                if (getObserver() != null) {
                    getObserver().onEven("serial_red");
                }
                createGetGiftRewardToast(serial.getSerial());
            }
        }
    }


    /**
     * Shows a cancelable dialog with the serial text. The close icon and the cancel button dismiss
     * it, while the copy button copies the serial and leaves the dialog open. The dialog is shown
     * before its listeners are attached, and it is also returned to the caller.
     */
    public Dialog createGetGiftRewardToast(final String serial) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.m_twpf_dialog_two_btn, null);
        ImageView msgTv = (ImageView) v.findViewById(R.id.dialog_close);
        TextView contentTv = (TextView) v.findViewById(R.id.dialog_content);

        TextView cancelBtn = (TextView) v.findViewById(R.id.dialog_btn_cancel);
        TextView copyBtn = (TextView) v.findViewById(R.id.dialog_btn_copy);

        final Dialog dialog = new Dialog(getContext(), R.style.m_twpf_cs_dialog);
        dialog.setCancelable(true);
        contentTv.setText(serial);
        dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
               copy(serial);
            }
        });

        return dialog;
    }

    /**
     * Uses the text-only clipboard API from android.text, so the serial is stored as plain text,
     * then confirms with a toast.
     */
    private void copy(String content) {
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(content);
        toast("複製成功！");
    }
}
