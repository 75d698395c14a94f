/*
 * Shows a searchable city list and hands the picked city back to the caller under the extra "city"
 * with result code 222. initData reads the optional "nowCity" extra, creates the loader and
 * adapter and wires the listeners. initViews then loads the cities into both mAllCities and the
 * adapter. initViews uses the lateinit mPresenter and mAdapter, so it must not run before initData
 * has assigned them. Clearing the search box calls initViews again, which reloads the list from
 * the loader.
 */
package com.weldaza.winemarket.ui.business.choice_city.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.AreaBean
import com.weldaza.winemarket.bean.CityBean
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.ui.city.CityAdapter
import com.weldaza.winemarket.ui.market.city.data.CityLoader
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.util.ToastUtils
import kotlinx.android.synthetic.main.activity_choice_city_layout.*

/**
 * 选择城市
 */
class ChoiceCityActivity : BaseRootActivity() {
    private lateinit var mAdapter: CityAdapter
    private lateinit var mPresenter: CityLoader
    private var nowCity = ""
    // Full city list from the last successful load; search filters are applied to this.
    private val mAllCities = mutableListOf<CityBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_choice_city_layout
    }

    override fun initViews() {
        showLoading()
        // loadCities takes a success callback and a failure callback; a null result leaves the
        // current rows untouched but still hides the loading indicator.
        mPresenter.loadCities({
            if (it != null) {
                // Replaces what the adapter already holds, so rows left from an earlier search are
                // dropped.
                mAllCities.clear()
                mAllCities.addAll(it)
                mAdapter.data.clear()
                mAdapter.data.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
            dismissLoading()
        }, {
            dismissLoading()
            ToastUtils.showToast(this, it)
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        if (intent.hasExtra("nowCity")){
            nowCity = intent.getStringExtra("nowCity")
            tv_now_city.text = "当前定位城市  ${nowCity}"
        }

        mPresenter = CityLoader(this)
        list_city.layoutManager = LinearLayoutManager(this)
        // A tapped row ends the screen at once with the item under "city" and result 222, the same
        // key and code the current-city row uses.
        mAdapter = CityAdapter {
            val intent = Intent()
            intent.putExtra("city", it)
            setResult(222, intent)
            finish()
        }
        list_city.adapter = mAdapter
        icon_back.clickWithTrigger {
            finish()
        }
        city_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each keystroke filters the full loaded list, so deleting characters brings back
                // rows that match the shorter text.
                if (s.toString().isNotEmpty()) {
                    val text = s.toString()
                    // Matching is a plain substring test on the city name, so typing one character
                    // keeps every city whose name contains it.
                    val list = mAllCities.filter { if (s.toString() == "") true else it.city!!.contains(text) }
                    mAdapter.data.clear()
                    mAdapter.data.addAll(list)
                    mAdapter.notifyDataSetChanged()

                } else {
                    // An empty box reloads from the loader and shows loading again rather than
                    // copying back mAllCities.
                    initViews()
                }


            }

        })

        // The current city is returned as a new AreaBean whose city and poi_search are both
        // nowCity and whose area is empty.
        tv_now_city.clickWithTrigger {
            val intent = Intent()
            val areaBean = AreaBean()
            areaBean.city = nowCity
            areaBean.poi_search = nowCity
            areaBean.area = ""
            intent.putExtra("city", areaBean)
            setResult(222, intent)
            finish()
        }

    }


    // The toolbar stays off; icon_back is the only back control on this screen.
    override fun isToolbarEnabled(): Boolean {
        return false
    }


}
