// Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter (TwinklingRefreshLayout 1.x),
// written for this project from how the app calls it; not the library's code.
package com.lcodecore.tkrefreshlayout;

/**
 * Receives the refresh and load-more requests of a {@link TwinklingRefreshLayout}. Both methods do
 * nothing here; callers override the ones they need.
 */
public abstract class RefreshListenerAdapter {

    /** A refresh was asked for; the caller ends it with {@link TwinklingRefreshLayout#finishRefreshing()}. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** More data was asked for; the caller ends it with {@link TwinklingRefreshLayout#finishLoadmore()}. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
