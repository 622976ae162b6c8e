/*
 * Base class for the person-module fragments. It supplies a per-fragment PersonPresenter as the
 * fragment's presenter and a progress dialog built on first use. It also gives default result
 * callbacks, one per response type, that only write a debug log. Subclasses override the callbacks
 * they need and call super, which keeps the log line.
 */
package com.meldaro.twplatform.modules.person;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.BaseFragment;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.person.bean.AppGetGifts;
import com.meldaro.twplatform.modules.person.bean.BindAccount;
import com.meldaro.twplatform.modules.person.bean.BindEmailByVcode;
import com.meldaro.twplatform.modules.person.bean.BindPhone;
import com.meldaro.twplatform.modules.person.bean.GiftGetGift;
import com.meldaro.twplatform.modules.person.bean.GiftHandleGiftStatus;
import com.meldaro.twplatform.modules.person.bean.GiftMaxCreatedTime;
import com.meldaro.twplatform.modules.person.bean.GiftMyGifts;
import com.meldaro.twplatform.modules.person.bean.GiftSerial;
import com.meldaro.twplatform.modules.person.bean.GoodsGet;
import com.meldaro.twplatform.modules.person.bean.MemberGetReward;
import com.meldaro.twplatform.modules.person.bean.MsgUnreadCount;
import com.meldaro.twplatform.modules.person.bean.PointSurplus;
import com.meldaro.twplatform.modules.person.bean.SendVcode;
import com.meldaro.twplatform.util.LogUtil;

public class PersonBaseFragment extends BaseFragment{

    private static final String LOG_TAG = "PersonBaseFragment";

    /**
     * Created with the fragment, so it is non-null before any lifecycle callback. Subclasses send
     * their requests straight through it.
     */
    protected PersonPresenter mPersonPresenter = new PersonPresenter();

    /**
     * Built by the first showLoading call and reused after that, so repeated show and hide cycles
     * share one dialog.
     */
    private Dialog loading;

    @Override
    public BasePresenter getPresenter() {
        return mPersonPresenter;
    }

    /**
     * The first call builds a dialog in the module's dialog style whose only content is an
     * indeterminate ProgressBar. Later calls just show that dialog again. It needs an attached
     * fragment, since the dialog and the bar are built from getContext().
     */
    public void showLoading(){
        if (loading == null) {
            loading = new Dialog(getContext(), R.style.m_twpf_dialog);
            ProgressBar progressBar = new ProgressBar(getContext());
            loading.setContentView(progressBar);
        }
        loading.show();
    }

    /**
     * Does nothing if showLoading was never called, so calling hide first is harmless.
     */
    public void hideLoading(){
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void setGiftMaxCreatedTime(GiftMaxCreatedTime giftMaxCreatedTime) {
        LogUtil.d(LOG_TAG,"setGiftMaxCreatedTime : " + giftMaxCreatedTime);
    }

    public void setGiftHandleGiftStatus(GiftHandleGiftStatus giftHandleGiftStatus) {
        LogUtil.d(LOG_TAG,"setGiftHandleGiftStatus : " + giftHandleGiftStatus);
    }

    public void setMsgUnreadCount(MsgUnreadCount msgUnreadCount){
        LogUtil.d(LOG_TAG,"setMsgUnreadCount : " + msgUnreadCount);
    }

    public void setImageUpLoadResult(ImageUpLoad result) {
        LogUtil.d(LOG_TAG,"setImageUpLoadResult : " + result);
    }

    public void setBindAccount(BindAccount bindAccount){
        LogUtil.d(LOG_TAG,"setBindAccount : " + bindAccount);
    }

    public void setBindPhone(BindPhone bindPhone){
        LogUtil.d(LOG_TAG,"setBindPhone : " + bindPhone);
    }

    public void setSendVcode(SendVcode sendVcode){
        LogUtil.d(LOG_TAG,"setSendVcode : " + sendVcode);
    }

    public void setPointSurplus(PointSurplus pointSurplus){
        LogUtil.d(LOG_TAG,"setPointSurplus : " + pointSurplus);
    }

    public void setMemberGetReward(MemberGetReward memberGetReward){
        LogUtil.d(LOG_TAG,"setMemberGetReward : " + memberGetReward);
    }

    /**
     * The token is logged on its own line, after the result object.
     */
    public void setGiftGetGift(GiftGetGift giftGetGift,String token){
        LogUtil.d(LOG_TAG,"setGiftGetGift : " + giftGetGift);
        LogUtil.d(LOG_TAG,"setGiftGetGift : " + token);
    }

    public void setAppGetGifts(AppGetGifts appGetGifts){
        LogUtil.d(LOG_TAG,"setAppGetGifts : " + appGetGifts);
    }

    public void setGiftSerial(GiftSerial giftSerial,int p){
        LogUtil.d(LOG_TAG,"setGiftSerial : " + giftSerial);
    }

    public void setGiftMyGifts(GiftMyGifts giftMyGifts) {
        LogUtil.d(LOG_TAG,"setGiftMyGifts : " + giftMyGifts);
    }

    public void setGoods(GoodsGet goodsGet){
        LogUtil.d(LOG_TAG,"setGoods : " + goodsGet);
    }
    public void setBindEmailByVcode(BindEmailByVcode bindEmailByVcode, String email) {
        LogUtil.d(LOG_TAG,"setBindEmailByVcode : " + bindEmailByVcode);
    }

    public void setMemberInfo(MemberInfo memberInfo){
        LogUtil.d(LOG_TAG,"setMemberInfo : " + memberInfo);
    }
}
