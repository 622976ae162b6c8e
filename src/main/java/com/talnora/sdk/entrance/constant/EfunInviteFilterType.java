/*
 * Friend filter for invites: all friends, only players, or only non-players.
 */
package com.talnora.sdk.entrance.constant;

public enum EfunInviteFilterType {
        None,           // 显示所有好友
        AppUsers,       // 只显示玩此游戏的好友
        AppNonUsers     // 只显示未玩此游戏的好友
}
