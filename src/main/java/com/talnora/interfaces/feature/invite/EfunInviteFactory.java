/*
 * Lazily created singleton that turns an invitation entity into an IEfunInvite. InviteConfig maps
 * the entity's type to a class name and the inherited invoke resolves it. Any result that is not
 * an IEfunInvite, null included, raises a RuntimeException naming that class.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

public class EfunInviteFactory extends BaseFactory {

    private static EfunInviteFactory instance;

    private EfunInviteFactory() {}

    public static EfunInviteFactory getInstance() {
        if (instance == null) {
            instance = new EfunInviteFactory();
        }
        return instance;
    }

    public IEfunInvite create(Activity activity, EfunInvitationEntity efunInviteEntity) {
        String className = InviteConfig.getInviteClassName(efunInviteEntity.getInvitationType());
        Object obj = invoke(className);
        if (obj instanceof IEfunInvite) {
            return (IEfunInvite) obj;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
