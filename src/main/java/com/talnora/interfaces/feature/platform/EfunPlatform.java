/*
 * Gates every platform call behind a per-app switch and forwards it to a region-specific
 * IEfunPlatform obtained from EfunPlatformFactroy. init reads the switch from a string resource,
 * and while it is off every method returns without doing anything. The entry calls onCreate,
 * showPlatform, resumePlatform, customerService and customerServiceFaq store the factory's result
 * in mEfunPlatform before forwarding. The remaining lifecycle and teardown calls only forward to a
 * delegate that one of those entry calls has already stored. So init must run first, and an entry
 * call must come before pause, stop, result and destroy callbacks for them to reach the platform.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

/**
 * 平台
 *
 */
public class EfunPlatform extends EfunBaseDelegate implements IEfunPlatform {

    /**
     * Name of the string resource read by init; its value switches the whole platform feature on
     * or off.
     */
    public static final String KEY_IS_INTEGRATE_PLATFORM = "integrate_platform";
    /**
     * Delegate last returned by the factory. It stays null until an entry call runs, which is why
     * the lifecycle forwards check it.
     */
    private IEfunPlatform mEfunPlatform;

    /**
     * 是否集成了平台
     */
    private boolean mIsIntegratePlatform = false;

    @Override
    public void init(Activity act) {
        String isIntegratePlatform = EfunResourceUtil.findStringByName(act,
                KEY_IS_INTEGRATE_PLATFORM);
        // Case-insensitive match on exactly Y: "y" or "Y" turns the feature on, while "yes", an
        // empty value or a missing resource (null) leave it off.
        if (null != isIntegratePlatform && isIntegratePlatform.toUpperCase().equals("Y")) {
            this.mIsIntegratePlatform = true;
        } else {
            this.mIsIntegratePlatform = false;
        }
    }

    @Override
    public void destroyPlatform(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.destroyPlatform(activity);
        }
    }

    @Override
    public void hidePlatform(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.hidePlatform(activity);
        }
    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity entity) {
        if (mIsIntegratePlatform) {
            // Replaces any earlier delegate with the factory's result; PlatformConfig throws a
            // RuntimeException if the market code resolved to no platform type.
            this.mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            this.mEfunPlatform.customerService(activity, entity);
        }
    }

    @Override
    public void resumePlatform(Activity activity) {
        if (mIsIntegratePlatform) {
            this.mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            this.mEfunPlatform.resumePlatform(activity);
        }
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {
        if (mIsIntegratePlatform) {
            // Off the main thread nothing is created; the inherited showMsg is called with the
            // activity instead.
            boolean isMain = isMainThread();
            if (!isMain) {
                showMsg(activity);
            } else {
                this.mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
                this.mEfunPlatform.showPlatform(activity, entity);
            }
        }
    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity) {
        if (mIsIntegratePlatform) {
            this.mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            this.mEfunPlatform.customerServiceFaq(activity, entity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.onDestroy(activity);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (mIsIntegratePlatform) {
            // onCreate is the usual call that fills mEfunPlatform, so that later onResume,
            // onPause, onStop and onDestroy calls have a delegate to reach.
            this.mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            this.mEfunPlatform.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mIsIntegratePlatform && null != this.mEfunPlatform) {
            this.mEfunPlatform.onRestart(activity);
        }
    }

}
