/*
 * A ListView that calls onPaging when the last item comes into view, through a Pager installed as
 * its scroll listener. The Pager's isPaging flag blocks repeat calls until completePaging clears
 * it, and isEnable stops paging once no pages remain. GridListView shares the same Pager.
 */
package com.meldaro.twplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时加载下一页的列表
 */
public class PagingListView extends ListView {

    private final Pager mPager = new Pager();

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnScrollListener again would replace the Pager and stop paging.
        setOnScrollListener(mPager);
    }

    public void setOnPagingListener(OnPagingListener listener) {
        mPager.listener = listener;
    }

    public void setEnable(boolean enable) {
        mPager.isEnable = enable;
    }

    /**
     * Must be called after each load, successful or not, or no further onPaging will come.
     */
    public void completePaging() {
        mPager.isPaging = false;
    }

    public interface OnPagingListener {
        void onPaging();
    }

    /**
     * 滑到底部且还有下一页时通知加载（GridListView 同用）
     */
    static class Pager implements AbsListView.OnScrollListener {
        OnPagingListener listener;
        boolean isEnable = true;   // 是否还有下一页
        boolean isPaging = false;  // 正在加载

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires only when there are items and the last one is visible; e.g. 20 items with
            // first visible 15 and 5 visible gives 15 + 5 >= 20, so paging starts.
            if (listener != null && isEnable && !isPaging && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                // Set before notifying, so the many onScroll calls during one scroll trigger a
                // single load.
                isPaging = true;
                listener.onPaging();
            }
        }
    }
}
