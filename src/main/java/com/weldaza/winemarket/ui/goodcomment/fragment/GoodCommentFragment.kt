/*
 * Lists one product's comments, with pull-to-refresh and load-more paging; the product id comes
 * from the arguments set by newInstance. onViewCreated must call initViews before observeComments,
 * because observing uses the view model and the footer that initViews creates. Every request goes
 * through GoodsViewModel.getGoodsComment, and its LiveData answers rebuild or extend commentList,
 * which the adapter shares by reference. The page field holds the page last requested. After a
 * failure it is rolled back to the last received page, so the next load-more retries that request.
 */
package com.weldaza.winemarket.ui.goodcomment.fragment

import android.os.Bundle
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GoodCommentsListBean
import com.weldaza.winemarket.bean.GoodsCommentBean
import com.weldaza.winemarket.bean.Img
import com.weldaza.winemarket.databinding.RefreshListBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.goodcomment.adapter.GoodCommentAdapter
import com.weldaza.winemarket.ui.previewimageview.activity.PreViewImageActivity
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

import kotlinx.android.synthetic.main.fragment_good_evaluate.*

import kotlin.jvm.JvmField

class GoodCommentFragment : BaseFragment(), StartupComponent {

    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var goodsViewModel: GoodsViewModel
    private var binding: RefreshListBinding? = null
    private var adapter: GoodCommentAdapter? = null
    private lateinit var refreshHeaderView: RefreshHeaderView
    private lateinit var refreshFooterView: RefreshFooterView

    /**
     * Last successful response: its totalpage bounds load-more, and its curpage is where page
     * rolls back after a failure.
     */
    private var goodsCommentBean: GoodsCommentBean? = null

    private var goodId: String = ""
    /**
     * Page number of the most recent request, starting at 1.
     */
    private var page = 1

    /**
     * Owned here and handed to the adapter by reference, so clearing or appending it changes the
     * rows directly.
     */
    private val commentList = ArrayList<GoodCommentsListBean>()

    private fun observeComments() {
        goodId = arguments?.getString(GOOD_ID).toString()
        page = 1
        refreshFooterView.setNodata(false)
        // Observing with the view lifecycle as owner; this runs on each view creation, and the
        // observers of an old view are removed when that view is destroyed.
        goodsViewModel.goodsCommentBean.observe(viewLifecycleOwner, Observer<DisplayView<GoodsCommentBean>> {
            // Both indicators are stopped first, whatever the outcome, so no spinner is left
            // running.
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefreshing()
            if (it.success) {
                if (it != null) {
                    goodsCommentBean = it.data
                    // Page 1 means a first load or a refresh, so the list is rebuilt; with
                    // totalpage 0 it is left empty and the adapter shows no rows.
                    if (it.data?.curpage == 1) {
                        commentList.clear()
                        if ((it.data?.totalpage ?: 0) > 0) {
                            it.data?.list?.let { docsBeans ->
                                commentList.addAll(docsBeans)
                            }
                        }
                    } else {
                        // A later page is appended while curpage is at most totalpage; a page
                        // beyond totalpage is not added and only marks no more data.
                        if ((it.data?.curpage ?: 0) <= (it.data?.totalpage ?: 0)) {
                            commentList.addAll(it.data?.list ?: arrayListOf())
                        } else {
                            refreshFooterView.setNodata(true)
                            return@Observer
                        }
                    }
                    adapter?.setGoodCommentList(commentList)
                } else {
                    binding?.setPageIndex(0)
                }
            } else {
                // Undoes an advanced page number: with page 2 loaded and load-more having asked
                // for 3, a failure sets page back to 2, so the next load-more requests 3 again.
                page = goodsCommentBean?.curpage ?: 1
                it.error?.let { error ->
                    showError(error)
                }
            }
        })

        goodsViewModel.error.observe(viewLifecycleOwner,
            Observer<String> { s ->
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore()
                    refreshLayout.finishRefreshing()
                }
                binding?.setPageIndex(0)
                // Same rollback as in the comment observer, for errors reported on the separate
                // error LiveData.
                page = goodsCommentBean?.curpage ?: 1
                Toast.makeText(requireActivity(), s, Toast.LENGTH_SHORT).show()
            })

        // The first request always asks for page 1 of the product read above.
        goodsViewModel.getGoodsComment(goodId, page)
    }

    private fun initViews() {
        activity?.let {
            // Scoped to the fragment rather than its view, so the view model and its LiveData
            // outlive a view recreation.
            goodsViewModel = ViewModelProviders.of(this@GoodCommentFragment, viewModelFactory)
                .get(GoodsViewModel::class.java)
            adapter = GoodCommentAdapter(it)
            val cLinearLayoutManager = CLinearLayoutManager(it)
            cLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rlv_goodsevaluate.layoutManager = cLinearLayoutManager
            rlv_goodsevaluate.adapter = adapter

            refreshHeaderView = RefreshHeaderView(it)
            refreshLayout.setHeaderView(refreshHeaderView)

            refreshFooterView = RefreshFooterView(it)
            refreshLayout.setBottomView(refreshFooterView)

            binding?.setPageIndex(0)
            setListeners()
        }
    }

    private fun setListeners() {
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // With totalpage 3, page 2 moves to 3 and requests it. At page 3 nothing is
                // requested, the footer shows no more data, and the spinner is closed here because
                // no response will come to close it.
                if (page < (goodsCommentBean?.totalpage ?: 0)) {
                    page++
                    refreshFooterView.setNodata(false)
                    goodsViewModel.getGoodsComment(goodId, page)
                } else {
                    refreshFooterView.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // A refresh restarts from page 1, and that response clears and refills the list.
                page = 1
                refreshFooterView.setNodata(false)
                goodsViewModel.getGoodsComment(goodId, page)
            }
        })
        adapter?.setOnRecyclerClickListener(object : GoodCommentAdapter.OnRecyclerClickListener {
            override fun onImageClick(position: Int, images: ArrayList<Img>) {
                // Image keys become the preview URLs, with a null key turned into an empty string.
                // The preview opens once, at the tapped index, when the URL list reaches the image
                // count after the last key; an empty image list opens nothing.
                val imgUrlArray = ArrayList<String>()
                if (images.isNotEmpty()) {
                    images.forEach {
                        imgUrlArray.add(it.key ?: "")
                        if (imgUrlArray.size == images.size) {
                            PreViewImageActivity.start(
                                activity,
                                position,
                                getString(R.string.goods_eva),
                                imgUrlArray
                            )
                        }
                    }
                }
            }
        })
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View? {
        // Inflated with attachToRoot false, so the root is returned here rather than added to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_good_evaluate,
            container,
            false
        )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        observeComments()

    }

    companion object {
        const val GOOD_ID = "goodId"

        /**
         * The product id stored here is read back by observeComments each time the view is
         * created.
         */
        fun newInstance(goodId: String): GoodCommentFragment =
            GoodCommentFragment().apply {
                arguments = Bundle().apply {
                    putString(GOOD_ID, goodId)
                }
            }
    }


}
