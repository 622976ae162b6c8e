/*
 * Korean platform whose only active feature is customer service, handed to EfunManager; every
 * other method has an empty body.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.krui.inter.EfunManager;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

/**
 * 韩国 平台
 *
 */
public class EfunPlatformKR extends EfunBaseProduct implements IEfunPlatform {

    @Override
    public void destroyPlatform(Activity activity) {

    }

    @Override
    public void hidePlatform(Activity activity) {

    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity entity) {

        // EfunManager.init is called with the activity on every request before efunCustomer.
        // efunCustomer receives the role id, role name, server code and VIP level, but no user id.
        EfunManager.init(activity).efunCustomer(activity,entity.getRoleId(),
                entity.getRoleName(),entity.getServerCode(),entity.getVipLevel());
    }

    @Override
    public void resumePlatform(Activity activity) {

    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {

    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity) {

    }
}
