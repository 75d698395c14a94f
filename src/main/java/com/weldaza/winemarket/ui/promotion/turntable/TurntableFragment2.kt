/*
 * Runs a prize-wheel promotion screen whose prizes, tips text and background come from the
 * activity bean passed through newInstance. Each prize image is loaded with Glide into the list
 * shared through TurnTableActivity.items, and the WheelSurfView is configured once every load has
 * reported back. A tap on the wheel first asks the server for a draw. A winning result is mapped
 * to a 1-based wheel position and spun to, and when the spin ends the stored result and that
 * position pick the prize dialog. The spinning flag and the loading overlay are set and cleared
 * together, a handler keeps the win-record list scrolling, and the gift and share buttons send
 * users without a login to the login screen.
 */
package com.weldaza.winemarket.ui.promotion.turntable

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.bean.TurnTableListBean
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.bean.TurnTableResultBean
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.GiftTipsDialog
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.ShareBottomDialog
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.mine.view.CouponListActivity
import com.weldaza.winemarket.ui.promotion.MyGiftListActivity
import com.weldaza.winemarket.ui.promotion.TurnTableActivity
import com.weldaza.winemarket.ui.promotion.adapter.PromotionImage
import com.weldaza.winemarket.ui.promotion.adapter.TurnTableRecordAdapter
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ShareHelper
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.NoScrollRecyclerView
import com.weldaza.winemarket.widget.turntable.WheelRotateListener
import com.weldaza.winemarket.widget.turntable.WheelSurfView
import com.tencent.bugly.crashreport.CrashReport

/**
 * 转盘页面
 */
class TurntableFragment2 : BaseFragment() {

    companion object {

        /**
         * Stores the bean under the "info" key, which initViews reads back; a null bean still
         * creates the key, leaving turnTableBean null so loadWheelImages stops with its expired
         * toast.
         */
        fun newInstance(bean: TurnTableBean?): TurntableFragment2 {
            val fragment = TurntableFragment2()
            val bundle = Bundle()
            bundle.putParcelable("info", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onViewCreated, so it is null until the view exists, and every use goes through a
     * safe call.
     */
    private var presenter: TurnTableApi? = null
    private var turnTableBean: TurnTableBean? = null
    /**
     * Draw result saved by the tap handler and read again in onRotateEnd, which uses it to choose
     * the dialog and to get the log id for submitting a gift.
     */
    private var resultBean: TurnTableResultBean? = null
    /**
     * Set when a draw request is sent or a spin starts, and cleared when the result is handled or
     * the spin ends; taps are ignored while it is set.
     */
    private var spinning = false

    private var logAdapter: TurnTableRecordAdapter? = null

    /**
     * The handler and runnable drive the endless auto-scroll of the record list; the runnable
     * re-posts itself, so it only stops when onDestroyView removes it.
     */
    private var handler: Handler? = null
    private var scrollRunnable: Runnable? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        return inflater.inflate(R.layout.frag_turntable_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the runnable here matters because it calls requireView, which throws once the
        // view is gone.
        handler?.removeCallbacks(scrollRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = TurnTableApi(requireActivity())
        initViews()
    }

    /**
     * When the page becomes visible this clears a leftover overlay and spinning flag, using view?
     * because it can run before the view is created.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
            spinning = false
        }
    }

    /**
     * All setup runs in one try block, so an exception at any step skips the remaining setup and
     * is only printed and reported to CrashReport.
     */
    private fun initViews() {

        try {

            val argument = arguments
            if (argument != null && argument.containsKey("info")) {
                turnTableBean = argument.get("info") as TurnTableBean?
            }

            val tvTips = requireView().findViewById<TextView>(R.id.tv_tips)
            tvTips?.visibility = View.VISIBLE
            tvTips.text = turnTableBean?.info?.description

            loadWheelImages()

            val picUrlMain = turnTableBean?.info?.pic_url_main
            if (!picUrlMain.isNullOrEmpty()) {
                // A relative path from the bean is appended to the image host; an empty path makes
                // no load at all, and a failed load shows turn_bg.
                ImageLoadUtils.loadWithErrorRes(
                        context,
                        "http://img.example$picUrlMain",
                        R.mipmap.turn_bg,
                        requireView().findViewById(R.id.iv_bg)
                )
            }

            requireView().findViewById<WheelSurfView>(R.id.wheelSurfView2).setRotateListener(object : WheelRotateListener {
                override fun onRotateStart(valueAnimator: ValueAnimator?) {
                    // Sets the same guard as a tap so the overlay stays up for the whole spin.
                    spinning = true
                    requireView().findViewById<View>(R.id.loading).visibility = View.VISIBLE
                }

                override fun onRotateClick(imageView: ImageView?) {
                    // A tap while a draw is pending or the wheel is spinning is ignored; otherwise
                    // it sends the draw request, and the real prize spin is started from the
                    // server result.
                    if (!spinning) {
                        requireView().findViewById<View>(R.id.loading).visibility = View.VISIBLE

                        // Without a login the overlay and guard are reset before going to the
                        // login screen, so the wheel can be tapped again on return.
                        if (presenter?.getLoginBean() == null) {
                            requireView().findViewById<View>(R.id.loading).visibility = View.GONE
                            spinning = false
                            startActivity(Intent(activity, LoginChooseActivity::class.java))
                        } else {
                            spinning = true
                            presenter?.run {
                                loadResultDetail(
                                        logId = turnTableBean?.info?.id.toString(),
                                        success = { result ->
                                            resultBean = result

                                            when (resultBean?.type) {
                                            // 1 中奖
                                                "1" -> {
                                                    // Maps the prize id in the result to its 1-based
                                                    // wheel position; for a list [A,B,C,D] and a num
                                                    // equal to C's id, the reordered list is [A,D,C,B],
                                                    // giving 3.
                                                    val winIndex = findPrizeIndex(result)
                                                    // The check rejects indexes outside 1..image count,
                                                    // including a -1 from findPrizeIndex.
                                                    if (winIndex < 1 || winIndex > TurnTableActivity.items.size) {
                                                        // Resets the guard, tells the user the data is bad
                                                        // and reports it, then returns without spinning.
                                                        requireView().findViewById<View>(R.id.loading).visibility = View.GONE
                                                        spinning = false
                                                        ToastUtils.showToast(context, "数据异常")
                                                        CrashReport.postCatchedException(Throwable("中奖位置数据异常"))
                                                        return@loadResultDetail
                                                    }

                                                    // Only starts the animation; onRotateEnd finishes
                                                    // the draw.
                                                    requireView().findViewById<WheelSurfView>(R.id.wheelSurfView2).startRotate(winIndex)
                                                }

                                            // 2 未中奖
                                                "2" -> {
                                                    // A miss does not spin: the records refresh, the
                                                    // guard is cleared and the miss dialog shows at
                                                    // once.
                                                    loadRecords()

                                                    requireView().findViewById<View>(R.id.loading).visibility = View.GONE
                                                    spinning = false
                                                    context?.run {
                                                        val dialog = GiftTipsDialog(this, 2, null) { _, _, _, _ -> }
                                                        dialog.show()
                                                    }
                                                }
                                                else -> {
                                                    // Any other result type just releases the guard and
                                                    // overlay with no message.
                                                    requireView().findViewById<View>(R.id.loading).visibility = View.GONE
                                                    spinning = false
                                                }
                                            }
                                        },
                                        error = { message ->
                                            ToastUtils.showToast(context, message)

                                            spinning = false
                                            requireView().findViewById<View>(R.id.loading).visibility = View.GONE
                                            loadRecords()
                                        }
                                )
                            }
                        }


                    }
                }

                // Runs when the animation stops; index is the wheel position that was spun to, and
                // resultBean is still the result of the tap that started the spin.
                override fun onRotateEnd(index: Int, label: String?) {
                    requireView().findViewById<View>(R.id.loading).visibility = View.GONE
                    spinning = false

                    // Confirms the draw with the activity id at every spin end, before any dialog
                    // appears.
                    presenter?.confirmLog(turnTableBean?.info?.id.toString())


                    when (resultBean?.type) {

                        "1" -> {

                            loadRecords()
                            // The position is mapped back to a prize through the same reordering
                            // findPrizeIndex uses, so the two must stay in step; with no prizes
                            // nothing is shown.
                            val item = getRotatedItem(index) ?: return
                            when (item.type) {
                                "0" -> { // 礼品

                                    context?.let {

                                        // Builds a log entry from the activity end time and the
                                        // won prize so the gift dialog can display it.
                                        val bean = TurnTableLogBean().apply {
                                            end_time = turnTableBean?.info?.end_time.toString()
                                            pic_url = item.pic_url
                                            type = item.type
                                            title = item.title
                                        }

                                        // The dialog is kept in the field so dismissCallback can
                                        // close it once submitPrize calls its completion; a submit
                                        // error only shows a toast and leaves the dialog open.
                                        dialog = GiftTipsDialog(it, 3, bean) { _, name, mobile, address ->

                                            presenter?.submitPrize(
                                                    tableLogId = resultBean?.turntable_log_id.toString(),
                                                    name = name,
                                                    mobile = mobile,
                                                    address = address,
                                                    completion = dismissCallback,
                                                    onError = { message ->
                                                        ToastUtils.showToast(context, message)
                                                    }
                                            )
                                        }

                                        dialog?.show()
                                    }
                                }

                                "1" -> { // 优惠券

                                    // Coupon prizes use mode 1 of the dialog, whose confirm action
                                    // opens the coupon list.
                                    val dialog = context?.let {
                                        GiftTipsDialog(it, 1, TurnTableLogBean().apply {
                                            title = item.title
                                            pic_url = item.pic_url
                                        }) { _, _, _, _ ->

                                            startActivity(Intent(context, CouponListActivity::class.java))

                                        }
                                    }

                                    dialog?.show()
                                }
                            }
                        }

                    // 2 未中奖
                        "2" -> {
                            // Shows the miss dialog when the stored result was a miss.
                            context?.apply {
                                val dialog = GiftTipsDialog(this, 2, null) { _, _, _, _ -> }
                                dialog.show()
                            }
                        }
                    }

                }
            })

            // The gift list receives the whole activity bean under the same "info" key.
            requireView().findViewById<TextView>(R.id.btn_my_gift).setOnClickListener {

                if (presenter?.getLoginBean() == null) {
                    startActivity(Intent(activity, LoginChooseActivity::class.java))
                } else {
                    val intent = Intent(context, MyGiftListActivity::class.java)
                    intent.putExtra("info", turnTableBean)
                    startActivity(intent)
                }

            }

            requireView().findViewById<TextView>(R.id.btn_to_share).setOnClickListener {

                // A loading dialog covers the request for share settings; both the success and the
                // error path dismiss it.
                if (presenter?.getLoginBean() != null) {

                    LoadingDialog.show(this)
                    // A null preset falls back to ShareDefaultParam, and both share targets send
                    // an invite URL built from the login bean's invite code.
                    presenter?.loadShareParam(
                            success = { sharePreset ->
                                LoadingDialog.dismiss(this)

                                ShareBottomDialog.showFromFragment(this, sharePreset
                                        ?: ShareDefaultParam(), object : ShareBottomDialog.ShareListener {
                                    override fun shareToFriend(shareDialog: ShareBottomDialog) {
                                        shareDialog.dismissAllowingStateLoss()

                                        ShareHelper.Builder(context)
                                                .wechatFriend()
                                                .url(AppUtils.buildInviteUrl(presenter?.getLoginBean()?.invite_code))
                                                .share()
                                    }

                                    override fun shareToTimeline(shareDialog: ShareBottomDialog) {
                                        shareDialog.dismissAllowingStateLoss()

                                        ShareHelper.Builder(context)
                                                .wechatTimeline()
                                                .url(AppUtils.buildInviteUrl(presenter?.getLoginBean()?.invite_code))
                                                .share()
                                    }

                                    override fun onImageClick(shareDialog: ShareBottomDialog, index: Int) {
                                        shareDialog.dismissAllowingStateLoss()

                                        startActivity(Intent(context, QRCodeActivity::class.java).apply {
                                            // The dialog's image index is 0-based, while
                                            // QRCodeActivity receives it as a 1-based type.
                                            putExtra("type", index + 1)
                                        })
                                    }

                                })
                            },
                            error = { message ->
                                LoadingDialog.dismiss(this)
                                ToastUtils.showToast(activity, message)
                            }
                    )

                } else {
                    startActivity(Intent(activity, LoginChooseActivity::class.java))
                }

            }

            handler = Handler()
            // The adapter starts with the log list carried in the bean, and loadRecords later
            // replaces it with fresh data.
            logAdapter = TurnTableRecordAdapter(turnTableBean?.log, context)
            requireView().findViewById<NoScrollRecyclerView>(R.id.list_record).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<NoScrollRecyclerView>(R.id.list_record).adapter = logAdapter

            // Scrolls the list 5 pixels every 120 ms by re-posting itself each time; the first run
            // is posted immediately below.
            scrollRunnable = Runnable {

                requireView().findViewById<NoScrollRecyclerView>(R.id.list_record).smoothScrollBy(0, 5)
                handler?.run {
                    postDelayed(scrollRunnable, 120)
                }
            }
            handler?.post(scrollRunnable)


            // 拦截 loading 层的点击
            requireView().findViewById<View>(R.id.loading).setOnClickListener { }

            // Fetches fresh win records right away instead of waiting for the first draw.
            loadRecords()
        } catch (e: Exception) {
            e.printStackTrace()

            CrashReport.postCatchedException(Throwable("转盘活动异常 ${e.message}"))
        }

    }

    /**
     * Turns a 1-based wheel position into a prize: the list is rebuilt as items 1..n-1 followed by
     * item 0 and then reversed, so [A,B,C,D] becomes [A,D,C,B] and position 2 gives D; the
     * position must lie in 1..list size.
     */
    private fun getRotatedItem(index: Int): TurnTableListBean? {

        turnTableBean?.let { bean ->
            if (bean.list.isNotEmpty()) {
                val listData = ArrayList<TurnTableListBean>()

                bean.list.forEachIndexed { i, data ->
                    if (i > 0) {
                        listData.add(data)
                    }
                }
                listData.add(bean.list[0])
                listData.reverse()

                return listData[index - 1]
            }
        }

        return null
    }

    /**
     * Returns the 1-based position, in that same reordered list, of the prize whose id equals the
     * result's num, or -1 when nothing matches or there are no prizes; with duplicate ids the
     * first match wins.
     */
    private fun findPrizeIndex(bean: TurnTableResultBean?): Int {
        turnTableBean?.let { b ->
            if (b.list.isNotEmpty()) {
                val listData = ArrayList<TurnTableListBean>()

                b.list.forEachIndexed { index, turnTableListBean ->
                    if (index > 0) {
                        listData.add(turnTableListBean)
                    }
                }
                listData.add(b.list[0])
                listData.reverse()

                listData.forEachIndexed { index, prizeBean ->
                    val result = prizeBean.id == bean?.num

                    if (result) {
                        return index + 1
                    }
                }
            }
        }

        return -1
    }

    /**
     * Declared before the dialog field but reads it only when onComplete runs, so it dismisses
     * whichever gift dialog was stored last.
     */
    private val dismissCallback: TurnTableApi.Completion = object : TurnTableApi.Completion {
        override fun onComplete() {
            dialog?.dismiss()
        }
    }
    private var dialog: GiftTipsDialog? = null

    private fun loadRecords() {
        presenter?.run {
            // Errors are ignored, leaving the current records in place.
            loadWinLogs(
                    logId = turnTableBean?.info?.id.toString(),
                    success = { logAdapter?.updateRecords(it) },
                    error = {

                    }
            )
        }
    }

    /**
     * Orders wheel images by their prize position; each element is cast to PromotionImage, so it
     * only suits that list.
     */
    private class IndexComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PromotionImage).index, (o2 as PromotionImage).index)
        }
    }

    private fun loadWheelImages() {

        try {
            // The image list is shared through TurnTableActivity, so it is cleared first to drop
            // images from an earlier wheel.
            TurnTableActivity.items.clear()
            val size = turnTableBean?.list?.size
            if (size == null || size == 0) {
                ToastUtils.showToast(context, "活动已过期")
                CrashReport.postCatchedException(Throwable("活动已过期 size 为0"))
                return
            }

            val colors: Array<Int?> = arrayOfNulls(size)
            val labels: Array<String?> = arrayOfNulls(size)
            val pics: Array<String?> = arrayOfNulls(size)

            for (i in turnTableBean!!.list.indices) {
                val bean = turnTableBean!!.list[i]
                val colorStr = bean.color

                try {
                    // An empty or "0" colour becomes white, and a string that parseColor rejects
                    // is caught and also becomes white, so every slot gets a colour.
                    colors[i] = Color.parseColor(if (colorStr.isNullOrEmpty() || colorStr == "0") "#ffffff" else colorStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                    colors[i] = Color.parseColor("#ffffff")
                }

                labels[i] = spaceOutText(bean.title)
                pics[i] = "http://img.example${bean.pic_url_main}"
            }

            // Counts finished loads, successful or failed; all targets share this counter, and the
            // wheel is built when it reaches the prize count.
            var index = 0
            for (i in turnTableBean!!.list.indices) {
                val defaultTarget = getIconRes(turnTableBean!!.list[i])

                // Loads can finish in any order, so each image is stored with its position i and
                // sorted later in buildBitmapList.
                Glide.with(requireContext())
                        .asBitmap()
                        .load(pics[i])
                        .placeholder(defaultTarget)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                index++
                                resource.setHasAlpha(true)
                                TurnTableActivity.items.add(PromotionImage(i, resource))

                                configureWheel(index, colors, labels)
                            }

                            // A failed load falls back to the type icon and still advances the
                            // counter, so the wheel is built even when images fail.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)

                                TurnTableActivity.items.add(PromotionImage(i, BitmapFactory.decodeResource(resources, defaultTarget)))
                                index++

                                configureWheel(index, colors, labels)
                            }
                        })
            }
        } catch (e: Exception) {
            // If the setup itself throws, the wheel is rebuilt from type icons only.
            e.printStackTrace()
            ToastUtils.showToast(context, "程序异常")
            CrashReport.postCatchedException(Throwable("转盘活动异常 ${e.message}"))

            buildWheelFromList()
        }
    }

    /**
     * Does nothing until index equals the number of prizes; with 4 prizes only the fourth callback
     * builds the config. It uses view? because a late callback can arrive after the view is gone.
     */
    private fun configureWheel(index: Int, colors: Array<Int?>, labels: Array<String?>) {

        if (index == colors.size) {
            val bitmaps = WheelSurfView.rotateBitmaps(buildBitmapList())

            val config = WheelSurfView.Config().apply {
                // Every colour slot was filled before any load began, so requireNoNulls passes.
                setColors(colors.requireNoNulls())
                setTexts(labels)
                setBitmaps(bitmaps)
                setType(1)
                setCount(colors.size)
            }

            config.build()

            view?.findViewById<WheelSurfView>(R.id.wheelSurfView2)?.setConfig(config)
        }
    }

    /**
     * This fallback uses the same colours and labels as loadWheelImages, but every picture is the
     * type icon decoded from resources, so the wheel is configured at once without network loads.
     */
    private fun buildWheelFromList() {

        TurnTableActivity.items.clear()

        val size = turnTableBean?.list?.size
        if (size == null || size == 0) {
            ToastUtils.showToast(context, "活动已过期")
            CrashReport.postCatchedException(Throwable("活动已过期 size 为0"))
            return
        }

        val colors: Array<Int?> = arrayOfNulls(size)
        val labels: Array<String?> = arrayOfNulls(size)
        val pics: Array<String?> = arrayOfNulls(size)

        for (i in turnTableBean!!.list.indices) {
            val bean = turnTableBean!!.list[i]
            val colorStr = bean.color

            try {
                colors[i] = Color.parseColor(if (colorStr.isNullOrEmpty() || colorStr == "0") "#ffffff" else colorStr)
            } catch (e: Exception) {
                e.printStackTrace()
                colors[i] = Color.parseColor("#ffffff")
            }

            labels[i] = spaceOutText(bean.title)
            pics[i] = bean.pic_url_main
        }

        for (i in 0 until size) {
            TurnTableActivity.items.add(PromotionImage(i, BitmapFactory.decodeResource(resources, (getIconRes(turnTableBean!!.list[i])))))
        }

        val bitmaps = WheelSurfView.rotateBitmaps(buildBitmapList())

        val config = WheelSurfView.Config()
        config.setColors(colors.requireNoNulls())
        config.setTexts(labels)
        config.setBitmaps(bitmaps)
        config.setType(1)
        config.setCount(colors.size)

        config.build()

        requireView().findViewById<WheelSurfView>(R.id.wheelSurfView2).setConfig(config)
    }


    private fun spaceOutText(str: String?): String? {
        // The pattern matches the empty string at each position, so a space goes before every
        // character and at the end: "AB" becomes " A B ", and null stays null.
        return str?.replace(Regex("(.{0})"), "$1 ")
    }

    private fun buildBitmapList(): ArrayList<Bitmap> {

        val dataList = ArrayList<Bitmap>()
        if (TurnTableActivity.items.size > 1) {
            // Sorting by position restores prize order after out-of-order loads; a list of 0 or 1
            // items skips the sort.
            TurnTableActivity.items.sortWith(IndexComparator())
        }

        TurnTableActivity.items.forEach {
            dataList.add(it.bitmap)
        }
        return dataList
    }

    /**
     * Type "0" maps to the gift icon; any other type, or a null bean, maps to the coupon icon.
     */
    private fun getIconRes(bean: TurnTableListBean?) = when (bean?.type) {
        "0" -> R.mipmap.icon_liwu
        else -> R.mipmap.icon_quan
    }
}
