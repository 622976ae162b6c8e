/*
 * Gives every ILifeCircle hook an empty body. Subclasses override only the lifecycle events they
 * need and get no-ops for the rest.
 */
package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 功能实现类基类（由各工厂反射创建）
 */
public abstract class EfunBaseProduct implements ILifeCircle {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    /**
     * Empty by default, so a subclass that starts activities for a result must override this to
     * see the result.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
