/*
 * Decides which game menu chips in a FlexboxLayout are shown, their display order, their width and
 * the height of a companion ImageView. arrangeMenu turns the display flags in a
 * GameMenuSetupDetailBean into eight GameMenuStatus entries and reassigns some order values.
 * applyStatuses then pushes visibility, order and width onto the child views by matching view ids.
 * showShareOnly is a separate path that hides every chip except the share button.
 */
package com.weldaza.winemarket.ui.game.download

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameMenuSetupDetailBean
import com.weldaza.winemarket.bean.GameMenuStatus
import com.weldaza.winemarket.util.ScreenUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent

class MenuLayoutHelper(private val context: Context) {

    /**
     * The eight entries are built in a fixed sequence, and later steps rely on that: indices 0..2
     * sit before share, index 3 is share, and 4..7 come after it.
     */
    @SuppressLint("InflateParams")
    fun arrangeMenu(actionChips: FlexboxLayout, lySlide: ImageView, data: GameMenuSetupDetailBean) {
        Log.e("setting", data.toString())
        val menuStatusList = ArrayList<GameMenuStatus>()
        val isPrizeDisplay = data.is_prize_display_integral;
        menuStatusList.add(if (isPrizeDisplay < 1) GameMenuStatus(R.id.btn_jiangli, 0, 10) else GameMenuStatus(R.id.btn_jiangli, 1, 10))
        val isShopDisplay = data.is_exchange_app_display_integral;
        menuStatusList.add(if (isShopDisplay < 1) GameMenuStatus(R.id.btn_shop, 0, 20) else GameMenuStatus(R.id.btn_shop, 1, 20))
        val isRankDisplay = data.is_rank_display_integral;
        menuStatusList.add(if (isRankDisplay < 1) GameMenuStatus(R.id.btn_rank, 0, 30) else GameMenuStatus(R.id.btn_rank, 1, 30))
        // Share has no flag of its own, so it is always visible and stays at index 3 with order
        // 40.
        menuStatusList.add(GameMenuStatus(R.id.btn_share, 1, 40))
        val isActivityDisplay = data.is_activity_display_integral;
        menuStatusList.add(if (isActivityDisplay < 1) GameMenuStatus(R.id.btn_act_c, 0, 50) else GameMenuStatus(R.id.btn_act_c, 1, 50))
        val isCofferDisplay = data.is_coffer_display_integral;
        menuStatusList.add(if (isCofferDisplay < 1) GameMenuStatus(R.id.btn_safe_box_c, 0, 60) else GameMenuStatus(R.id.btn_safe_box_c, 1, 60))
        val isEmailDisplay = data.is_email_display_integral;
        menuStatusList.add(if (isEmailDisplay < 1) GameMenuStatus(R.id.btn_email_c, 0, 70) else GameMenuStatus(R.id.btn_email_c, 1, 70))
        val isCsDisplay = data.is_customer_service_display_integral;
        menuStatusList.add(if (isCsDisplay < 1) GameMenuStatus(R.id.btn_kefu, 0, 80) else GameMenuStatus(R.id.btn_kefu, 1, 80))
        val finalList = ArrayList<GameMenuStatus>();
        // Only visible items are collected here, so the mutations below never touch hidden
        // entries.
        var front = filterVisible(menuStatusList, 0, 2)
        var behind = filterVisible(menuStatusList, 4, 7)
        for (item in behind) {
            Log.e("behind---------1", item.order.toString() + "  " + item.isShow)
        }
        Log.e("a---------front", front.size.toString())
        if (front.size < 3) {
            if (front.size > 0) {
                // need is how many visible items after share are pulled in front of it to fill
                // three slots ahead of share.
                val need = 3 - front.size;
                val size = behind.size
                if (behind.size > 0) {
                    var k = size
                    var j = 0;
                    while (j < need && j < behind.size) {
                        // Example: front has 1 item and behind has 2. need=2 and k=2, so behind[0]
                        // gets 37 and behind[1] gets 38. Both sort between the front orders (10 to
                        // 30) and share at 40, and keep their relative order.
                        behind[j].order = (40 - (k + 1))
                        j++;
                        k--;
                    }
                }
            } else if (front.size < 1) {
                // With nothing visible before share, up to three later items get 31, 32 and 33 so
                // they show ahead of share; a fourth keeps its original order.
                for (i in behind.indices) {
                    if (i < 3) {
                        behind[i].order = (i + 1 + 30)
                    }
                }
            }
        }
        finalList.addAll(front);
        for (item in finalList) {
            Log.e("result---------1", item.order.toString() + "  " + item.isShow)
        }
        // finalList holds visible front items, then share, then visible later items, then every
        // hidden item. Each of the eight ids appears exactly once. Its sequence does not matter
        // because applyStatuses matches entries by id.
        finalList.add(menuStatusList[3])
        for (item in finalList) {
            Log.e("result---------2", item.order.toString() + "  " + item.isShow)
        }
        finalList.addAll(behind);
        for (item in finalList) {
            Log.e("result---------3", item.order.toString() + "  " + item.isShow)
        }
        finalList.addAll(filterHidden(menuStatusList, 0, 7))
        for (item in finalList) {
            Log.e("result---------4", item.order.toString() + "  " + item.isShow)
        }

        // The count includes share, so it is at least 1. More than four visible chips gives a
        // 115dp slide height, otherwise 75dp.
        var nums = filterVisible(menuStatusList, 0, 7).size;
        if (nums > 4) {
            lySlide.layoutParams.height = ScreenUtils.dpToPx(context, 115f)
        } else {
            lySlide.layoutParams.height = ScreenUtils.dpToPx(context, 75f)
        }

        val isRechargeDisplay = data.is_rechange_display_integral;
        applyStatuses(actionChips, finalList, nums, isRechargeDisplay > 0)

    }

    /**
     * Hides every chip except share and uses the narrower width without checking any recharge
     * flag. It leaves each child's order as it was.
     */
    fun showShareOnly(actionChips: FlexboxLayout, lySlide: ImageView) {
        lySlide.layoutParams.height = ScreenUtils.dpToPx(context, 75f)
        actionChips.justifyContent = JustifyContent.FLEX_END
        //计算每项宽度
        val w = ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 90f)) / 4F).toInt()
        //设置chips显示状态
        for (i in 0 until actionChips.childCount) {
            val child = actionChips.getChildAt(i)
            val lp = child.layoutParams
            val childLp = lp as FlexboxLayout.LayoutParams
            if (child.id == R.id.btn_share) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.GONE
            }
            //设置宽度
            childLp.width = w
            child.layoutParams = childLp
        }
    }

    /**
     * Width example: a screen 1080px wide at density 3 with recharge on gives (1080 - 270) / 4 =
     * 202.5, which truncates to 202px.
     */
    private fun applyStatuses(
            actionChips: FlexboxLayout, mList: ArrayList<GameMenuStatus>,
            nums: Int, isRecharge: Boolean
    ) {
        //计算每项宽度
        val w =
                ((if (isRecharge) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 90f)) else ScreenUtils.getScreenWidth(
                        context
                )) / 4F).toInt()
        // Exactly four visible chips already counts as full and uses FLEX_START.
        if (nums < 4) {
            actionChips.justifyContent = JustifyContent.FLEX_END
        } else {
            actionChips.justifyContent = JustifyContent.FLEX_START
        }
        //设置chips显示状态
        for (i in 0 until actionChips.childCount) {
            val child = actionChips.getChildAt(i)
            val lp = child.layoutParams
            val childLp = lp as FlexboxLayout.LayoutParams
            // A child whose id has no matching status keeps its current visibility and order but
            // still gets the new width.
            for (status in mList) {
                if (status.id == child.id) {
                    if (status.isShow > 0) {
                        child.visibility = View.VISIBLE
                    } else {
                        child.visibility = View.GONE
                    }
                    childLp.order = status.order
                }
            }
            //设置宽度
            childLp.width = w
            child.layoutParams = childLp
        }
    }

    /**
     * The range is inclusive on both ends, so end must be below the list size. The returned items
     * are the same objects, not copies.
     */
    private fun filterHidden(mList: ArrayList<GameMenuStatus>, start: Int, end: Int): ArrayList<GameMenuStatus> {
        val mResultList = ArrayList<GameMenuStatus>()
        for (i in start..end) {
            val item = mList[i]
            if (item.isShow < 1) {
                mResultList.add(item)
            }
        }
        return mResultList
    }

    /**
     * Uses the same inclusive range as filterHidden. Changing order on a result item also changes
     * it in the source list.
     */
    private fun filterVisible(mList: ArrayList<GameMenuStatus>, start: Int, end: Int): ArrayList<GameMenuStatus> {
        val mResultList = ArrayList<GameMenuStatus>()
        for (i in start..end) {
            val item = mList[i]
            if (item.isShow > 0) {
                mResultList.add(item)
            }
        }
        return mResultList
    }
}
