/*
 * Singleton entry point that a game drives through its own lifecycle. startPlatform records the
 * activity and parameters, then asks CreateManager for the floating-button layout and the member
 * info. pauseAndStop and resume toggle the button and the online timer, and destory ends the
 * session. Replies come back through an inner callback and are accepted only if they carry the
 * current start time, so answers to an earlier startPlatform call are dropped. A button click
 * either opens PlatformActivity on a page or is passed to the game's listener.
 */
package com.meldaro.twplatform.entrance;

import android.app.Activity;
import android.content.Intent;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.entrance.impl.OnEfunFloatBtnItemClickLinstener;
import com.meldaro.twplatform.entrance.impl.OnEfunPageCloseCallBack;
import com.meldaro.twplatform.floating.FloatingManager;
import com.meldaro.twplatform.floating.FloatingWindow;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.CreateManager;
import com.meldaro.twplatform.manager.CreateManagerCallback;
import com.meldaro.twplatform.manager.OnlineTimeCounter;
import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.util.ImagePicker;
import com.meldaro.twplatform.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 台湾平台入口: 游戏登录后 startPlatform 显示悬浮按钮, 按钮打开会员、客服、新闻页面
 */
public class PlatformManager {

    private static final String LOG_TAG = "PlatformManager";

    private static PlatformManager mInstance;

    /**
     * Weak so that the manager, which lives as long as the process, does not keep the game
     * activity alive. Callbacks read it back and stop if it has been collected.
     */
    private WeakReference<Activity> mActivity;  // 游戏界面
    private PlatformEntity mPlatformEntity;
    private MemberInfo mMemberInfo;
    private OnEfunFloatBtnItemClickLinstener mFloatBtnItemClickLinstener;
    private long mStartTime;
    /**
     * Remembers a pause that happens before the button reply arrives, so floatButton can hide a
     * button it shows while the game is in the background.
     */
    private boolean isPaused = false;

    public static synchronized PlatformManager getInstance() {
        if (mInstance == null) {
            mInstance = new PlatformManager();
        }
        return mInstance;
    }

    private PlatformManager() {
    }

    public void startPlatform(Activity activity, HashMap<String, Object> params) {
        mActivity = new WeakReference<Activity>(activity);
        mPlatformEntity = new PlatformEntity(activity, params);
        mMemberInfo = null;
        Object callBack = params.get("fbButtonCallBack");
        // The game may pass its listener under "fbButtonCallBack". Any other type, or no value,
        // leaves no listener, and unhandled button types are then ignored.
        mFloatBtnItemClickLinstener = callBack instanceof OnEfunFloatBtnItemClickLinstener ? (OnEfunFloatBtnItemClickLinstener) callBack : null;
        FloatingManager.getInstance().hideFloatingButton();

        DomainHelper.init(activity);
        ConfigManager.init(activity, mPlatformEntity.getGameCode());

        // This value is the session token sent with both requests. A later startPlatform replaces
        // it, which makes replies to this call stale.
        mStartTime = System.currentTimeMillis();
        CreateManager.setmCallback(mCreateManagerCallback);
        CreateManager.openFloatButton(activity, mPlatformEntity, mStartTime);
        CreateManager.getMemberInfo(activity, mPlatformEntity, mStartTime);
    }

    public void pauseAndStop(Activity activity) {
        if (mPlatformEntity == null) {
            return;
        }
        isPaused = true;
        FloatingWindow.hide();
        FloatingManager.getInstance().setVisibile(false);
        OnlineTimeCounter.changeCountingState(activity, false);
    }

    public void resume(Activity activity) {
        if (mPlatformEntity == null) {
            return;
        }
        isPaused = false;
        FloatingManager.getInstance().setVisibile(true);
        OnlineTimeCounter.changeCountingState(activity, true);
        OnlineTimeCounter.continueCount(activity);
    }

    public void destory(Activity activity) {
        if (mPlatformEntity == null) {
            return;
        }
        FloatingManager.getInstance().hideFloatingButton();
        OnlineTimeCounter.changeCountingState(activity, false);
        // Clearing the entity turns pauseAndStop, resume, destory and startPersionPage into early
        // returns until the next startPlatform.
        mPlatformEntity = null;
        mMemberInfo = null;
        mActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ImagePicker.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 打开会员页面, 关闭时回调
     */
    public void startPersionPage(Activity activity, OnEfunPageCloseCallBack callBack) {
        // Without a session there is nothing to pass to the page, so the caller's callback runs
        // immediately as if the page had closed, and the game can carry on.
        if (mPlatformEntity == null) {
            LogUtil.e(LOG_TAG, "startPersionPage: startPlatform has not been called");
            if (callBack != null) {
                callBack.callBack();
            }
            return;
        }
        PlatformActivity.start(activity, mPlatformEntity, PlatformActivity.PAGE_PERSON, callBack);
    }

    public MemberInfo getMemberInfo() {
        return mMemberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        mMemberInfo = memberInfo;
    }

    private final CreateManagerCallback mCreateManagerCallback = new CreateManagerCallback() {
        @Override
        public void floatButton(FloatingButtons bean, long time) {
            Activity activity = mActivity == null ? null : mActivity.get();
            // Drops stale replies, replies that arrive after the activity is gone, and any
            // response whose code is not "1000". Example: startPlatform runs at t1 and again at
            // t2; a reply tagged t1 arrives, t1 differs from mStartTime t2, and the reply is
            // ignored.
            if (time != mStartTime || activity == null || bean == null || !"1000".equals(bean.getCode())) {
                return;
            }
            FloatingManager.getInstance().showFloatingButton(activity, bean.getButtons(), mFloatingManagerCallback);
            // Applies a pause that happened while the request was still in flight.
            if (isPaused) {
                FloatingManager.getInstance().setVisibile(false);
            }
        }

        @Override
        public void memberInfo(MemberInfo info, long time) {
            // Uses the same token check. A reply without a result leaves the current value in
            // place, which is null just after startPlatform.
            if (time == mStartTime && info != null && info.getResult() != null) {
                mMemberInfo = info;
            }
        }

        @Override
        public void error(String interfaceAddr) {
            LogUtil.e(LOG_TAG, "request failed: " + interfaceAddr);
        }
    };

    private final FloatingManager.FloatingManagerCallback mFloatingManagerCallback = new FloatingManager.FloatingManagerCallback() {
        @Override
        public void onItemClicked(FloatingButtons.ButtonsBean bean) {
            Activity activity = mActivity == null ? null : mActivity.get();
            String type = bean.getType();
            // "fhide" and "logo" produce no action here.
            if (activity == null || "fhide".equals(type) || "logo".equals(type)) {
                return;
            }
            if ("person".equals(type)) {
                PlatformActivity.start(activity, mPlatformEntity, PlatformActivity.PAGE_PERSON, null);
            } else if ("cs".equals(type)) {
                PlatformActivity.start(activity, mPlatformEntity, PlatformActivity.PAGE_CS, null);
            } else if ("newsandactivity".equals(type) || "activity".equals(type)) {
                PlatformActivity.start(activity, mPlatformEntity, PlatformActivity.PAGE_NEWS, null);
            } else if (mFloatBtnItemClickLinstener != null) {
                mFloatBtnItemClickLinstener.onClick(type);
            }
        }
    };
}
