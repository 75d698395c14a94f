/*
 * Builds a bottom-anchored, full-width dialog that lists bank cards through a CashCardAdapter and
 * passes the adapter's card events on to a caller's listener. The constructor runs initViews, so
 * the views and adapter exist before setCards or bindListener is called. bindListener returns the
 * same instance, so setup calls can be chained before show. Every listener callback receives the
 * Dialog itself, so the caller decides when to dismiss it.
 */
package com.weldaza.winemarket.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.reward.model.BankCard
import com.weldaza.winemarket.widget.rewardlist.CashCardAdapter

class BankCardDialog (private val context: Context){

    private var dialog: Dialog? = null;
    private var cardListView : ListView?=null
    private var cardAdapter: CashCardAdapter? = null
    private var closeView:ImageView?=null
init {
    initViews()
}
    fun initViews(){
        // 加载布局文件
        dialog = Dialog(context, R.style.bottomDialogStyle);
        dialog?.setContentView(R.layout.dialog_cash_card);
        // 设置window 属性
        val window = dialog?.getWindow()!!;
        val wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // These casts throw if the layout lacks either id, because a null from findViewById cannot
        // be cast to a non-null ImageView or ListView.
        closeView=dialog?.findViewById(R.id.iv_close) as ImageView

        cardListView = dialog?.findViewById<View>(R.id.lv_card) as ListView

        cardAdapter = CashCardAdapter(context)
        cardListView?.adapter = cardAdapter
    }

    interface BankCardDialogListener{
        fun  onClose(dialog: Dialog)
        fun  onCardConfirmed(model:BankCard,dialog: Dialog)
        fun  onAdd(dialog: Dialog)
        fun  onCardDelete(model: BankCard,dialog: Dialog)
    }
    fun  setCards(models:ArrayList<BankCard?>){
        cardAdapter?.setCards(models)
    }
    /**
     * Copies the list into a new ArrayList of nullable cards to fit setCards' parameter type,
     * which forwards straight to the adapter.
     */
    fun setBankCards(models: List<BankCard>) {
        setCards(ArrayList<BankCard?>(models))
    }
    fun bindListener(listener: BankCardDialogListener):BankCardDialog{

        // Without a listener bound, the close icon and the adapter's card events do nothing.
        closeView?.run {
            ViewClickUtils.setClickListener(this){
                listener.onClose(dialog!!);
            }
        }

        cardAdapter?.run {
            setOnCardClickListener(object : CashCardAdapter.OnCardClickListener {
                override fun onCardSelect(model: BankCard?) {
                    // A null card from the adapter is replaced by a new default BankCard, so the
                    // listener never receives null here or in onCardDelete.
                    listener.onCardConfirmed(model?:BankCard(),dialog!!)
                }

                override fun onAddCardClick() {
                    listener.onAdd(dialog!!)
                }

                override fun onCardDelete(model: BankCard?) {
                    listener.onCardDelete(model?:BankCard(),dialog!!)
                }

            })
        }

        return this
    }
    fun show(){
        context?.run {
            dialog?.show()
        }
    }

}
