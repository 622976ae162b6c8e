/*
 * Keeps one shared FloatingButton, opens the item FloatingWindow when it is clicked, and passes
 * item clicks to the caller's callback. The last button position is stored, so the window opens
 * where the button was and the button reappears there. A click on the hide item then half hides
 * the button or hides it fully.
 */
package com.meldaro.twplatform.floating;

import android.app.Activity;
import android.view.View;

import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 悬浮按钮管理器
 */

public class FloatingManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FloatingManager mFloatingManager;

    private Activity mActivity;
    private FloatingButton mFloatingButton;
    private FloatingManagerCallback mCallback;
    private ArrayList<FloatingButtons.ButtonsBean> beans;

    private int positionX = 0;
    private int positionY = 0;

    public static FloatingManager getInstance() {
        if (mFloatingManager == null) {
            mFloatingManager = new FloatingManager();
        }
        return mFloatingManager;
    }

    private FloatingManager() {

    }

    public void showFloatingButton(Activity activity, final ArrayList<FloatingButtons.ButtonsBean> beans,
            final FloatingManagerCallback mCallback) {

        // Nothing happens without an activity, a non-empty item list and a callback.
        if(activity == null || beans == null || beans.isEmpty() || mCallback == null){
            return ;
        }

        mActivity = activity;
        // Position 0,0 means none is stored, so the button starts at the left edge, halfway down
        // the screen.
        if(positionX == 0 && positionY == 0){
            positionY = ScreenUtil.getScreenHeight(mActivity)/2;
        }

        // Later calls re-add the existing button and keep its first listener, so the beans and
        // callback from the first call stay in use.
        if (mFloatingButton != null) {
            mFloatingButton.show(positionX,positionY);
        } else {
            mFloatingButton = new FloatingButton(mActivity,positionX,positionY);
            mFloatingButton.setmFloatingClickListener(new FloatingButton.FloatingClickListener() {
                @Override public void onClick(View v, int x, int y) {
                    FloatingManager.this.setFloatingPosition(x,y);
                    FloatingWindow.show(mActivity, positionX, positionY, beans, new FloatingWindow.FloatingWindowClickListener() {
                        @Override
                        public void onClick(View v, FloatingButtons.ButtonsBean bean) {
                            mCallback.onItemClicked(bean);
                            // The button removed itself on click, so it is re-added at the stored
                            // position before any hide item is applied.
                            mFloatingButton.show(positionX, positionY);

                            if("fhide".equals(bean.getType())){
                                if("1".equals(bean.getFullHidden())){
                                    mFloatingButton.hide();
                                }else {
                                    mFloatingButton.halfHide();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置悬浮按钮的位置
     * @param x
     * @param y
     */
    public void setFloatingPosition(int x,int y){
        this.positionX = x;
        this.positionY = y;
    }

    /**
     * Closing the window runs its logo click first; then the button is removed and dropped, and
     * the stored position is cleared.
     */
    public void hideFloatingButton() {
        FloatingWindow.hide();
        if (mFloatingButton != null) {
            positionX = 0;
            positionY = 0;
            mFloatingButton.hide();
            mFloatingButton = null;
        }
    }

    /**
     * Only changes view visibility; the window stays attached.
     */
    public void setVisibile(boolean visibile){
        if(mFloatingButton != null){
            if(visibile){
                mFloatingButton.setVisibility(View.VISIBLE);
            }else {
                mFloatingButton.setVisibility(View.GONE);
            }
        }
    }

    public interface FloatingManagerCallback {
        void onItemClicked(FloatingButtons.ButtonsBean bean);
    }

}
