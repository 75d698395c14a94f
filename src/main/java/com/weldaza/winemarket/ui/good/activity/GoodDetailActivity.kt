/*
 * Builds the goods detail screen directly in onCreate, not through initData and initViews. The
 * screen has a two-page pager with tab rows and indicators kept in step, a back button, and a
 * message button whose badge comes from MessageViewModel. The unread count is requested again on
 * every onResume.
 */
package com.weldaza.winemarket.ui.good.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MessageUnReadBean
import com.weldaza.winemarket.databinding.GoodDetailBinding4
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.MessageViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.goodcomment.fragment.GoodCommentFragment
import com.weldaza.winemarket.ui.goodcomment.fragment.GoodDetailFragment
import com.weldaza.winemarket.ui.mine.view.MessageCenterActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * Goods detail: a "detail" page and an "evaluate" page for the good of the "goodId" extra, with the
 * unread message badge in the title bar.
 */
class GoodDetailActivity : AbstractActivity(), HasSupportFragmentInjector, StartupComponent {

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var binding: GoodDetailBinding4
    private var messageViewModel: MessageViewModel? = null

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding exists only to pass the unread data to the layout; other views are found by
        // id.
        binding = inflateBinding(R.layout.activity_good_details)

        // Both pages get the same id; without the extra they get an empty string.
        val goodId = intent.getStringExtra("goodId") ?: ""
        val pager = findViewById<ViewPager>(R.id.vp_gooddetail)
        // Page order fixes index 0 as detail and 1 as evaluate, which showIndicator and the two
        // tab clicks rely on.
        pager.adapter = TabFragmentPagerAdapter(
            listOf<BaseFragment>(
                GoodDetailFragment.newInstance(goodId),
                GoodCommentFragment.newInstance(goodId)
            ), supportFragmentManager
        )
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndicator(position)
            }
        })
        // onPageSelected is not called for the page shown at start, so the first indicator is set
        // by hand.
        showIndicator(0)

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.rl_detail).setOnClickListener { pager.currentItem = 0 }
        // Tab taps only move the pager; the page listener then updates the indicators.
        findViewById<View>(R.id.rl_evaluate).setOnClickListener { pager.currentItem = 1 }
        findViewById<View>(R.id.rl_message).setOnClickListener {
            startActivity(Intent(this, MessageCenterActivity::class.java))
        }

        messageViewModel = ViewModelProviders.of(this, viewModelFactory).get(MessageViewModel::class.java)
        // Failed results are ignored, so the badge keeps its last value.
        messageViewModel?.messageUnReadBean?.observe(this, Observer<DisplayView<MessageUnReadBean>> {
            if (it.success) {
                binding.setMessageUnRead(it.data)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Repeated on each resume, so coming back from MessageCenterActivity or another screen
        // shows a fresh count; the observer set in onCreate receives it.
        messageViewModel?.messageUnreadCount()
    }

    private fun showIndicator(position: Int) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does not shift
        // between pages.
        findViewById<View>(R.id.view_detail_indicator).visibility =
            if (position == 0) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.view_evaluate_indicator).visibility =
            if (position == 1) View.VISIBLE else View.INVISIBLE
    }
}
