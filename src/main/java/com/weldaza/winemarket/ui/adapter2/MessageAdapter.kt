/*
 * Lists MessageInfoBean rows through data binding and reports taps on a row's info area to a
 * MessageClickListener. setMessages swaps in a new list and redraws every row. At each bind, the
 * bean is set on the binding, a click handler is attached, and a red dot is added to or removed
 * from the title depending on the message's checked flag.
 */
package com.weldaza.winemarket.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MessageInfoBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.MessageInfoItemBinding

class MessageAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MessageClickListener {
        fun onItemClick(bean: MessageInfoBean)
    }

    /**
     * Because this is lateinit, setListener must run before any row's info area is tapped, or
     * reading the property throws.
     */
    private lateinit var mOnRecyclerClickListener: MessageClickListener
    fun setListener(listener: MessageClickListener) {
        this.mOnRecyclerClickListener = listener
    }

    private var messageCenterList = arrayListOf<MessageInfoBean>()
    /**
     * Keeps the caller's list object, not a copy.
     */
    fun setMessages(messages: ArrayList<MessageInfoBean>) {
        this.messageCenterList = messages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messageCenterList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            holder.bind(messageCenterList[position])
            // The handler is replaced at every bind and looks up the item by the position from
            // that bind.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_infolayout).setClickListener {
                if (mOnRecyclerClickListener != null) {
                    mOnRecyclerClickListener.onItemClick(messageCenterList[position])
                }
            }
            // checked == 0 marks an unread message, which gets a red dot left of the title; any
            // other value clears the drawables, so a recycled row loses an old dot.
            if (messageCenterList[position].checked == 0) {
                val icon = context.getDrawable(R.drawable.bg_unread_reddot)!!
                // setCompoundDrawables draws by the drawable's bounds, so the bounds are set to
                // its minimum size first; with empty bounds, the dot would not show.
                icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                holder.itemView.findViewById<TextView>(R.id.tv_title).setCompoundDrawables(icon, null, null, null)
            } else
                holder.itemView.findViewById<TextView>(R.id.tv_title).setCompoundDrawables(null, null, null, null)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.bind<MessageInfoItemBinding>(
            LayoutInflater.from(context).inflate(R.layout.item_message, parent, false)
        )!!
        return MessageViewHolder(binding)
    }

    inner class MessageViewHolder(private val binding: MessageInfoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: MessageInfoBean) {
            // data-binding variable id for the message bean
            binding.setVariable(7, bean)
            // Applies the new variable now rather than at the next frame, so the row shows this
            // bean as soon as it is laid out.
            binding.executePendingBindings()
        }
    }

}
