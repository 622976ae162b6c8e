/*
 * Single entry point for the game: a lazily created singleton that owns one instance of each
 * feature delegate and forwards calls to them. Sixteen delegates sit in mDelegates in a fixed
 * order, and onApplicationCreate, init and every lifecycle callback except onNewIntent fan out to
 * them in that order. The push delegate is outside the list and hears only onCreate and
 * onNewIntent from the lifecycle. Each feature method forwards to one delegate. The FB upload,
 * tracking, pay and set-role methods first record the entity's role in EfunDataCenter.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.ads.EfunAds;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.cafe.EfunCafe;
import com.talnora.interfaces.feature.exit.EfunExit;
import com.talnora.interfaces.feature.induce.EfunInduce;
import com.talnora.interfaces.feature.invite.EfunInvite;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.interfaces.feature.pay.EfunPay;
import com.talnora.interfaces.feature.platform.EfunPlatform;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.feature.setting.EfunSetting;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.track.EfunTrack;
import com.talnora.interfaces.feature.upload.EfunUploadData;
import com.talnora.interfaces.feature.web.EfunWebPage;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.tc.entity.EfunMapEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 入口：游戏只调用本类。持有各功能代理，转发初始化、生命周期与功能调用
 */
public class EfunSDK {

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static EfunSDK instance;

    /**
     * Each delegate is final and created with the SDK, so feature methods and the fan-out loops
     * always reach the same objects.
     */
    private final EfunSetting mEfunSetting = new EfunSetting();
    private final EfunUploadData mEfunUploadData = new EfunUploadData();
    private final EfunCafe mEfunCafe = new EfunCafe();
    private final EfunExit mEfunExit = new EfunExit();
    private final EfunAppComment mEfunAppComment = new EfunAppComment();
    /**
     * No feature method in this class calls the ads delegate; it is reached only through the
     * lifecycle loops.
     */
    private final EfunAds mEfunAds = new EfunAds();
    private final EfunAdsWall mEfunAdsWall = new EfunAdsWall();
    private final EfunTrack mEfunTrack = new EfunTrack();
    private final EfunLogin mEfunLogin = new EfunLogin();
    private final EfunPlatform mEfunPlatform = new EfunPlatform();
    private final EfunLbs mEfunLbs = new EfunLbs();
    private final EfunWebPage mEfunWebPage = new EfunWebPage();
    private final EfunShare mEfunShare = new EfunShare();
    private final EfunInvite mEfunInvite = new EfunInvite();
    private final EfunPay mEfunPay = new EfunPay();
    private final EfunInduce mEfunInduce = new EfunInduce();
    /** 推送（不是 EfunBaseDelegate，只接 onCreate/onNewIntent） */
    private final EfunPush mEfunPush = new EfunPush();

    /** 接收初始化与生命周期的代理 */
    private final List<EfunBaseDelegate> mDelegates = new ArrayList<EfunBaseDelegate>();

    /**
     * Registration order is the call order for every fan-out, from the setting delegate first to
     * the induce delegate last. Reordering these lines changes which delegate sees init or
     * onResume first.
     */
    private EfunSDK() {
        mDelegates.add(mEfunSetting);
        mDelegates.add(mEfunUploadData);
        mDelegates.add(mEfunCafe);
        mDelegates.add(mEfunExit);
        mDelegates.add(mEfunAppComment);
        mDelegates.add(mEfunAds);
        mDelegates.add(mEfunAdsWall);
        mDelegates.add(mEfunTrack);
        mDelegates.add(mEfunLogin);
        mDelegates.add(mEfunPlatform);
        mDelegates.add(mEfunLbs);
        mDelegates.add(mEfunWebPage);
        mDelegates.add(mEfunShare);
        mDelegates.add(mEfunInvite);
        mDelegates.add(mEfunPay);
        mDelegates.add(mEfunInduce);
    }

    /**
     * synchronized makes the lazy check-and-create run once even when several threads ask at the
     * same time.
     */
    public static synchronized EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    /** Application.onCreate 中调用 */
    public void onApplicationCreate(Context applicationContext) {
        // Goes to the list only, so push gets no application-level call.
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onApplicationCreate(applicationContext);
        }
    }

    /** 游戏主 Activity 启动时调用，先于其他接口 */
    public void init(Activity activity) {
        // There is no catch around the calls, so an exception thrown by one delegate propagates
        // and the delegates after it are not initialised.
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.init(activity);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onCreate(activity, savedInstanceState);
        }
        // Push runs onCreate after every list delegate has finished its own.
        mEfunPush.onCreate(activity, savedInstanceState);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // Only push receives new intents; the list delegates are not told.
        mEfunPush.onNewIntent(activity, intent);
    }

    public void onStart(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result is passed to all sixteen delegates whatever its request code.
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** 上报排行榜数据（等级、战力） */
    public void efunUploadFBData(Activity activity, EfunFBUploadDataEntity entity) {
        // The role is recorded before the upload runs, so the data center already holds it during
        // the upload.
        EfunDataCenter.getInstance().setRoleInfo(entity);
        mEfunUploadData.uploadFBData(activity, entity);
    }

    /** 论坛（KR） */
    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
        mEfunCafe.cafeHome(activity, entity);
    }

    /** 退出游戏确认框（KR） */
    public void efunExit(Activity activity, EfunGameExitListener listener) {
        mEfunExit.efunExit(activity, listener);
    }

    /** 应用评分引导 */
    public void efunShowCommentView(Activity activity, EfunAppCommentEntity entity) {
        mEfunAppComment.showCommentView(activity, entity);
    }

    /** 事件统计：角色事件同时记入事件日志，按 trackingChannel 的位上报各渠道 */
    public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        // Same order as the FB upload: the role is recorded first, then the event is tracked.
        EfunDataCenter.getInstance().setRoleInfo(entity);
        mEfunTrack.trackingEvent(activity, entity);
    }

    /** 广告墙；登录前调用时为系统公告 */
    public void efunOpenAdsWall(Activity activity, EfunAdsWallEntity entity) {
        mEfunAdsWall.openAdsWall(activity, entity);
    }

    /** 推送：登入后绑定账号 */
    public void efunPushLogin(Context context, EfunPushEntity entity) {
        // Push calls take a Context rather than an Activity and go straight to the push delegate.
        // No role is recorded for them.
        mEfunPush.onLogin(context, entity);
    }

    /** 推送：角色登入（公会、本地推送） */
    public void efunPushLoginRole(Context context, EfunPushEntity entity) {
        mEfunPush.onLoginRole(context, entity);
    }

    /**
     * Returns the push delegate's answer unchanged.
     */
    public boolean efunPushGlobalState(Context context) {
        return mEfunPush.efunPushGlobalState(context);
    }

    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
        mEfunPush.efunPushTriggerGlobal(context, entity);
    }

    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        return mEfunPush.efunPushGuildState(context, entity);
    }

    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
        mEfunPush.efunPushTriggerGuild(context, entity);
    }

    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
        mEfunPush.efunPushActiveGroup(context, entity);
    }

    public void efunPushScheduleLocal(Context context, EfunPushEntity entity) {
        mEfunPush.efunPushScheduleLocal(context, entity);
    }

    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
        mEfunPush.efunPushCancelLocal(context, entity);
    }

    public void efunPushChangeLanguage(Context context) {
        mEfunPush.onChangeLanguage(context);
    }

    public void efunPushLogout(Context context) {
        mEfunPush.onLogout(context);
    }

    /** 登录 */
    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        // Login, logout, member center, phone binding, system setting, restart, alias, unbind,
        // community and message state, ten methods in all, go to the one login delegate.
        mEfunLogin.login(activity, entity);
    }

    /** 登出 */
    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
        mEfunLogin.logout(activity, entity);
    }

    /** 会员中心（帐号管理） */
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        mEfunLogin.efunMemberCenter(activity, entity);
    }

    /** 绑定手机，或查询手机绑定状态 */
    public void efunBindPhone(Activity activity, EfunBindEntity entity) {
        mEfunLogin.bindPhone(activity, entity);
    }

    /** 显示平台（悬浮按钮） */
    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
        // Show, hide, resume, destroy, customer service and FAQ all go to the platform delegate.
        mEfunPlatform.showPlatform(activity, entity);
    }

    /**
     * Hide, resume and destroy take only the activity and no entity.
     */
    public void efunHidePlatform(Activity activity) {
        mEfunPlatform.hidePlatform(activity);
    }

    public void efunResumePlatform(Activity activity) {
        mEfunPlatform.resumePlatform(activity);
    }

    public void efunDestroyPlatform(Activity activity) {
        mEfunPlatform.destroyPlatform(activity);
    }

    /** 客服 */
    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
        mEfunPlatform.customerService(activity, entity);
    }

    /** 分享（类型由实体给出） */
    public void efunShare(Activity activity, EfunShareEntity entity) {
        mEfunShare.share(activity, entity);
    }

    /** 是否可用此方式分享（如应用已安装） */
    public boolean efunShouldShareWithType(Activity activity, EfunShareType shareType) {
        // Returns the share delegate's answer unchanged.
        return mEfunShare.shouldShareWithType(activity, shareType);
    }

    /** 邀请（SDK 界面，已不可用） */
    public void efunInvite(Activity activity, EfunInvitationEntity entity) {
        mEfunInvite.invite(activity, entity);
    }

    /** 社交平台授权，取得用户信息 */
    public void efunAuthorizeLogin(Activity activity, EfunInvitationEntity entity) {
        // Every invite-family method takes the same EfunInvitationEntity type; the method called,
        // not the entity, selects the action.
        mEfunInvite.authorizeLogin(activity, entity);
    }

    /** 在玩此游戏的好友（可分页） */
    public void efunFetchPlayingFriends(Activity activity, EfunInvitationEntity entity) {
        mEfunInvite.fetchPlayingFriends(activity, entity);
    }

    /** 可邀请的好友 */
    public void efunFetchInvitableFriends(Activity activity, EfunInvitationEntity entity) {
        mEfunInvite.fetchInvitableFriends(activity, entity);
    }

    /** 按过滤条件邀请好友 */
    public void efunInviteFriends(Activity activity, EfunInvitationEntity entity) {
        mEfunInvite.inviteFriends(activity, entity);
    }

    /** 邀请指定好友 */
    public void efunInviteTargetFriends(Activity activity, EfunInvitationEntity entity) {
        mEfunInvite.inviteTargetFriends(activity, entity);
    }

    /** 储值 */
    public void efunPay(Activity activity, EfunPayEntity entity) {
        // The role is recorded before payment starts.
        EfunDataCenter.getInstance().setRoleInfo(entity);
        mEfunPay.pay(activity, entity);
    }

    /** 查询并补发未消费的储值订单 */
    public void efunCheckPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        // Unlike pay, this does not record the role, even though the entity carries role fields.
        mEfunPay.checkPayOrderPurchase(activity, entity);
    }

    /** 查询商品详情 */
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
        mEfunPay.efunPayProductsInfoWithIDs(activity, entity);
    }

    /** 设置 Google 储值的角色 */
    public void efunSetRoleInfo(Activity activity, EfunBaseEntity entity) {
        // The same entity goes first to the data center, then to the pay delegate.
        EfunDataCenter.getInstance().setRoleInfo(entity);
        mEfunPay.setRoleInfo(activity, entity);
    }

    /** 诱导储值页面（台湾） */
    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
        mEfunInduce.efunShowIapInduceView(activity, entity);
    }

    /** 帐号设定（GB） */
    public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
        // Account settings go to the login delegate, not to mEfunSetting.
        mEfunLogin.systemSetting(activity, entity);
    }

    public void efunRestartGame(Activity activity, EfunLoginEntity entity) {
        mEfunLogin.restartGame(activity, entity);
    }

    /** 引继码（JP） */
    public void efunGenerateThirdAlias(Activity activity) {
        mEfunLogin.generateThirdAlias(activity);
    }

    /** 解除绑定（JP） */
    public void efunUnBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        mEfunLogin.unBindAccount(activity, entity);
    }

    /** 社区（KR） */
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
        mEfunLogin.efunCommunity(activity, entity);
    }

    /** 未读消息状态（KR） */
    public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
        mEfunLogin.efunMessageReadState(activity, listener);
    }

    /** 常见问题（GB） */
    public void efunCustomerServiceFaq(Activity activity, EfunFaqEntity entity) {
        mEfunPlatform.customerServiceFaq(activity, entity);
    }

    /** 地图（HT） */
    public void efunShowMap(Activity activity, EfunMapEntity entity) {
        // The three map calls share EfunMapEntity and go to the lbs delegate.
        mEfunLbs.efunShowMap(activity, entity);
    }

    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        mEfunLbs.efunFetchMapMarkers(activity, entity);
    }

    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        mEfunLbs.efunLocationRequest(activity, entity);
    }

    /** 网页（默认、评分、公告、广告墙；KR 另有官网、活动、弹窗） */
    public void efunOpenWebView(Activity activity, EfunWebPageEntity entity) {
        // Both web methods go to the web page delegate.
        mEfunWebPage.openWebView(activity, entity);
    }

    /** 按开关类型取网址（KR） */
    public void efunGetUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity) {
        mEfunWebPage.getUrlWidthSwitch(activity, entity);
    }
}
