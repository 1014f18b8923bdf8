// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview, not served): a plain RecyclerView whose LoadingListener is called by refresh() and when a scroll stops at the end of the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    private final RefreshHeader refreshHeader = new RefreshHeader();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The stand-in draws no refresh header, so the style has nothing to change. */
    public void setRefreshProgressStyle(int style) {
    }

    public RefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    /** Starts a refresh as pulling the list down would; the next one waits for refreshComplete(). */
    public void refresh() {
        if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** A scroll that stops at the end of the list asks for more, once until loadMoreComplete(). */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing
                && loadingListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The refresh header's settings; the stand-in shows no header. */
    public static class RefreshHeader {
        public void setRefreshTimeVisible(boolean visible) {
        }
    }
}
