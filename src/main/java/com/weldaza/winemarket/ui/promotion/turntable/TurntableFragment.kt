/*
 * Runs a prize-wheel promotion screen. It reads a TurnTableBean from the fragment arguments, loads
 * each prize image with Glide, and configures the WheelSurfView once every image has loaded or
 * failed. The wheel's listener drives a draw: a click asks TurnTableApi for a result, a winning
 * result starts the spin at a computed slot, and the end of the spin shows a prize dialog chosen
 * by the prize type. The isRotating flag is shared across all of these paths and blocks navigation
 * and repeated draws while a request or spin is in progress. A Handler loop also scrolls the
 * draw-record list continuously.
 */
package com.weldaza.winemarket.ui.promotion.turntable

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.bean.TurnTableListBean
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.bean.TurnTableResultBean
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.dialog.GiftTipsDialog
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.promotion.MyGameGiftListActivity
import com.weldaza.winemarket.ui.promotion.MySharePersonActivity
import com.weldaza.winemarket.ui.promotion.RotateTableIntroduceActivity
import com.weldaza.winemarket.ui.promotion.adapter.PromotionImage
import com.weldaza.winemarket.ui.promotion.adapter.TurnTableRecordAdapter
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.NoScrollRecyclerView
import com.weldaza.winemarket.widget.StrokeTextView
import com.weldaza.winemarket.widget.turntable.WheelRotateListener
import com.weldaza.winemarket.widget.turntable.WheelSurfView
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus

class TurntableFragment : BaseSupportFragment() {

    companion object {
        /**
         * Lives in the companion, so all instances share one list. loadWheelImages and
         * setupWheelData clear it before refilling it, and findPrizeIndex checks its size to
         * validate a slot number.
         */
        val wheelItems = ArrayList<PromotionImage>()
        /**
         * Stores the bean under the "info" key, which is the key initData looks up when it
         * restores turnTable.
         */
        fun newInstance(bean: TurnTableBean?): TurntableFragment {
            val fragment = TurntableFragment()
            val args = Bundle()
            args.putParcelable("info", bean)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Together with scrollRunnable, drives the record-list auto-scroll that initData starts and
     * onDestroyView stops.
     */
    private var handler: Handler? = null
    private var adapter: TurnTableRecordAdapter? = null
    private var scrollRunnable: Runnable? = null
    private var turnTable: TurnTableBean? = null
    private var presenter: TurnTableApi? = null
    private var shareHelper: GameActions? = null
    /**
     * Holds the latest draw result from onRotateClick. onRotateEnd reads it later to branch on its
     * type and to pass turntable_log_id to the submit calls.
     */
    private var resultBean: TurnTableResultBean? = null
    /**
     * Both dialogs are kept in fields so that their submit-success callbacks can dismiss them.
     */
    private var prizeDialog: GiftTipsDialog? = null
    private var giftDialog: GiftTipsDialog? = null

    /**
     * Set to true from the moment a draw request starts until the spin ends or fails. Every button
     * handler returns early while it is true.
     */
    var isRotating = false

    override fun getLayoutId(): Int {
        return R.layout.frag_turntable_layout
    }

    /**
     * Sets up the intro and share-people links and the wheel listener; the draw flow itself lives
     * in that listener.
     */
    override fun initViews() {
        view?.findViewById<TextView>(R.id.btn_to_intro)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.btn_to_intro)?.setOnClickListener {
            if (isRotating) {
                return@setOnClickListener
            }
            val intent = Intent(context, RotateTableIntroduceActivity::class.java)
            intent.putExtra(RotateTableIntroduceActivity.INFO_TIPS, turnTable?.info?.prize_description)
            context?.startActivity(intent)
        }
        view?.findViewById<TextView>(R.id.tv_my_share_people)?.setOnClickListener {
            if (isRotating) {
                return@setOnClickListener
            }
            context?.let {
                turnTable?.info?.id?.let { id ->
                    MySharePersonActivity.startActivity(
                        it, id
                    )
                }
            }
        }
        // The listener's three callbacks run in order for one draw: onRotateClick makes the
        // request, and a winning result leads to onRotateStart and then onRotateEnd.
        view!!.findViewById<WheelSurfView>(R.id.wheelSurfView2).setRotateListener(object : WheelRotateListener {
            // index is the 1-based slot passed to startRotate, which reversedItemAt maps back to
            // the list item. Any exception here still clears isRotating, so the wheel stays
            // usable.
            override fun onRotateEnd(index: Int, degree: String?) {
                try {
                    view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
                    isRotating = false
                    // The draw is confirmed for every finished spin, before the result type is
                    // checked.
                    presenter?.confirmLog("${turnTable?.info?.id}")
                    when (resultBean?.type) {
                        "1" -> {
                            loadRecords()
                            // A null item or a null item type returns from the whole callback, so
                            // no dialog is shown.
                            val tempBean = reversedItemAt(index)
                            when (tempBean?.type ?: return) {
                                "0" -> {
                                    // 礼物型
                                    val context = context ?: return
                                    val logBean = TurnTableLogBean()
                                    logBean.end_time = "${turnTable?.info?.end_time}"
                                    logBean.pic_url = tempBean.pic_url
                                    logBean.type = tempBean.type
                                    logBean.title = tempBean.title
                                    // The dialog callback forwards three user-entered values,
                                    // together with the log id and the activity id, to
                                    // submitPrizeAddress. The dialog closes only on success; on
                                    // failure the error is shown as a toast and the dialog stays
                                    // open.
                                    prizeDialog = GiftTipsDialog(context, 4, logBean) { _, info0, info1, info2 ->
                                        presenter?.submitPrizeAddress("${resultBean?.turntable_log_id}", "${turnTable?.info?.id}", info0, info1, info2, {
                                            prizeDialog?.dismiss()
                                            ToastUtils.showToast(this@TurntableFragment.context, "提交成功")
                                        }, { error -> ToastUtils.showToast(this@TurntableFragment.context, error)
                                        }
                                        )
                                    }
                                    prizeDialog?.show()
                                }
                                "1" -> {
                                    // 券
                                    val context = context ?: return
                                    val bean = TurnTableLogBean()
                                    bean.title = tempBean.title
                                    bean.pic_url = tempBean.pic_url
                                    bean.end_time = "${turnTable?.info?.end_time}"
                                    // Only the second entered value is used here, and it is sent
                                    // to bindMobile as the mobile value. The dialog closes on
                                    // success only.
                                    giftDialog = GiftTipsDialog(context, 6, bean) { _, _, info1, _ ->
                                        presenter?.bindMobile("${resultBean?.turntable_log_id}", "${turnTable?.info?.id}", info1, {
                                            giftDialog?.dismiss()
                                            ToastUtils.showToast(this@TurntableFragment.context, "提交成功")
                                        },
                                            { error -> ToastUtils.showToast(this@TurntableFragment.context, error)}
                                        )
                                    }
                                    giftDialog?.show()
                                }
                                "2" -> {
                                    val context = context ?: return
                                    val bean = TurnTableLogBean()
                                    bean.title = tempBean.title
                                    bean.pic_url = tempBean.pic_url
                                    // This dialog's callback ignores all its values, so the dialog
                                    // only displays the prize and submits nothing.
                                    GiftTipsDialog(context, 5, bean) { _, _, _, _ -> }.show()
                                }
                            }
                        }
                        "2" -> {
                            // 未中奖
                            val context = context ?: return
                            // This shows the same no-prize dialog that onRotateClick shows for a
                            // type "2" result.
                            GiftTipsDialog(context, 2, null) { _, _, _, _ -> }.show()
                        }
                    }
                } catch (e: Exception) {
                    // Clearing isRotating here keeps a failed dialog setup from locking every
                    // button on the screen.
                    e.printStackTrace()
                    isRotating = false
                }
            }

            // Marks the wheel as busy and keeps the loading overlay visible for the whole spin.
            override fun onRotateStart(value: ValueAnimator?) {
                try {
                    isRotating = true
                    view?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                    isRotating = false
                }
            }

            // Runs one draw request and decides whether the wheel spins, based on the result type.
            override fun onRotateClick(ivPointer: ImageView?) {
                try {
                    // A click while a draw is pending or the wheel is spinning is ignored.
                    if (isRotating) {
                        return
                    }
                    // The overlay is shown before the login check and hidden again if that check
                    // fails.
                    view!!.findViewById<View>(R.id.loading).visibility = View.VISIBLE
                    // With no logged-in user, no request is made and the login chooser opens
                    // instead.
                    if (presenter?.getLoginBean() == null) {
                        view!!.findViewById<View>(R.id.loading).visibility = View.GONE
                        isRotating = false
                        val intent = Intent(activity, LoginChooseActivity::class.java)
                        startActivity(intent)
                        return
                    }
                    // Set before the asynchronous request, so further clicks are ignored while the
                    // result is pending.
                    isRotating = true
                    presenter?.loadTurnTableResult("${turnTable?.info?.id}", {
                        result ->
                        resultBean = result
                        when (resultBean?.type) {
                            "1" -> {
                                // For example, with list ids [A,B,C,D] and a result num equal to
                                // C's id, findPrizeIndex returns 3.
                                val index = findPrizeIndex(result)
                                // An index outside 1..item count, including -1 (no matching
                                // id), is rejected here and the spinner is cleared.
                                if (index < 1 || index > wheelItems.size) {
                                    view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
                                    isRotating = false
                                    ToastUtils.showToast(context, "数据异常")
                                    CrashReport.postCatchedException(Throwable("中奖位置数据异常"))
                                    return@loadTurnTableResult
                                }
                                // The overlay and isRotating stay as they are here; onRotateEnd
                                // clears them when the spin finishes.
                                view!!.findViewById<WheelSurfView>(R.id.wheelSurfView2).startRotate(index)
                                resultBean?.let {
                                    // Refreshes the progress bar from the counts in the result,
                                    // with the total taken from turnTable.info. A null count
                                    // throws here, and the catch below clears isRotating.
                                    updateProgress(
                                        it.yx_finish_num!!.toInt(),
                                        turnTable?.info!!.people_num!!.toInt(),
                                        it.yx_residue_num!!.toInt()
                                    )
                                }
                            }
                            "2" -> {
                                // 未中奖
                                loadRecords()
                                view!!.findViewById<View>(R.id.loading).visibility = View.GONE
                                isRotating = false
                                context?.let {
                                    GiftTipsDialog(it, 2, null) { _, _, _, _ -> }.show()
                                }
                            }
                            else -> {
                                view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
                                isRotating = false
                            }
                        }
                        // Posted after every successful response, whatever its type, including a
                        // rejected slot index.
                        EventBus.getDefault().post("update_game_rotate_info")
                    },
                        { error ->
                            ToastUtils.showCustomToast(context, error, Toast.LENGTH_LONG)
                            // On request failure, the error is shown, the wheel is unlocked and
                            // the record list is refreshed.
                            isRotating = false
                            view!!.findViewById<View>(R.id.loading).visibility = View.GONE
                            loadRecords()
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    isRotating = false
                }
            }
        })
    }

    /**
     * Builds the API helpers and restores turnTable; both must exist before loadWheelImages and
     * loadRecords, which read them. Any exception is reported and unlocks the wheel.
     */
    override fun initData() {
        try {
            if (activity != null) {
                shareHelper = GameActions(activity!!)
                presenter = TurnTableApi(activity!!)
            }
            if (arguments != null) {
                if (arguments!!.containsKey("info")) {
                    // If the key is missing, turnTable stays null. loadWheelImages then sees no
                    // list and shows its expired-activity message.
                    turnTable = arguments?.get("info") as TurnTableBean?
                }
            }

            view?.findViewById<LinearLayout>(R.id.container_game_tips)?.visibility = View.VISIBLE
            view?.findViewById<FrameLayout>(R.id.container_game_progress)?.visibility = View.VISIBLE
            // Image loading is asynchronous, so the wheel is configured later, from Glide
            // callbacks.
            loadWheelImages()
            turnTable?.info?.pic_url_main?.let {
                if (it.isNotEmpty()) {
                    ImageLoadUtils.loadWithErrorRes(context, it, R.mipmap.turn_bg, view?.findViewById<ImageView>(R.id.iv_bg))
                }
            }

            view!!.findViewById<TextView>(R.id.btn_my_gift).setOnClickListener {
                if (isRotating) {
                    return@setOnClickListener
                }
                if (presenter?.getLoginBean() == null) {
                    val intent = Intent(activity, LoginChooseActivity::class.java)
                    startActivity(intent)
                    return@setOnClickListener
                }
                val intent = Intent(context, MyGameGiftListActivity::class.java)
                intent.putExtra("info", turnTable)
                startActivity(intent)
            }
            view!!.findViewById<TextView>(R.id.btn_to_share).setOnClickListener {
                if (isRotating) {
                    return@setOnClickListener
                }
                if (presenter?.getLoginBean() == null) {
                    val intent = Intent(activity, LoginChooseActivity::class.java)
                    startActivity(intent)
                    return@setOnClickListener
                }
                LoadingDialog.show(this@TurntableFragment)
                shareHelper?.fetchShareParam(2, this@TurntableFragment, { LoadingDialog.dismiss(this@TurntableFragment) })
            }
            // The record list starts from turnTable.log and is replaced by server data once
            // loadRecords returns.
            handler = Handler()
            adapter = TurnTableRecordAdapter(turnTable?.log, context)
            view!!.findViewById<NoScrollRecyclerView>(R.id.list_record).layoutManager =
                LinearLayoutManager(context)
            view!!.findViewById<NoScrollRecyclerView>(R.id.list_record).adapter = adapter
            // Scrolls 5 pixels, then reposts itself every 120 ms, which makes an endless slow
            // scroll until onDestroyView removes it.
            scrollRunnable = Runnable {
                view!!.findViewById<NoScrollRecyclerView>(R.id.list_record).smoothScrollBy(0, 5)
                handler?.postDelayed(scrollRunnable, 120)
            }
            handler?.post(scrollRunnable)
            // An empty click listener makes the overlay clickable, so taps on it do not reach the
            // views beneath.
            view!!.findViewById<View>(R.id.loading).setOnClickListener {  }
            loadRecords()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("转盘活动异常 ${e.message}"))
            isRotating = false
        }
    }

    /**
     * 加载转盘依赖的图片数据
     */
    @SuppressLint("SetTextI18n")
    private fun loadWheelImages() {
        try {
            // The shared list is cleared first, so images left over from an earlier load never mix
            // into this wheel.
            wheelItems.clear()
            val tempItems = turnTable?.list
            val size = tempItems?.size
            // An empty or missing prize list leaves the wheel unconfigured and shows an
            // expired-activity toast.
            if (tempItems == null || size == 0 || size == null) {
                ToastUtils.showToast(context, "活动已过期")
                CrashReport.postCatchedException(Throwable("活动已过期 size 为0"))
                return
            }
            val strings = arrayOfNulls<String>(size)
            val urls = arrayOfNulls<String>(size)
            val colors = Array(size) { 0 }
            for (i in 0 until size) {
                val item = tempItems[i]
                // A null, empty or "0" colour, or one that Color.parseColor rejects, falls back to
                // white.
                var color = item?.color
                if (color.isNullOrEmpty() || color == "0") {
                    color = "#ffffff"
                }
                try {
                    colors[i] = Color.parseColor(color)
                } catch (e: Exception) {
                    e.printStackTrace()
                    colors[i] = Color.parseColor("#ffffff")
                }
                // spaceOut puts a space around every character. For example, "ab" becomes " a b ".
                strings[i] = spaceOut(item?.title)
                urls[i] = item?.pic_url_main
            }
            // Counts finished loads, whether they succeeded or failed. The wheel is built only
            // when this count reaches the number of items.
            var index = 0
            for (i in 0 until size) {
                val iconRes = iconForType(tempItems[i])
                // Each item shows a local icon, chosen by its type, as a placeholder. The same
                // icon is used as the fallback bitmap when the load fails.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(urls[i])
                    .placeholder(iconRes)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Callbacks can finish in any order, so each image is stored with its
                            // list position i, and buildWheelBitmaps later restores list order.
                            index++
                            resource.setHasAlpha(true)
                            wheelItems.add(PromotionImage(i, resource))
                            setupWheel(index, colors, strings)

                        }

                        // A failed load still counts toward completion, so one missing image
                        // cannot stop the wheel from being built.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            wheelItems.add(
                                PromotionImage(i, BitmapFactory.decodeResource(resources, iconRes))
                            )
                            index++
                            setupWheel(index, colors, strings)
                        }
                    })
            }
            // Progress here uses info_activity from the loaded bean; a draw result later updates
            // it from the server counts.
            turnTable?.info_activity?.let {
                updateProgress(
                    it.yx_finish_num!!.toInt(),
                    it.people_num!!.toInt(),
                    it.yx_residue_num
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "程序异常")
            CrashReport.postCatchedException(Throwable("转盘活动异常 ${e.message}"))
            // If setup throws, the wheel is rebuilt synchronously from local icons only, without
            // network images.
            setupWheelData()
        }
    }

    /**
     * count is the number of finished image loads. Only the call where count equals the item count
     * builds and applies the config.
     */
    private fun setupWheel(count: Int, colors: Array<Int>, texts: Array<String?>) {
        if (count == colors.size) {
            val wheelBitmaps = buildWheelBitmaps()
            val rotateBitmaps = WheelSurfView.rotateBitmaps(wheelBitmaps)
            val config = WheelSurfView.Config().apply {
                setColors(colors)
                setTexts(texts)
                setBitmaps(rotateBitmaps)
                setType(1)
                setCount(colors.size)
                build()
            }
            view?.findViewById<WheelSurfView>(R.id.wheelSurfView2)?.setConfig(config)
        }
    }

    private fun spaceOut(text: String?): String? {
        // The pattern matches an empty string at every position, so a space is inserted before,
        // between and after all characters.
        return text?.replace("(.{0})".toRegex(), "$1 ")
    }

    /**
     * Performs the same colour and text preparation as loadWheelImages, but fills wheelItems at
     * once with local icons, so the wheel is configured in a single pass.
     */
    private fun setupWheelData() {
        wheelItems.clear()
        val tempItems = turnTable?.list
        val size = tempItems?.size
        if (tempItems == null || size == 0 || size == null) {
            ToastUtils.showToast(context, "活动已过期")
            CrashReport.postCatchedException(Throwable("活动已过期 size 为0"))
            return
        }
        val strings = arrayOfNulls<String>(size)
        val urls = arrayOfNulls<String>(size)
        val colors = Array(size) { 0 }
        for (i in tempItems.indices) {
            val item = tempItems[i]
            var color = item?.color
            if (color.isNullOrEmpty() || color == "0") {
                color = "#ffffff"
            }
            try {
                colors[i] = Color.parseColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
                colors[i] = Color.parseColor("#ffffff")
            }
            strings[i] = spaceOut(item?.title)
            urls[i] = item?.pic_url_main
        }
        for (i in tempItems.indices) {
            wheelItems.add(
                PromotionImage(
                    i,
                    BitmapFactory.decodeResource(resources, iconForType(tempItems[i]))
                )
            )
        }
        val wheelBitmaps = buildWheelBitmaps()
        val rotateBitmaps = WheelSurfView.rotateBitmaps(wheelBitmaps)
        val config = WheelSurfView.Config().apply {
            setColors(colors)
            setTexts(strings)
            setBitmaps(rotateBitmaps)
            setType(1)
            setCount(colors.size)
            build()
        }
        view!!.findViewById<WheelSurfView>(R.id.wheelSurfView2).setConfig(config)
        turnTable?.info_activity?.let {
            updateProgress(
                it.yx_finish_num!!.toInt(),
                it.people_num!!.toInt(),
                it.yx_residue_num
            )
        }
    }

    /**
     * Type "0" maps to the gift icon; any other type, null included, maps to the coupon icon.
     */
    private fun iconForType(bean: TurnTableListBean?): Int {
        if (bean?.type == "0") {
            return R.mipmap.icon_liwu
        }
        return R.mipmap.icon_quan
    }

    /**
     * 找到中奖值在位图中的位置
     * @param resultBean 中奖结果返回值
     * @return 中奖位置 [tempItem]
     */
    private fun findPrizeIndex(resultBean: TurnTableResultBean?): Int {
        // Reorders the list to match the wheel's slot order. [A,B,C,D] first becomes [B,C,D,A],
        // and reversing it gives [A,D,C,B]. The returned position is 1-based, and -1 means no item
        // id equals resultBean.num.
        turnTable?.let {
            if (it.list.isNotEmpty()) {
                val tempItem = ArrayList<TurnTableListBean>()
                for (i in it.list.indices) {
                    if (i > 0) {
                        // 把首位置后的元素往前排
                        tempItem.add(it.list[i])
                    }
                }
                tempItem.add(it.list[0])// 最后把首位置 插入

                tempItem.reverse() // 倒序
                for (i in tempItem.indices) {
                    // Item ids are compared with the result's num value by equality.
                    if (tempItem[i].id == resultBean?.num) {
                        // 修正数量 0 至 1 开始
                        return i + 1
                    }
                }
            }
        }
        return -1
    }

    /**
     * 倒序后的值
     * @param index 位置序号
     */
    private fun reversedItemAt(index: Int): TurnTableListBean? {
        // Builds the same [A,D,C,B] ordering as findPrizeIndex, so a slot index maps back to the
        // item it was computed from.
        turnTable?.let {
            if (it.list.isNotEmpty()) {
                val tempItem = ArrayList<TurnTableListBean>()
                for (i in it.list.indices) {
                    if (i > 0) {
                        tempItem.add(it.list[i])
                    }
                }
                tempItem.add(it.list[0])
                tempItem.reverse()
                // index is 1-based, so slot 3 in [A,D,C,B] returns C.
                return tempItem[index - 1]
            }
        }
        return null
    }

    /**
     * Sorts the shared wheelItems list in place by list position, so the bitmaps follow the order
     * of texts and colours even though the loads finished out of order.
     */
    private fun buildWheelBitmaps(): ArrayList<Bitmap> {
        val bitmaps = ArrayList<Bitmap>()
        if (wheelItems.size > 1) {
            wheelItems.sortWith(IndexComparator())
        }

        wheelItems.forEach {
            bitmaps.add(it.bitmap)
        }
        return bitmaps
    }


    /**
     * Failures are ignored, so the list keeps its current records.
     */
    private fun loadRecords() {
        presenter?.loadTurnTableLogs("${turnTable?.info?.id}", {
            adapter?.updateRecords(it)
        }, {})
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(haveNum: Int, totalNum: Int, residueCount: Int) {
        // For example, 3 of 100 gives 3, which is raised to 5 so a small nonzero share stays
        // visible, while 0 stays 0. With totalNum 0, 0/0 is NaN, which becomes 0, and a positive
        // count becomes Int.MAX_VALUE.
        var progress = (haveNum.toFloat() / totalNum * 100).toInt()
        if (progress in 1..4) {
            progress = 5
        }
        view?.findViewById<ProgressBar>(R.id.bar_table_num)?.progress = progress
        view?.findViewById<StrokeTextView>(R.id.num_table_progress)?.text = "$haveNum/$totalNum"
        view?.findViewById<TextView>(R.id.tv_num)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_num)?.text = "x${residueCount}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isRotating = false
        if (handler != null && handler === handler) {
            // Stops the self-reposting scroll loop, whose runnable would otherwise keep reading
            // the fragment's view after that view is destroyed.
            handler!!.removeCallbacks(scrollRunnable)
        }
    }

    /**
     * Each time the page becomes visible, the overlay and the busy flag are reset, so the wheel
     * can be used again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
            isRotating = false
        }
    }

    /**
     * Casts both items to PromotionImage and orders them ascending by index; any other element
     * type throws a ClassCastException.
     */
    private class IndexComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PromotionImage).index, (o2 as PromotionImage).index)
        }
    }

}
