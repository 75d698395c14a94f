/*
 * Ends pull-to-refresh and load-more on a TwinklingRefreshLayout at once, so their indicators
 * close without loading anything.
 */
package com.weldaza.winemarket.ui.home

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class MainRefreshListener :RefreshListenerAdapter(){
    override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
        super.onRefresh(refreshLayout)
        // The safe call skips a null layout.
        refreshLayout?.finishRefreshing()
    }

    override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
        super.onLoadMore(refreshLayout)
        refreshLayout?.finishLoadmore()
    }
}
