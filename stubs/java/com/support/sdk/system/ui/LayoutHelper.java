// Stand-in for the KF5 customer-service SDK's com.support.sdk.system.ui.LayoutHelper (the SDK is not
// served by Maven Central): ends a list screen's refresh and load-more, and shows its empty layout
// when the list is empty.
package com.support.sdk.system.ui;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public final class LayoutHelper {

    private LayoutHelper() {
    }

    /** Ends both; hasMore false stops further load-more until the next refresh. */
    public static void finishRefreshAndLoadMore(RefreshLayout refreshLayout, boolean hasMore) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(!hasMore);
    }

    public static void updateEmptyView(List<?> list, View emptyView) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
