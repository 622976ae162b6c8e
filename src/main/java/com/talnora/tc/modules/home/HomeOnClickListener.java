package com.talnora.tc.modules.home;

import android.view.View;

/**
 * @title: Button click listener
 */
public interface HomeOnClickListener {
    /**
     * type is the key of the pressed button, such as "google" or "mac", and selects the login
     * path.
     */
    void onClick(View view, String type);
}
