/*
 * A GridView that asks its listener for the next page when scrolled to the end, reusing
 * PagingListView's Pager as its scroll listener. Call completePaging after each load to allow the
 * next request, and setEnable(false) once no pages remain.
 */
package com.meldaro.twplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 滑到底部时加载下一页的网格列表（分页同 PagingListView）
 */
public class GridListView extends GridView {

    private final PagingListView.Pager mPager = new PagingListView.Pager();

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting a different scroll listener later would replace Pager and stop paging.
        setOnScrollListener(mPager);
    }

    public void setOnPagingListener(OnPagingListener listener) {
        mPager.listener = listener;
    }

    public void setEnable(boolean enable) {
        mPager.isEnable = enable;
    }

    public void completePaging() {
        mPager.isPaging = false;
    }

    public interface OnPagingListener extends PagingListView.OnPagingListener {
    }
}
