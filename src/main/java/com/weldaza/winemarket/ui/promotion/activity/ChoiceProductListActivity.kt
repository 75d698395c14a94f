/*
 * Lets the user set buy quantities for the goods of one promotion activity and returns the
 * selection through EventBus. start packs the activity id, a position and an optional earlier
 * selection into the Intent. initData reads these extras and wires up the list and the done
 * button. initViews loads the goods through PromotionRequester, copies earlier quantities onto
 * matching goods and refills the adapter. On done, goods with a positive buy_num are posted as a
 * new OneFourGoodsList carrying the position, and the screen closes.
 */
package com.weldaza.winemarket.ui.promotion.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Goods
import com.weldaza.winemarket.bean.OneFourGoodsList
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.promotion.adapter.ProductAdapter
import com.weldaza.winemarket.ui.promotion.presenter.PromotionRequester
import com.weldaza.winemarket.util.ToastUtils
import kotlinx.android.synthetic.main.activity_choice_product_list.*
import org.greenrobot.eventbus.EventBus

class ChoiceProductListActivity : BaseRootActivity(){
    companion object{
        /**
         * Points to the last activity whose initData ran; getActivity returns null before that and
         * after onDestroy clears it.
         */
        private var instance:ChoiceProductListActivity?=null
        fun getActivity():ChoiceProductListActivity?{
            return instance
        }

        /**
         * activityData may be null; when given, its goods' buy_num values preselect quantities
         * once the list has loaded.
         */
        fun start(context: Context,activityId:String,activityPos:Int,activityData:OneFourGoodsList?){
            val intent = Intent(context,ChoiceProductListActivity::class.java)
            intent.putExtra("activity_id", activityId)
            intent.putExtra("activity_pos", activityPos)
            intent.putExtra("activity_data",activityData)
            context.startActivity(intent)
        }
    }


    private lateinit var mPresenter : PromotionRequester
    private lateinit var mAdapter:ProductAdapter
    private var activityId:String=""
    private var activityPos: Int = 0
    private var activityData: OneFourGoodsList?=null

    override fun onRetry() {
        super.onRetry()
        emptyView.visibility = View.GONE
    }

    override fun getLayoutId()= R.layout.activity_choice_product_list

    /**
     * Reads mPresenter, mAdapter and activityId, so initData must already have run, or the
     * lateinit fields throw.
     */
    override fun initViews() {
        showLoading()
        mPresenter.loadGoodsList(activityId,success@{
            dismissLoading()
            btn_tv_right.isEnabled = true
            emptyView.visibility = View.GONE
            // A null result skips the refill, so the adapter keeps its old rows; if those are
            // empty, the empty view is shown below.
            it?.let {
                mAdapter.data.clear()
                // Matches goods by goods_id: an earlier selection holding goods 7 with buy_num 3
                // makes the freshly loaded goods 7 start at 3; the cost is previous count times
                // loaded count.
                activityData?.let { sanbao->
                    sanbao.goodsList?.forEach { igoods->
                        it.forEach { tgoods->
                            if (tgoods.goods_id == igoods.goods_id){
                                tgoods.buy_num = igoods.buy_num
                            }
                        }
                    }
                }
                mAdapter.data.addAll(it)
                mAdapter.notifyDataSetChanged()
            }

            // This runs after any refill, so an empty list turns off the done button that was
            // enabled above.
            if (mAdapter.data.isEmpty()){
                emptyView.visibility = android.view.View.VISIBLE
                emptyView.setEmptyShowStyle(2000,"\u6682\u65e0\u6570\u636e")
                btn_tv_right.isEnabled = false
            }

        },failed@{
            // The requester's failure message is shown in the empty view, and the button stays
            // enabled.
            btn_tv_right.isEnabled = true
            dismissLoading()
            emptyView.visibility = android.view.View.VISIBLE
            emptyView.setEmptyShowStyle(2002,it)
        })

    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * The identity check keeps an older instance being destroyed from clearing a newer instance
     * already stored.
     */
    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun initData() {
        // The static reference is set here and cleared in onDestroy.
        instance = this
        tv_title.text = "\u9009\u62e9\u5546\u54c1"
        btn_tv_right.text = "\u5b8c\u6210\u9009\u62e9"
        rv_list.layoutManager = LinearLayoutManager(this)
        mAdapter =  ProductAdapter()
        rv_list.adapter = mAdapter
        mPresenter = PromotionRequester(this)
        icon_back.setOnClickListener{finish()}


        ViewClickUtils.setClickListener(btn_tv_right){
            // The adapter's totalBuyNum gates the selection, but the posted total is recounted
            // from the rows below.
            if (mAdapter.totalBuyNum>0){
                // This local shadows the field, so the caller's object is left unchanged; the
                // Goods added are the adapter's own objects, not copies.
                val activityData = OneFourGoodsList()
                activityData.pos = activityPos
                var totalBuyNum = 0
                val goodsList = ArrayList<Goods>()
                mAdapter.data.forEach {
                    if (it.buy_num>0){
                        totalBuyNum +=it.buy_num
                        goodsList.add(it)
                    }
                }
                activityData.totalBuyNum = totalBuyNum
                activityData.goodsList.addAll(goodsList)
                // Posted before finish so that subscribers on the default bus receive it; pos
                // tells them which activity slot it belongs to.
                EventBus.getDefault().post(activityData)
                finish()
            }else{
                ToastUtils.showToast(this@ChoiceProductListActivity,"\u60a8\u6ca1\u6709\u9009\u62e9\u5546\u54c1")
            }
        }

        // `or` evaluates both checks; if either extra is missing, the error is shown and the
        // fields keep their defaults.
        if (!intent.hasExtra("activity_id") or !intent.hasExtra("activity_pos")){
            emptyView.visibility = android.view.View.VISIBLE
            emptyView.setEmptyShowStyle(2002,"\u7f3a\u5c11\u6d3b\u52a8id")
            return
        }
        activityId = intent.getStringExtra("activity_id")
        activityPos = intent.getIntExtra("activity_pos",0)

        // Optional extra; without it, no quantities are preselected.
        if (intent.hasExtra("activity_data")){
            activityData = intent.getParcelableExtra("activity_data")
        }

    }

}
