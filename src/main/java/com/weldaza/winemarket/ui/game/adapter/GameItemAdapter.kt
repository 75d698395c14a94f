/*
 * Binds each GameItemBean into a game tile with a background image, an optional tag badge, a
 * download progress overlay and a title. A tap reports this adapter, the bean, the tile view and
 * its layout position to itemClick. A long press reports the icon's on-screen coordinates, the
 * position and the bean to uninstall.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameItemBean
import com.weldaza.winemarket.click.setQuickClickListener
import com.weldaza.winemarket.util.ImageLoadUtils
import kotlinx.android.synthetic.main.item_game_list_layout.view.*

/**
 * 游戏项Adapter
 */
class GameItemAdapter(
    private val itemClick: (adapter: GameItemAdapter, item: GameItemBean?, view: View, position: Int) -> Unit,
    private val uninstall: (location: IntArray, position: Int, item: GameItemBean?) -> Unit
) :
    BaseQuickAdapter<GameItemBean, BaseViewHolder>(
        R.layout.item_game_list_layout,
        arrayListOf()
    ) {

    override fun convert(helper: BaseViewHolder, item: GameItemBean?) {

        helper.itemView.apply {

            // This runs before the null check, so a null item passes a null bg_img to the loader.
            ImageLoadUtils.loadImage(mContext, item?.bg_img, icon_game)

            item?.let {

                // A null or empty tag_img hides the badge. GONE is set explicitly because a
                // recycled view keeps the previous row's visibility.
                if (it.tag_img!=null&& it.tag_img!="") {
                    icon_tag.visibility= View.VISIBLE
                    ImageLoadUtils.loadImageNoPlaceholder(mContext, it.tag_img, icon_tag)

                }else{
                    icon_tag.visibility= View.GONE

                }

                download_loading.run {
                    // Finished items hide the overlay. Unfinished ones show it and call
                    // clearProgress on it.
                    if(item.isDone){
                        visibility= View.GONE
                    }else{
                        visibility= View.VISIBLE
                        clearProgress()
                    }
                }

                tv_name.textSize = 14f
                tv_name.text = it.bg_title
            }

            setQuickClickListener {
                itemClick(this@GameItemAdapter, item, this@apply, helper.layoutPosition)
            }
            setOnLongClickListener {

                // getLocationOnScreen fills x at index 0 and y at index 1, read at the moment of
                // the long press.
                val location = IntArray(2)
                icon_game.getLocationOnScreen(location)
                uninstall(location, helper.layoutPosition,item)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }

    }

}
