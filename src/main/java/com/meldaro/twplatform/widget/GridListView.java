package com.meldaro.twplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 滑到底部时加载下一页的网格列表
 */
public class GridListView extends GridView implements AbsListView.OnScrollListener {

    private OnPagingListener mListener;
    private boolean isEnable = true;   // 是否还有下一页
    private boolean isPaging = false;  // 正在加载

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnPagingListener(OnPagingListener listener) {
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void completePaging() {
        isPaging = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null && isEnable && !isPaging && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isPaging = true;
            mListener.onPaging();
        }
    }

    public interface OnPagingListener {
        void onPaging();
    }
}
