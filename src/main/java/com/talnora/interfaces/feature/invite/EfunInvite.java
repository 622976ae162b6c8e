/*
 * Front door for the invite feature. Each feature call asks EfunInviteFactory for an
 * implementation matching the entity's invitation type, stores it in mEfunInvite and forwards the
 * call to it. onActivityResult and onDestroy reach only the implementation stored by the latest
 * feature call, so they must follow the call whose result they belong to.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

public class EfunInvite extends EfunBaseDelegate implements IEfunInvite {

    /**
     * Implementation from the most recent feature call. It is null until one is made and is
     * replaced on every later call.
     */
    private IEfunInvite mEfunInvite;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void invite(Activity activity, EfunInvitationEntity efunInviteEntity) {
        // Only invite checks the thread. Off it, showMsg is called and no implementation is
        // created or called back.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        // An empty user id logs a 'please log in first' error and returns without ever reaching
        // the entity's callback.
        if (EfunStringUtil.isEmpty(efunInviteEntity.getUserId())) {
            EfunLogUtil.logE("efun", "请先进行登录操作");
            return;
        }
        mEfunInvite = EfunInviteFactory.getInstance().create(activity, efunInviteEntity);
        mEfunInvite.invite(activity, efunInviteEntity);
    }

    /**
     * authorizeLogin and the remaining feature methods skip both of invite's checks and go
     * straight to the factory.
     */
    @Override
    public void authorizeLogin(Activity activity, EfunInvitationEntity efunInviteEntity) {
        mEfunInvite = EfunInviteFactory.getInstance().create(activity, efunInviteEntity);
        mEfunInvite.authorizeLogin(activity, efunInviteEntity);
    }

    @Override
    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {
        mEfunInvite = EfunInviteFactory.getInstance().create(activity, efunInviteEntity);
        mEfunInvite.fetchPlayingFriends(activity, efunInviteEntity);
    }

    @Override
    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {
        mEfunInvite = EfunInviteFactory.getInstance().create(activity, efunInviteEntity);
        mEfunInvite.fetchInvitableFriends(activity, efunInviteEntity);
    }

    @Override
    public void inviteFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {
        mEfunInvite = EfunInviteFactory.getInstance().create(activity, efunInviteEntity);
        mEfunInvite.inviteFriends(activity, efunInviteEntity);
    }

    @Override
    public void inviteTargetFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {
        mEfunInvite = EfunInviteFactory.getInstance().create(activity, efunInviteEntity);
        mEfunInvite.inviteTargetFriends(activity, efunInviteEntity);
    }

    /**
     * Does nothing if no feature call has run yet.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(mEfunInvite !=null) {
            mEfunInvite.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if(mEfunInvite !=null) {
            mEfunInvite.onDestroy(activity);
        }
    }
}
