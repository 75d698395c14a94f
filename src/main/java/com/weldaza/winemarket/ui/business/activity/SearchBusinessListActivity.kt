/*
 * Business search screen with one tab per business type, where the types are loaded through
 * MarketHelper. Typing into the search field toggles the clear button and the history panel. A
 * keyboard search or a tap on a history tag goes through performSearch, which saves the query to
 * history, hides the history panel and passes the text to every tab fragment. The current query
 * lives in the companion object so that it is shared beyond this instance. mPresenter is created
 * in initData and used in initViews, so the base class must call initData before initViews.
 */
package com.weldaza.winemarket.ui.business.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import co.lujun.androidtagview.TagView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.BusinessTypeListBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.home.SearchBusinessFragment
import com.weldaza.winemarket.ui.business.MarketHelper
import com.google.android.material.tabs.TabLayout
import com.weldaza.winemarket.util.ToastUtils
import com.open.app.ActivityHelper
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_search_business_layout.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

class SearchBusinessListActivity : BaseRootActivity(), HasSupportFragmentInjector, StartupComponent, TextCallback {

    /**
     * Holds one fragment per business type, in the same order as the loaded type list; it is
     * rebuilt in setupTabs, and searches and resets are sent to every entry.
     */
    private val tabFragments = ArrayList<SearchBusinessFragment>()
    /**
     * Selected tab position. It starts from the "type_index" extra, follows page selection, and is
     * re-applied after the tabs load and on each search.
     */
    private var typeIndex = 0

    // 搜索关键字
    companion object {
        /**
         * Set by each search and emptied by the clear button; because it is a public companion
         * var, it keeps its value across instances of this screen.
         */
        var query = ""
    }

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentAndroidInjector
    }

    /**
     * Assigned in initData; any access before that point throws.
     */
    private lateinit var mPresenter: MarketHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_search_business_layout
    }

    override fun initViews() {

        // A null type list is ignored, so no tabs are built. currentItem is set only after
        // setupTabs has attached the adapter, so the index taken from the intent lands on a real
        // page.
        val callback: (ArrayList<BusinessTypeListBean>?) -> Unit = {
            it?.let {
                setupTabs(it)
                view_pager.currentItem = typeIndex
            }
        }
        mPresenter.loadBusinessTypes(callback)

        et_search_business?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Emptying the field only shows and reloads the history panel; it does not clear query
            // or reset the tabs, which only the clear button does.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()){
                    iv_clear.visibility = View.GONE

                    history_container.visibility = View.VISIBLE
                    refreshHistory()
                }else{
                    iv_clear.visibility = View.VISIBLE
                }

            }

        })

        tv_cancel?.let {
            ViewClickUtils.setClickListener(it) {
                finish()
            }
        }

        iv_clear?.let{
            ViewClickUtils.setClickListener(it) {
                // Setting empty text fires onTextChanged, which hides this button and shows the
                // history panel before the tabs are reset below.
                et_search_business?.let{ it.setText("") }
                query = ""

                refreshFragments()
            }
        }

        et_search_business?.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if ("${v?.text}".isNotEmpty()){
                        query = "${v?.text}"
                        performSearch(query)
                    }
                }

                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search.
                return false
            }
        })
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initData() {
        // Without the extra, typeIndex stays 0 and the first tab is selected.
        if (intent.hasExtra("type_index")){
            typeIndex = intent.getIntExtra("type_index", 0)
        }
        mPresenter = MarketHelper(this)

        refreshHistory()

        history_tag.setOnTagClickListener(object: TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String?) {
            }

            override fun onTagLongClick(position: Int, text: String?) {

            }

            // Running the search before setting the text means the history panel is already
            // hidden; the non-empty text then shows the clear button.
            override fun onTagClick(position: Int, text: String?) {
                text?.let {
                    performSearch(it)
                    et_search_business.setText(it)
                }
            }

            override fun onTagCrossClick(position: Int) {

            }
        })

        btn_remove.let {
            ViewClickUtils.setClickListener(it) {
                // After the cache is cleared, the views are switched to the empty state directly
                // instead of re-reading the history.
                mPresenter.clearCache()
                no_history_tips.visibility = View.VISIBLE
                history_tag.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the empty-state tip when there is no history; otherwise it shows the tag view filled
     * with the saved entries.
     */
    private fun refreshHistory() {
        ActivityHelper.with(this).execute()
        val historyList = mPresenter.getSearchHistory()
        if (historyList.isEmpty()) {
            no_history_tips.visibility = View.VISIBLE
            history_tag.visibility = View.GONE
        } else {
            no_history_tips.visibility = View.GONE

            history_tag.visibility = View.VISIBLE
            history_tag.setTags(historyList)
        }
    }

    /**
     * Loading is shown and dismissed in the same call, with every fragment's resetList running in
     * between.
     */
    private fun refreshFragments() {
        showLoading()
        tabFragments.forEach {
            it.resetList()
        }

        dismissLoading()
    }

    /**
     * 业务类型
     */
    private fun setupTabs(typeList: ArrayList<BusinessTypeListBean>) {
        dismissLoading()
        // Clearing first keeps a repeated load from stacking duplicate fragments in front of the
        // new adapter.
        tabFragments.clear()

        typeList.forEach {
            tabFragments.add(SearchBusinessFragment.newInstance(it.type ?: ""))
        }

        val adapter = TabFragmentPagerAdapter(tabFragments, supportFragmentManager)
        view_pager.adapter = adapter
        // Keeps pages up to ten positions from the current one attached, so their fragments stay
        // alive while the user switches tabs.
        view_pager.offscreenPageLimit = 10
        tabs.setupWithViewPager(view_pager)
        // For example, five types give scrollable tabs, while four or fewer share a fixed width.
        tabs.tabMode = if (typeList.size > 4) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

        // setupWithViewPager created one tab per page, so index i in the type list labels the tab
        // of fragment i.
        typeList.forEachIndexed { index, businessTypeListBean ->
            tabs.getTabAt(index)?.customView = UI {
                tintedTextView {
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColorStateList(this@SearchBusinessListActivity, R.color.tab_text_color))
                    text = businessTypeListBean.name
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
            }.view
        }

        // 页面切换监听
        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Remembers the tab the user moves to, so the next search keeps that page in view.
                typeIndex = position
            }
        })
    }

    /**
     * Saves the text to history, hides the history panel, restores the remembered tab, then sends
     * the text to every fragment.
     */
    private fun performSearch(text: String) {
        query = text

        mPresenter.saveSearchHistory(query)

        history_container.visibility = View.GONE
        view_pager.currentItem = typeIndex

        tabFragments.forEach {
            it.search(text)
        }

        if (et_search_business != null) {
            showLoading()

            // The spinner is removed after a fixed 1200 ms, whether or not the fragments have
            // finished; onText can dismiss it earlier.
            et_search_business?.postDelayed({ dismissLoading() }, 1200)
        }
    }

    /**
     * Dismisses any loading indicator, then shows the delivered message as a toast.
     */
    override fun onText(text: String?) {
        dismissLoading()
        ToastUtils.showToast(this, text)
    }
}
