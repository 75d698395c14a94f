// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (SmartRefreshLayout 1.x),
// written for this project from how the app calls it; not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Asked to reload when the user pulls down or autoRefresh() is called. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
