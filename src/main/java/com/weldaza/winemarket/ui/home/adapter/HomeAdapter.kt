/*
 * Builds the home page as a scrolling list with a banner row at position 0, a middle row at
 * position 1 holding a horizontal activity list, and then one row for each goods category. Callers
 * push data through the setters; each setter replaces its field and rebinds every row.
 * getItemViewType returns a layout resource id, onCreateViewHolder maps that id to a holder class,
 * and onBindViewHolder picks its branch by holder class. Nested lists get their layout manager and
 * adapter only once per holder, and later binds just replace their data. Clicks go out through an
 * optional OnHomePageClickListener.
 */
package com.weldaza.winemarket.ui.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ActivityListBean
import com.weldaza.winemarket.bean.Banner
import com.weldaza.winemarket.bean.GoodsCateListBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.ui.banner.PicBannerLoader
import com.weldaza.winemarket.ui.home.activity.HomeShopDetailActivity
import com.weldaza.winemarket.widget.SwipeLeftView.DZStickyNavLayouts

class HomeAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The Int overload receives the index of the tapped banner image, while the listener as a
     * whole is also handed to each HomeGoodsAdapter.
     */
    interface OnHomePageClickListener {
        fun onClick(url: String?)
        fun onClick(bannerId: Int)
    }

    /**
     * This is lateinit, so it must be set through setOnHomePageClickListener before it is read;
     * hasClickListener guards the banner click path.
     */
    private lateinit var mOnHomePageRecyclerClickListener: OnHomePageClickListener
    private var bannerList: List<Banner> = ArrayList()
    /**
     * Null means no list has been set yet, and onBindViewHolder hides the activity list both when
     * this is null and when it is empty.
     */
    private var activityList: ArrayList<ActivityListBean>? = null
    private var goodsCateList: ArrayList<GoodsCateListBean> = ArrayList()

    /**
     * Chooses the middle row's title image and whether its name text is shown.
     */
    private var meituStyle = false

    /**
     * Copies each banner's file_url in order, so image index i in the banner widget matches
     * bannerList[i]. This runs on every bind of row 0, so the widget restarts with whatever list
     * is current.
     */
    private fun loadBanner(banner: com.youth.banner.Banner) {
        try {
            val imgList = ArrayList<String?>()
            val size = bannerList.size
            for (i in 0 until size) {
                imgList.add(bannerList[i].file_url)
            }
            //设置banner样式
            banner.setBannerStyle(1)
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6)
            //设置图片加载器
            banner.setImageLoader(PicBannerLoader())
            //设置图片网址或地址的集合
            banner.setImages(imgList)
            ////轮播方式是否自动播放
            banner.isAutoPlay(true)
            //设置轮播的时间间隔
            banner.setDelayTime(AppConfig.bannerDelayTime)
            //轮播banner初始化
            banner.start()
        } catch (e: Exception) {
            // Any exception from the banner widget is printed and swallowed, so a banner failure
            // does not stop the rest of the binding.
            e.printStackTrace()
        }
    }

    private fun hasClickListener(): Boolean {
        return this::mOnHomePageRecyclerClickListener.isInitialized
    }

    private fun openShopDetail() {
        HomeShopDetailActivity.start(context)
    }

    fun setOnHomePageClickListener(listener: OnHomePageClickListener) {
        mOnHomePageRecyclerClickListener = listener
    }

    /**
     * Every setter keeps the caller's list reference rather than a copy and calls
     * notifyDataSetChanged, which rebinds all rows, including reloading the banner.
     */
    fun setBannerList(bannerList: ArrayList<Banner>) {
        this.bannerList = bannerList
        notifyDataSetChanged()
    }

    fun setMeituStyle(meituStyle: Boolean) {
        this.meituStyle = meituStyle
        notifyDataSetChanged()
    }

    fun setGoodsCateList(goodsCateList: ArrayList<GoodsCateListBean>) {
        this.goodsCateList = goodsCateList
        notifyDataSetChanged()
    }

    fun setActivityList(activityList: ArrayList<ActivityListBean>) {
        this.activityList = activityList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The two fixed rows plus one per category; for example, 3 categories give 5 rows, and an
        // empty list gives 2.
        return if (goodsCateList.size > 0) 2 + goodsCateList.size else 2
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can switch on the same constants.
     */
    override fun getItemViewType(position: Int): Int {
        val index: Int
        index = if (position == 0) {
            R.layout.homepage_banner_item
        } else if (position == 1) {
            R.layout.homepage_middle_item
        } else {
            R.layout.homepage_goods_item
        }
        return index
    }

    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            val mBanner = holder.itemView.findViewById<com.youth.banner.Banner>(WineMarketViewIds.banner)
            loadBanner(mBanner)
            // The lambda's position parameter shadows the adapter position; it is the banner page
            // index passed on to onClick(Int).
            holder.itemView.findViewById<com.youth.banner.Banner>(WineMarketViewIds.banner)
                .setOnBannerListener { position ->
                    if(hasClickListener()){
                        mOnHomePageRecyclerClickListener.onClick(position)
                    }
                }
        } else if (holder is ActivityViewHolder) {
            val mRecyclerView = holder.itemView.findViewById<RecyclerView>(WineMarketViewIds.new_activity_list)
            if (activityList != null) {
                if (activityList!!.isNotEmpty()) {
                    mRecyclerView.setVisibility(View.VISIBLE)
                    // The layout manager and adapter are created only if missing, so a reused
                    // holder keeps its existing ones.
                    if (mRecyclerView.getLayoutManager() == null) {
                        mRecyclerView.setLayoutManager(
                            LinearLayoutManager(
                                context,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        )
                    }
                    if (mRecyclerView.getAdapter() == null) {
                        mRecyclerView.setAdapter(HomeActivityAdapter())
                    }
                    val adapter = mRecyclerView.getAdapter()
                    if (adapter is HomeActivityAdapter) {
                        // The contents are copied into the child adapter's own list, so later
                        // edits to activityList show only after another bind.
                        adapter.data.clear()
                        adapter.data.addAll(activityList!!)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE)
                }
            } else {
                mRecyclerView.setVisibility(View.GONE)
            }
            if (meituStyle) {
                val mMiddleName = holder.itemView.findViewById<TextView>(WineMarketViewIds.iv_middle_name)
                // The name text is null-checked, but the title image below is used without a
                // check, so the middle layout must contain iv_middle_title.
                if(mMiddleName!=null) {
                    mMiddleName.setVisibility(View.GONE)
                }
                val mMiddle = holder.itemView.findViewById<ImageView>(WineMarketViewIds.iv_middle_title)
                mMiddle.setImageResource(R.drawable.pic_middle_title_meitu_1)
            } else {
                val mMiddleName = holder.itemView.findViewById<TextView>(WineMarketViewIds.iv_middle_name)
                if(mMiddleName!=null) {
                    mMiddleName.setVisibility(View.VISIBLE)
                }
                val mMiddle = holder.itemView.findViewById<ImageView>(WineMarketViewIds.iv_middle_title)
                mMiddle.setImageResource(R.drawable.pic_middle_title)
            }
        } else if (holder is GoodsViewHolder) {
            val mRecyclerViewGood = holder.itemView.findViewById<RecyclerView>(WineMarketViewIds.list_good)
            val mRecyclerViewGood1 = holder.itemView.findViewById<RecyclerView>(WineMarketViewIds.list_good1)
            val dzStickyNavLayouts = holder.itemView.findViewById<DZStickyNavLayouts>(WineMarketViewIds.more_layout)
            // Goods rows are bound whenever there is at least one category.
            if (goodsCateList.size > 0) {
                // Category rows start at position 2, so, for example, position 4 binds
                // goodsCateList[2].
                val bean = goodsCateList[position - 2]
                holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_type_name)
                    .setText(bean.name)
                // A category with goods shows the horizontal list and hides no_data; an empty one
                // does the reverse. btn_more is hidden in both branches.
                if (bean.list.size > 0) {
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.btn_more)
                        .setVisibility(View.GONE)
                    mRecyclerViewGood1.setVisibility(View.VISIBLE)
                    holder.itemView.findViewById<LinearLayout>(WineMarketViewIds.no_data)
                        .setVisibility(View.GONE)
                    if (mRecyclerViewGood1.getLayoutManager() == null) {
                        mRecyclerViewGood1.setLayoutManager(
                            LinearLayoutManager(
                                context,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        )
                    }
                    dzStickyNavLayouts.setVisibility(View.GONE)
                    mRecyclerViewGood1.setVisibility(View.VISIBLE)
                    if (mRecyclerViewGood1.getAdapter() == null) {
                        // The child adapter is built once per holder with this adapter's listener
                        // and a blank View; later binds only call setGoods with the category's
                        // list.
                        val mOnClickListener = mOnHomePageRecyclerClickListener
                        val first = View(context)
                        mRecyclerViewGood1.setAdapter(
                            HomeGoodsAdapter(
                                context,
                                mOnClickListener,
                                first,
                                false
                            )
                        )
                    }
                    (mRecyclerViewGood1.getAdapter() as HomeGoodsAdapter).setGoods(bean.list)
                } else {
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.btn_more)
                        .setVisibility(View.GONE)
                    mRecyclerViewGood1.setVisibility(View.GONE)
                    holder.itemView.findViewById<LinearLayout>(WineMarketViewIds.no_data)
                        .setVisibility(View.VISIBLE)
                }
                // Tapping btn_more opens HomeShopDetailActivity; the click handler is attached on
                // every bind of a category row.
                holder.itemView.findViewById<TextView>(
                    WineMarketViewIds.btn_more
                ).setClickListener { openShopDetail() }
            }
        }
    }

    /**
     * Any view type other than the banner and middle layouts gets a GoodsViewHolder inflated from
     * item_home_good_list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        holder = when (viewType) {
            R.layout.homepage_banner_item -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.homepage_banner_item, parent, false)
                BannerViewHolder(view)
            }
            R.layout.homepage_middle_item -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.homepage_middle_item, parent, false)
                ActivityViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(
                    context
                ).inflate(R.layout.item_home_good_list, parent, false)
                GoodsViewHolder(view)
            }
        }
        return holder
    }

    /**
     * The holders keep only itemView, and onBindViewHolder looks up child views by id on each
     * bind.
     */
    inner class BannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            val mBanner: com.youth.banner.Banner = itemView.findViewById(R.id.banner)
        }
    }

    inner class GoodsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class ActivityViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
