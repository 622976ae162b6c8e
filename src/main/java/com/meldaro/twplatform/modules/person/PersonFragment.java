/*
 * Hosts the personal-center screen: five nav tabs (profile, gift center, serial center, shop,
 * system info) and a child container that shows the selected tab's fragment. On view creation it
 * uses cached member info, or asks the presenter for it. Once that info is present, initViews
 * shows the tabs the switch config opens, sends three status requests and selects the profile tab.
 * The status replies light red dots, and tab clicks clear the dots and swap child fragments.
 * Mac-login users with no bound account are limited to the profile tab.
 */
package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.base.FragmentObserver;
import com.meldaro.twplatform.modules.person.bean.GiftHandleGiftStatus;
import com.meldaro.twplatform.modules.person.bean.GiftMaxCreatedTime;
import com.meldaro.twplatform.modules.person.bean.MsgUnreadCount;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends PersonBaseFragment implements
        View.OnClickListener{

    /**
     * Tab rows; onClick compares against these references to pick the tab.
     */
    private LinearLayout mPerson;
    private LinearLayout mGiftcenter;
    private LinearLayout mSerialcenter;
    private LinearLayout mShop;
    private LinearLayout mSysinfo;
    /**
     * Red-dot badges; they are shown by the status callbacks and hidden when their tab is opened.
     */
    private ImageView mGiftcenterRedPoint;
    private ImageView mSerialcenterRedPoint;
    private ImageView mSysinfoRedPoint;

    /**
     * Taken from the host activity in onViewCreated; initViews and tabClick read it, so it must be
     * set first.
     */
    private PlatformEntity mPlatformEntity;
    private MemberInfo mMemberInfo;
    private String mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the profile tab gets its click listener here. The other four get one in initViews,
        // and only if the config opens them.
        View view = inflater.inflate(R.layout.m_twpf_fragment_person,container,false);

        mPerson = (LinearLayout) view.findViewById(R.id.person_nav_person);
        mPerson.setOnClickListener(this);
        mGiftcenter = (LinearLayout) view.findViewById(R.id.person_nav_giftcenter);
        mGiftcenterRedPoint = (ImageView) view.findViewById(R.id.item_giftcenter_red_point);
        mSerialcenter = (LinearLayout) view.findViewById(R.id.person_nav_giftserial);
        mSerialcenterRedPoint = (ImageView) view.findViewById(R.id.item_giftserial_red_point);
        mShop = (LinearLayout) view.findViewById(R.id.person_nav_shop);
        mSysinfo = (LinearLayout) view.findViewById(R.id.person_nav_sysinfo);
        mSysinfoRedPoint = (ImageView) view.findViewById(R.id.item_sysinfo_red_point);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a PlatformActivity, or this cast throws ClassCastException.
        mPlatformEntity = ((PlatformActivity)getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();
        // Cached info that has a result skips the network. Otherwise the reply comes back through
        // setMemberInfo, which then calls initViews.
        if (mMemberInfo != null && mMemberInfo.getResult()!= null){
            initViews();
        }else {
            mPersonPresenter.getMemberInfo(mPlatformEntity);
        }
    }

    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        super.setMemberInfo(memberInfo);
        if (memberInfo!=null && memberInfo.getResult()!= null) {
            mMemberInfo = memberInfo;
            PlatformManager.getInstance().setMemberInfo(memberInfo);
            initViews();
        }else {
            LogUtil.e("MemberInfo is null");
            getActivity().finish();
        }
    }

    /**
     * Reads group "1" of the switch config and maps its sub entries to tabs: "1-1" shop, "1-2"
     * system info, "1-4" gift center, "1-5" serial center. A tab is made visible and clickable
     * only when its entry is open. Otherwise it stays as the layout left it.
     */
    private void initViews() {
        ArrayList<SwitchConfig> switchConfigs = ConfigManager.getSwitchConfigs(getContext());
        if (!switchConfigs.isEmpty()){
            for (SwitchConfig switchConfig:switchConfigs){
                if ("1".equals(switchConfig.getId())){
                    List<SwitchConfig.SubListBeanX> subList = switchConfig.getSubList();
                    for (SwitchConfig.SubListBeanX sub:subList){
                        if ("1-1".equals(sub.getId())){
                            if (sub.isIsOpen()){
                                mShop.setVisibility(View.VISIBLE);
                                mShop.setOnClickListener(this);
                            }
                        }else if ("1-2".equals(sub.getId())){
                            if (sub.isIsOpen()){
                                mSysinfo.setVisibility(View.VISIBLE);
                                mSysinfo.setOnClickListener(this);
                            }
                        }else if ("1-3".equals(sub.getId())){
                        }else if ("1-4".equals(sub.getId())){
                            if (sub.isIsOpen()){
                                mGiftcenter.setVisibility(View.VISIBLE);
                                mGiftcenter.setOnClickListener(this);
                            }
                        }else if ("1-5".equals(sub.getId())){
                            if (sub.isIsOpen()){
                                mSerialcenter.setVisibility(View.VISIBLE);
                                mSerialcenter.setOnClickListener(this);
                            }
                        }
                    }
                    // Stops after the first group with id "1"; any later group with the same id is
                    // ignored.
                    break;
                }
            }
        }
        // Relies on getResult() being non-null, which both callers check before calling initViews.
        mToken = mMemberInfo.getResult().getToken();

        // Three independent requests whose replies arrive in the setGiftMaxCreatedTime,
        // setGiftHandleGiftStatus and setMsgUnreadCount overrides below.
        mPersonPresenter.giftMaxCreatedTime();
        mPersonPresenter.giftHandleGiftStatus(mToken);
        mPersonPresenter.msgUnreadCount(mToken);

        // A mac login whose user info exists but is not bound may use only the profile tab. The
        // other four rows are disabled, so taps on them do not reach onClick.
        if ("mac".equals(mPlatformEntity.getLoginType())&&(mMemberInfo.getResult().getUserInfo()!=null&&!mMemberInfo.getResult().getUserInfo().getStatusInfo().isIsBindEfunAccount())) {
            mPerson.setEnabled(true);
            mGiftcenter.setEnabled(false);
            mSerialcenter.setEnabled(false);
            mShop.setEnabled(false);
            mSysinfo.setEnabled(false);
        }

        // Goes through onClick, so the selection state and the first child fragment are set up in
        // the same way as a real tap.
        mPerson.performClick();
    }


    @Override
    public void setGiftMaxCreatedTime(GiftMaxCreatedTime giftMaxCreatedTime) {
        super.setGiftMaxCreatedTime(giftMaxCreatedTime);
        if (giftMaxCreatedTime !=null && "1000".equals(giftMaxCreatedTime.getCode())){
            Long oldTime = SPUtil.getLong(getContext(),mPlatformEntity.getUid());
            if (oldTime <giftMaxCreatedTime.getResult()){
                mGiftcenterRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setGiftHandleGiftStatus(GiftHandleGiftStatus giftHandleGiftStatus) {
        super.setGiftHandleGiftStatus(giftHandleGiftStatus);
        if (giftHandleGiftStatus != null && "1000".equals(giftHandleGiftStatus.getCode())){
            if (giftHandleGiftStatus.getResult()>0){
                mSerialcenterRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setMsgUnreadCount(MsgUnreadCount msgUnreadCount) {
        super.setMsgUnreadCount(msgUnreadCount);
        if (msgUnreadCount != null && "1000".equals(msgUnreadCount.getCode())){
            boolean isNew = false;

            if (msgUnreadCount.getResult().getEvent()>0){
                isNew = true;
            }
            if (!isNew){
                if (msgUnreadCount.getResult().getGuide()>0){
                    isNew = true;
                }
            }
            if (!isNew){
                if (msgUnreadCount.getResult().getNotice()>0){
                    isNew = true;
                }
            }
            if (isNew){
                mSysinfoRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v==mPerson ||
                v==mGiftcenter ||
                v==mSerialcenter ||
                v==mShop ||
                v==mSysinfo){

            mPerson.setSelected(false);
            mGiftcenter.setSelected(false);
            mSerialcenter.setSelected(false);
            mShop.setSelected(false);
            mSysinfo.setSelected(false);

            v.setSelected(true);
            tabClick(v);
        }
    }

    /**
     * Each click builds a fresh child fragment that replaces whatever is in person_container.
     * commitAllowingStateLoss lets the commit go through after state is saved instead of throwing,
     * at the cost of possibly losing it on restore.
     */
    private void tabClick(View v) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (v == mPerson){
            // A mac login counts as unbound unless the status info reports a bound account. If
            // reading that chain throws, the flag stays true and the mac-only profile is shown.
            boolean isMacUser = "mac".equals(mPlatformEntity.getLoginType());
            if(isMacUser){
                try {
                    isMacUser = !mMemberInfo.getResult().getUserInfo().getStatusInfo().isIsBindEfunAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isMacUser) {
                MeMacFragment meMacFragment = new MeMacFragment();
                // The mac profile's callback clicks the profile tab again, which rebuilds the
                // profile fragment.
                meMacFragment.setmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPerson.performClick();
                    }
                });
                fragmentTransaction.replace(R.id.person_container, meMacFragment);
            }else {
                MeFragment meFragment = new MeFragment();
                // The regular profile's callback switches to the serial-center tab.
                meFragment.setmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSerialcenter.performClick();
                    }
                });
                fragmentTransaction.replace(R.id.person_container, meFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }else if(v == mGiftcenter){
            mGiftcenterRedPoint.setVisibility(View.GONE);
            // Saves the open time under the uid key. setGiftMaxCreatedTime later compares it with
            // the server's newest gift time to decide whether new gifts exist.
            SPUtil.savaLong(getContext(),mPlatformEntity.getUid(),System.currentTimeMillis());

            GiftFragment giftFragment = new GiftFragment();
            // The gift fragment can report "serial_red" to light the serial-center dot, for
            // example after a gift is claimed there.
            giftFragment.setObserver(new FragmentObserver() {
                @Override
                public void onEven(String content) {
                    if ("serial_red".equals(content)){
                        if (mSerialcenterRedPoint != null){
                            mSerialcenterRedPoint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            fragmentTransaction.replace(R.id.person_container,giftFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }else if(v == mSerialcenter){
            // Opening the serial center clears its dot; only a new status reply or a gift event
            // shows it again.
            mSerialcenterRedPoint.setVisibility(View.GONE);
            SerialFragment serialFragment = new SerialFragment();
            fragmentTransaction.replace(R.id.person_container,serialFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }else if(v == mShop){
            ShopFragment shopFragment = new ShopFragment();
            fragmentTransaction.replace(R.id.person_container,shopFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }else if(v == mSysinfo){
            mSysinfoRedPoint.setVisibility(View.GONE);
            SysInfoFragment sysInfoFragment = new SysInfoFragment();
            fragmentTransaction.replace(R.id.person_container,sysInfoFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
