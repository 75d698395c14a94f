/*
 * Shows one discover category, either as a web page holding a single cover image or as a
 * two-column staggered grid of articles with pull-to-refresh and load-more. The category reaches
 * the fragment through the arguments set by newInstance, and onViewCreated picks the mode from the
 * category's type. In list mode the refresh layout is wired to the view model's refresh and
 * loadNextPage. The articles LiveData is observed to append or replace adapter items, or to show
 * an error. The view model's articleId is set from the category before the refresh is started.
 */
package com.weldaza.winemarket.ui.discover.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.network.response.PageResponse
import com.weldaza.winemarket.ui.discover.viewmodel.ArticleListViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.discover.model.Article
import com.weldaza.winemarket.ui.discover.model.Category
import com.weldaza.winemarket.widget.IRecyclerView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity
import java.util.regex.Pattern
import javax.inject.Inject

class DiscoverListFragment : BaseFragment(), StartupComponent {
    companion object {
        /**
         * Stores the category under the "category" key, which getTitle and onViewCreated read
         * back; a null category is allowed and gives a null title, list mode and an articleId of
         * 0.
         */
        fun newInstance(category: Category?): DiscoverListFragment{
            val fragment = DiscoverListFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("category",category)
            }
            return fragment
        }
    }

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ArticleListViewModel

    /**
     * Lazy, so the adapter is built on first use in onViewCreated; a tapped item opens
     * ArticleActivity with the article's id passed as the "id" extra.
     */
    private val newsAdapter by lazy {
        NewsAdapter(this) {
            startActivity<ArticleActivity>("id" to it.id)
        }
    }
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return inflater.inflate(R.layout.fragment_discover_list, container, false)
    }

    override fun getTitle(): CharSequence? {
        return arguments?.getParcelable<Category>("category")?.name
    }

    override fun hasTitleBar(): Boolean {
        return false
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        println("${title}.onResume")
    }

    override fun onStart() {
        super.onStart()
        println("${title}.onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("${title}.onViewCreated")

        val category = arguments?.getParcelable<Category>("category")

        // mFactory must already be injected here, since reading an unset lateinit property throws;
        // the view model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, mFactory)[ArticleListViewModel::class.java]

        // Only a type that converts to 1 selects web mode; a null category or null type falls
        // through to the grid branch.
        if(category?.type?.toInt() == 1){
            requireView().findViewById<TwinklingRefreshLayout>(
                R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<WebView>(
                R.id.nsl_webview).visibility = View.VISIBLE
            loadCoverImage(category?.img_url)

            // In web mode the loading dialog is dismissed right after the image load is started.
            LoadingDialog.dismiss(this@DiscoverListFragment)

        }else{
            requireView().findViewById<TwinklingRefreshLayout>(
                R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<WebView>(
                R.id.nsl_webview).visibility = View.GONE
            // Pull-down maps to refresh() and pull-up to loadNextPage(); the observer below ends
            // both animations once a result arrives.
            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                    super.onRefresh(refreshLayout)
                    viewModel!!.refresh()
                }

                override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                    super.onLoadMore(refreshLayout)
                    viewModel!!.loadNextPage()
                }
            })

            val recyclerView = requireView().findViewById<IRecyclerView>(R.id.recycler_view)
            try {
                // Decoration and layout manager both use two columns, and dip(10) converts 10 dp
                // to pixels; any exception is only printed, so the grid may be left partly set up.
                recyclerView.addItemDecoration(SpacingItemDecoration(2, requireActivity().dip(10)))
                recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                recyclerView.adapter = newsAdapter
            }catch (d:Exception){
                d.printStackTrace()
            }

        }

        // Bound to viewLifecycleOwner, so the observer is removed with the view. Each emission
        // ends both the refresh and the load-more animation, whichever one ran, then appends when
        // the page's append flag is true and replaces otherwise, with a null list treated as
        // empty.
        viewModel!!.articles.observe(viewLifecycleOwner, Observer<DisplayView<PageResponse.Page<Article>>> { data ->
            LoadingDialog.dismiss(this@DiscoverListFragment)
            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishLoadmore()
            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)!!.finishRefreshing()

            if (data.success) {
                val d = data.data
                if(d?.append == true)
                    newsAdapter.appendItems(d?.list?:emptyList())
                else
                    newsAdapter.replaceItems(d?.list?: emptyList())
            } else {
                data.error?.let { FragmentHelper.showError(this@DiscoverListFragment, it) }
            }

        })
        // Falls back to 0 when there is no category or no id.
        viewModel!!.articleId = category?.id ?: 0

        // Starts the refresh programmatically; in grid mode the listener set above forwards it to
        // refresh() to load the first page.
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).startRefresh()


    }

    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    /**
     * Looks up the cover and title views once per inflated row so binding does not search the tree
     * again.
     */
    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mCoverView : ImageView
        val mTitleView : TextView
        init {
            mCoverView = itemView.findViewById(R.id.im_cover)
            mTitleView = itemView.findViewById(R.id.tv_title)
        }
    }

    class NewsAdapter(fragment: DiscoverListFragment,val onItemClick: (Article) -> Unit) : ViewEntryAdapter<Article, ArticleViewHolder>(){
        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            items[position].let { article->
                holder.itemView.setClickListener {
                    onItemClick(article)
                }
                holder.mTitleView.text = article.title

                val pattern = Pattern.compile("^(\\w+:\\/\\/)[^\\s]+", 0)
                val matcher = pattern.matcher(article.coverPic)
                var pic_url:String?
                if (matcher.find()) {
                    pic_url = article.coverPic
                }else{
                    pic_url = "http://app.winestore.example"+article.coverPic
                }

                val pic_height = article.coverPicHeight.toFloat()
                val pic_width = article.coverPicWidth.toFloat()

                // Cover fills half the screen width, height keeps the picture's aspect ratio
                val w = holder.mCoverView.context.resources.displayMetrics.widthPixels / 2
                // Example: on a 1080-pixel-wide screen w is 540; for an 800x1200 picture the
                // factor is 0.675 and h is 810, which keeps the picture's 2:3 ratio.
                val factor = w.toFloat() / article.coverPicWidth
                val h = (article.coverPicHeight * factor).toInt()

                Log.d("discover", "pic height:${pic_height}   pic width:${pic_width}   item_height:${h}")

                val layoutParams = holder.mCoverView.layoutParams
                layoutParams.width = w
                layoutParams.height = h
                // Writing the params back makes the view take the computed size before Glide loads
                // into it.
                holder.mCoverView.layoutParams = layoutParams

                // Memory and disk caching are both turned off, so every bind fetches the picture
                // again. override decodes at the picture's own pixel size, and fitCenter scales it
                // inside the view sized above.
                val options = RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)

                Glide.with(holder.mCoverView.context)
                    .load(pic_url)
                    .fitCenter()
                    .apply(options)
                    .override(article.coverPicWidth, article.coverPicHeight)
                    .into(holder.mCoverView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            // Inflated without attaching, since the RecyclerView adds the row itself.
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.fragment_discover_list_item, parent,false)
            return ArticleViewHolder(rootView)
        }

    }

    /**
     * Does nothing for a null or empty URL. Otherwise it puts the URL into a centered img
     * paragraph, wraps it as a full page, and loads it with the host as base URL so a relative src
     * resolves against it. Exceptions are printed and also reported through CrashReport.
     */
    private fun loadCoverImage(url_content:String?) {
        if(url_content?.isNotEmpty() == true){


            try{
                val web_view = requireView().findViewById<WebView>(R.id.nsl_webview)

                url_content.let {content ->
                    val sb = StringBuilder()
                    sb.append("<p style=\"text-align: center;\"><img src=\"")
                    sb.append(content)
                    sb.append("\" title=\"1571642992430_65779738.jpg\" alt=\"1571642992430_65779738.jpg\"/></p>")

                    web_view?.loadDataWithBaseURL("http://app.winestore.example", wrapHtml(sb.toString()), "text/html", "UTF-8",null);
                }

            }catch (e:Exception){
                e.printStackTrace()
                CrashReport.postCatchedException(Throwable("QRCodeActivity  onCreate ${e.printStackTrace()}"))
            }



        }
    }


    /**
     * The viewport meta fixes the page at device width with zoom off. The style removes all
     * padding, margin and border and caps images at 100% width, so the cover scales to the
     * WebView's width.
     */
    private fun wrapHtml(html: String):String{
        val sb = StringBuilder()
        sb.append("<html><head>")
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ")
        sb.append("<style>*{padding: 0;margin: 0; border: 0;}img{max-width: 100%; width:auto; height:auto; padding:0px;margin:0px;}</style>")
        sb.append("</head>")
        sb.append("<body>")
        sb.append(html)
        sb.append("</body>")
        sb.append("</html>")
        return sb.toString()
    }
}
