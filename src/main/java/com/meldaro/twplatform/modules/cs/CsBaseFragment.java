/*
 * Customer-service base fragment that owns one CsPresenter, which BaseFragment attaches and
 * detaches through getPresenter. It also manages a lazily built loading dialog and declares result
 * handlers that only log their arguments. Subclasses such as AskFragment override the handlers
 * they need and call super to keep the log line.
 */
package com.meldaro.twplatform.modules.cs;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.BaseFragment;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.cs.bean.BaseResult;
import com.meldaro.twplatform.modules.cs.bean.CsCreateResult;
import com.meldaro.twplatform.modules.cs.bean.GameServerRole;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.cs.bean.QuestionDetail;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;
import com.meldaro.twplatform.modules.cs.bean.ReplyCount;
import com.meldaro.twplatform.util.LogUtil;

public class CsBaseFragment extends BaseFragment {

    private static final String LOG_TAG = "CsBaseFragment";

    /**
     * Created with the fragment, so each instance has its own presenter; BaseFragment attaches it
     * in onViewCreated and detaches it in onDestroy.
     */
    protected CsPresenter mCsPresenter = new CsPresenter();

    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private Dialog loading;

    @Override
    public BasePresenter getPresenter() {
        return mCsPresenter;
    }

    public void showLoading() {
        // The dialog holds only a ProgressBar and is created once, so repeated calls reshow the
        // same dialog.
        if (loading == null) {
            loading = new Dialog(getContext(), R.style.m_twpf_dialog);
            ProgressBar progressBar = new ProgressBar(getContext());
            loading.setContentView(progressBar);
        }

        loading.show();
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * The default handlers from here on only log their arguments; a subclass reacts to a result by
     * overriding its handler.
     */
    public void setReplyCount(ReplyCount replyCount) {
        LogUtil.d(LOG_TAG, "setReplyCount : " + replyCount);
    }

    public void setGameServerRole(GameServerRole gameServerRole) {
        LogUtil.d(LOG_TAG, "setGameServerRole : " + gameServerRole);
    }

    public void csCreateResult(CsCreateResult csCreateResult) {
        LogUtil.d(LOG_TAG, "csCreateResult : " + csCreateResult);
    }


    public void setQuestionList(QuestionList questionList, boolean isOld) {
        LogUtil.d(LOG_TAG, "setQuestionList : " + questionList);
        LogUtil.d(LOG_TAG, "setQuestionList : " + isOld);
    }


    public void setQuestionDetail(QuestionList.ResultBean resultBean, QuestionDetail questionDetail) {
        LogUtil.d(LOG_TAG, "setQuestionDetail : " + resultBean);
        LogUtil.d(LOG_TAG, "setQuestionDetail : " + questionDetail);
    }

    /**
     * Only baseResult is logged; resultBean is not used here.
     */
    public void setReplyCreateResult(QuestionList.ResultBean resultBean, BaseResult baseResult) {
        LogUtil.d(LOG_TAG, "setReplyCreateResult : " + baseResult);
    }

    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
        LogUtil.d(LOG_TAG, "setImageUpLoadResult : " + imageUpLoad);
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        LogUtil.d(LOG_TAG, "setMemberInfo : " + memberInfo);
    }


}
