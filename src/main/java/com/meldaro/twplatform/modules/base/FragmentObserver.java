/*
 * Callback through which a fragment reports a named event string.
 */
package com.meldaro.twplatform.modules.base;

public interface FragmentObserver {

    public void onEven(String event);
}
