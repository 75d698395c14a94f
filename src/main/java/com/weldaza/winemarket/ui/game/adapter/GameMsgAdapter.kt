/*
 * Binds game message rows whose button style depends on status. Status "1" shows extract_time with
 * a grey 领取成功 button, and any other value shows create_time with a red 立即领取 button. Only status
 * "0" makes the button call itemCLick with the bean and its layout position. Null or unknown
 * statuses get the red button but no callback.
 */
package com.weldaza.winemarket.ui.game.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameMsgItemBean
import com.weldaza.winemarket.click.setClickListener
import kotlinx.android.synthetic.main.item_game_msg_list_layout.view.*

class GameMsgAdapter(private val itemCLick: (item: GameMsgItemBean, position: Int) -> Unit
) : BaseQuickAdapter<GameMsgItemBean, BaseViewHolder>(
    R.layout.item_game_msg_list_layout,
    arrayListOf()
) {

    override fun convert(helper: BaseViewHolder, item: GameMsgItemBean?) {

        helper.itemView.run {

            tv_title.text=item?.title
            tv_content.text=item?.content

            // A null item also falls through to the else branch.
            when(item?.status){

                "1"->{
                    tv_time.text=item?.extract_time
                    btn_get.text="领取成功"
                    btn_get.setBackgroundResource(R.drawable.btn_gray99_shape)
                    btn_get.setTextColor(ContextCompat.getColor(mContext ,R.color.color999999))

                }

                else->{
                    tv_time.text=item?.create_time
                    btn_get.text="立即领取"
                    btn_get.setBackgroundResource(R.drawable.btn_red_shape)
                    btn_get.setTextColor(ContextCompat.getColor(mContext ,R.color.color_red_btn))

                }
            }

            btn_get.setClickListener {
                if(item?.status=="0"){
                    // layoutPosition is read when the button is tapped, so it reflects any moves
                    // made after binding.
                    item?.let { it1 -> itemCLick(it1, helper.layoutPosition) }
                }
            }

        }



    }

}
