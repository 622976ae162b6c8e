/*
 * Runs the customer-service screen. Four nav rows (FAQ, ask, reply, online) each swap a fresh
 * child fragment into the person_container frame and mark themselves with setSelected. Once the
 * view exists, the cached member info decides whether the online row is shown. If that info holds
 * a token, mCsPresenter is asked for the reply count, and setReplyCount later reveals a red dot on
 * the reply tab. The first tab opens through a simulated click, so the initial tab and every later
 * change run through onClick, which calls selectTab and then selectFragment.
 */
package com.meldaro.twplatform.modules.cs;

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

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.FragmentObserver;
import com.meldaro.twplatform.modules.cs.bean.ReplyCount;

/**
 * 描述：提问模块界面
 */

public class CsFragment extends CsBaseFragment implements View.OnClickListener{
    private FrameLayout mContainer;
    private LinearLayout mFaq;
    private LinearLayout mAsk;
    private LinearLayout mReply;
    private LinearLayout mOnline;
    /**
     * The unread marker on the reply tab. setReplyCount shows it, and opening the reply tab hides
     * it again.
     */
    private ImageView mRedPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_cs, container, false);
        mContainer = (FrameLayout) view.findViewById(R.id.person_container);

        mFaq = (LinearLayout) view.findViewById(R.id.cs_nav_faq);
        mFaq.setOnClickListener(this);

        mAsk = (LinearLayout) view.findViewById(R.id.cs_nav_ask);
        mAsk.setOnClickListener(this);

        mReply = (LinearLayout) view.findViewById(R.id.cs_nav_reply);
        mReply.setOnClickListener(this);

        mRedPoint = (ImageView) view.findViewById(R.id.cs_reply_red_point);

        mOnline = (LinearLayout) view.findViewById(R.id.cs_nav_online);
        mOnline.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before the FAQ click below, so the online row's visibility is settled and the
        // reply-count request is sent as the screen first appears.
        checkMemberInfo();

        // performClick goes through onClick, so the FAQ row is selected and its fragment committed
        // along the same path a user tap takes.
        mFaq.performClick();
    }

    private void checkMemberInfo() {
        //检查VIP
        MemberInfo info = PlatformManager.getInstance().getMemberInfo();
        // Every level of the getter chain is null-checked. A missing level, or isIsVip() returning
        // false, leaves the online row GONE.
        if (info != null && info.getResult() != null && info.getResult().getMemberInfo() != null && info.getResult().getMemberInfo().getMemberStatusInfo() != null && info.getResult().getMemberInfo().getMemberStatusInfo().isIsVip()){
            mOnline.setVisibility(View.VISIBLE);
        }else {
            mOnline.setVisibility(View.GONE);
        }
        //取token
        if (info != null && info.getResult() != null &&!TextUtils.isEmpty(info.getResult().getToken())){
            mCsPresenter.checkReplyCount(info.getResult().getToken());
        }
    }

    @Override
    public void setReplyCount(ReplyCount replyCount) {
        super.setReplyCount(replyCount);
        // The dot is only ever made visible here, never hidden. A null reply, a code other than
        // "1000", or a count of 0 leaves it as it was.
        if (replyCount != null && "1000".equals(replyCount.getCode()) && replyCount.getCount() > 0 && mRedPoint != null){
            mRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the four rows are ignored.
        if (v == mFaq
            || v == mAsk
            || v == mReply
            || v == mOnline){
            selectTab(v);
            selectFragment(v);
        }
    }

    private void selectFragment(View v) {
        // The child manager nests the tab fragments inside this fragment. Each branch replaces
        // whatever is in person_container with a new instance, so a tab's state is lost when you
        // switch away. commitAllowingStateLoss lets the swap go ahead even after state has been
        // saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (v == mFaq){
            fragmentTransaction.replace(R.id.person_container, new FaqFragment());
            fragmentTransaction.commitAllowingStateLoss();
        } else if (v == mAsk){
            AskFragment askFragment = new AskFragment();
            // This lets AskFragment jump to the replies. A "reply_click" event becomes a click on
            // mReply, which reselects that tab and swaps in ReplyFragment.
            askFragment.setObserver(new FragmentObserver() {
                @Override
                public void onEven(String even) {
                    if ("reply_click".equals(even) && mReply != null){
                        mReply.performClick();
                    }
                }
            });
            fragmentTransaction.replace(R.id.person_container, askFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (v == mReply){
            // Opening the replies clears the marker set by setReplyCount.
            mRedPoint.setVisibility(View.GONE);
            fragmentTransaction.replace(R.id.person_container, new ReplyFragment());
            fragmentTransaction.commitAllowingStateLoss();
        } else if (v == mOnline){
            fragmentTransaction.replace(R.id.person_container, new OnlineFragment());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void selectTab(View v) {
        // All four rows are cleared first, so exactly one row ends up selected.
        mFaq.setSelected(false);
        mAsk.setSelected(false);
        mReply.setSelected(false);
        mOnline.setSelected(false);
        v.setSelected(true);
    }
}
