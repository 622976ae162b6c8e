/*
 * Implementation of the invite contract for the VK type, which InviteConfig maps to this class.
 * Each of its six feature methods has an empty body, so a call returns at once without invoking
 * the entity's callback. Its lifecycle methods are inherited from EfunBaseProduct.
 */
package com.talnora.interfaces.feature.invite.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.invite.IEfunInvite;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

public class EfunInviteVK extends EfunBaseProduct implements IEfunInvite {

    @Override
    public void invite(Activity activity, EfunInvitationEntity efunInviteEntity) {

    }

    @Override
    public void authorizeLogin(Activity activity, EfunInvitationEntity efunInviteEntity) {

    }

    @Override
    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {

    }

    @Override
    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {

    }

    @Override
    public void inviteFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {

    }

    @Override
    public void inviteTargetFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {

    }
}
