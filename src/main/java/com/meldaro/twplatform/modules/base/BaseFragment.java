/*
 * Base for fragments paired with a presenter. Once the view exists, the fragment is handed to
 * getPresenter(), and it is detached in onDestroy. The class also offers long toast helpers and
 * holds an optional FragmentObserver.
 */
package com.meldaro.twplatform.modules.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment{

    protected FragmentObserver observer;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view exists. Subclasses that override onViewCreated must call
        // super, or the presenter never receives this fragment.
        getPresenter().attachView(this);
    }

    public abstract BasePresenter getPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().detachView();
    }

    public void toast(int strRId) {
        // A resource id of 0 is skipped, so callers may pass 0 to show nothing.
        if (strRId != 0) {
            Toast.makeText(getContext(), strRId, Toast.LENGTH_LONG).show();
        }
    }

    public void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public FragmentObserver getObserver() {
        return observer;
    }

    public void setObserver(FragmentObserver observer) {
        this.observer = observer;
    }


}
