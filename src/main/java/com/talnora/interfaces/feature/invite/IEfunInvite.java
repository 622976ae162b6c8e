package com.talnora.interfaces.feature.invite;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

/**
 * Invite operations for one social platform. Results reach the entity's EfunInviteCallBack as a
 * Bundle whose TYPE_STATE is STATE_SUCCESS, STATE_FAILED or STATE_CANCEL, as listed for each
 * method. Lifecycle forwarding comes from ILifeCircle.
 */
public interface IEfunInvite extends ILifeCircle {
    /**
     * 邀请朋友
     * @param activity
     * @param efunInviteEntity
     * 取消操作 STATE_CANCEL
     * 授权成功操作 STATE_SUCCESS
     * 授权失败操作 STATE_FAILED
     */
    void invite(Activity activity, EfunInvitationEntity efunInviteEntity);

    /**
     * 登陆Facebook获取用户信息
     * @param activity
     * @param efunInviteEntity
     * 授权成功返回用户信息 STATE_SUCCESS + TYPE_AUTHORIZE_INFO
     * 授权失败 STATE_FAILED
     */
    void authorizeLogin(Activity activity, EfunInvitationEntity efunInviteEntity);

    /**
     * 获取FB玩游戏的好友的列表
     * @param activity
     * @param efunInviteEntity
     * 获取失败 STATE_FAILED
     * 获取成功 STATE_SUCCESS
     */
    void fetchPlayingFriends(Activity activity, EfunInvitationEntity efunInviteEntity);

    /**
     * 不可用，获取FB可邀请的好友的列表
     * @param activity
     * @param efunInviteEntity
     * 获取失败 STATE_FAILED
     * 获取成功 STATE_SUCCESS
     */
    void fetchInvitableFriends(Activity activity, EfunInvitationEntity efunInviteEntity);

    /**
     * Facebook邀请好友
     * @param activity
     * @param efunInviteEntity
     * 取消操作 STATE_CANCEL
     * 授权成功操作 STATE_SUCCESS
     * 授权失败操作 STATE_FAILED
     */
    void inviteFriends(Activity activity, EfunInvitationEntity efunInviteEntity);

    /**
     * 邀请指定好友
     * @param activity
     * @param efunInviteEntity
     * 取消操作 STATE_CANCEL
     * 授权成功操作 STATE_SUCCESS
     * 授权失败操作 STATE_FAILED
     */
    void inviteTargetFriends(Activity activity, EfunInvitationEntity efunInviteEntity);
}
