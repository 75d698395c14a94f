/*
 * Shows the member's wine coin history as a paged list with pull-to-refresh and load-more,
 * together with the current coin balance. WineCoinHistoryViewModel drives the screen through two
 * streams. loadingStatus toggles the loading dialog, and coinHistoryLiveData carries pages whose
 * isLoadMore flag decides whether items are appended or replace the list. Refresh and load-more
 * gestures call reloadHistory and loadNextPage. onCreate triggers the first reloadHistory once all
 * observers are attached.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.mine.model.WineCoinHistory
import com.weldaza.winemarket.ui.adapter2.WineCoinAdapter2
import com.weldaza.winemarket.ui.mine.viewmodel.WineCoinHistoryViewModel
import com.weldaza.winemarket.util.AppUtils
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject

class WineCoinHistoryActivity : AbstractActivity(), StartupComponent {

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: WineCoinHistoryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wine_coin_history)

        findViewById<TextView>(R.id.tv_title).text = " 酒券明细"

        // One adapter instance is captured by the page observer below, so every page lands in the
        // same list.
        val adapter = WineCoinAdapter2()
        findViewById<RecyclerView>(R.id.list_view).adapter = adapter
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(WineCoinHistoryViewModel::class.java)
        // A value of true shows the loading dialog and false dismisses it. The view model decides
        // when each value is posted.
        viewModel?.loadingStatus?.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t!!) {
                    LoadingDialog.show(this@WineCoinHistoryActivity)
                } else {
                    LoadingDialog.dismiss(this@WineCoinHistoryActivity)
                }
            }
        })

        viewModel?.coinHistoryLiveData?.observe(this,
            object : Observer<DisplayView<BaseViewModel.PageData<WineCoinHistory>>> {
                override fun onChanged(t: DisplayView<BaseViewModel.PageData<WineCoinHistory>>?) {
                    if (t!!.success) {
                        val data = t.data
                        // A successful result with null data changes nothing, and neither
                        // animation is stopped.
                        if (data != null) {
                            // A load-more page is added after the existing rows and ends the
                            // footer animation. Any other page replaces all rows and ends the
                            // pull-to-refresh animation.
                            if (data.isLoadMore) {
                                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                                adapter.appendItems(data.list)
                            } else {
                                findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
                                adapter.replaceItems(data.list)
                            }
                        }

                    } else {
                        // A failure result does not say which request failed, so both the refresh
                        // animation and the load-more animation are stopped.
                        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
                        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                        val error = t.error
                        if (error != null) {
                            this@WineCoinHistoryActivity.showError(error)
                        }
                    }

                }

            })

        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {

                super.onLoadMore(refreshLayout)
                getViewModel()?.loadNextPage()
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                getViewModel()?.reloadHistory()
            }
        })

        // The balance comes from the cached user bean, not from the history request. A null or
        // empty value shows a fixed zero text instead of calling the formatter.
        val currentCoin = appContext?.userBean?.wine_currency
        if (currentCoin.isNullOrEmpty()) {
            findViewById<TextView>(R.id.current_coin).text = "0万"
        } else {
            findViewById<TextView>(R.id.current_coin).text = AppUtils.formatCompactNumber(currentCoin)
        }

        // Loads the first page. The observers above are already attached to receive it.
        viewModel?.reloadHistory()

        findViewById<ImageView>(R.id.icon_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

    }

    /**
     * Accessor the refresh listener uses to reach the view model.
     */
    fun getViewModel(): WineCoinHistoryViewModel? {
        return viewModel
    }

}
