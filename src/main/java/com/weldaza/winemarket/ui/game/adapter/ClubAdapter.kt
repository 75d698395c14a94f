/*
 * Binds game desk rows for a BaseQuickAdapter list. Each row shows up to five player avatars with
 * border frames, a desk background and a name image picked by game_id, and, for game_id "408"
 * only, room and score text. The two image maps are filled once in init and only read in convert.
 * convert sets each view's visibility in both branches because the library reuses row views. A tap
 * hands the bound item to the itemClick callback.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameClubListBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView

/**
 * Starts with an empty ArrayList, so no rows show until data reaches the base adapter; every row
 * inflates item_game_desk_layout.
 */
class ClubAdapter(private val itemClick: (GameClubListBean) -> Unit) : com.chad.library.adapter.base.BaseQuickAdapter<GameClubListBean, com.chad.library.adapter.base.BaseViewHolder>
(R.layout.item_game_desk_layout, arrayListOf()) {
    // Desk background and name label images per game id
    private val deskImages = HashMap<String, Int>()
    /**
     * Keyed by the same game_id strings as deskImages, so any id with a desk image also gets a
     * name image.
     */
    private val nameImages = HashMap<String, Int>()

    init {
        deskImages["408"] = R.mipmap.zhuozi
        deskImages["410"] = R.mipmap.longhu
        deskImages["504"] = R.mipmap.bairen
        deskImages["704"] = R.mipmap.senlinzhuozi
        deskImages["510"] = R.mipmap.zhuozi4

        nameImages["408"] = R.mipmap.hongbao
        nameImages["410"] = R.mipmap.wangzhe
        nameImages["504"] = R.mipmap.niuniu
        nameImages["704"] = R.mipmap.senlin
        nameImages["510"] = R.mipmap.hero
    }

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: GameClubListBean?) {
        helper.run {
            // Avatar slots in display order; slot i pairs with border orderList[i], so both lists
            // must stay the same length, five here.
            val list = ArrayList<RoundedImageView>().apply {
                add(itemView.findViewById(R.id.icon_1))
                add(itemView.findViewById(R.id.icon_2))
                add(itemView.findViewById(R.id.icon_3))
                add(itemView.findViewById(R.id.icon_4))
                add(itemView.findViewById(R.id.icon_5))
            }

            val orderList = arrayListOf<ImageView>().apply {
                add(itemView.findViewById(R.id.iv_border1))
                add(itemView.findViewById(R.id.iv_border2))
                add(itemView.findViewById(R.id.iv_border3))
                add(itemView.findViewById(R.id.iv_border4))
                add(itemView.findViewById(R.id.iv_border5))
            }
            // With a null item, none of the row's views are updated and the recycled view keeps
            // what it showed last; only the click setup below still runs.
            item?.run {
                // Players beyond the fifth are never shown. Example: three players where the
                // second has an empty head_img leave slots 0 and 2 visible and slots 1, 3 and 4
                // gone.
                list.forEachIndexed { index, roundedImageView ->
                    if (player_list.size > index) {
                        val bean = player_list[index]
                        if (!bean.head_img.isNullOrEmpty()) {
                            roundedImageView.visibility = View.VISIBLE
                            orderList[index].visibility = View.VISIBLE
                            ImageLoadUtils.loadWithPlaceholderRes(mContext,
                                    R.drawable.icon_default_head, bean.head_img, roundedImageView)
                        } else {
                            roundedImageView.visibility = View.GONE
                            orderList[index].visibility = View.GONE
                        }
                    } else {
                        orderList[index].visibility = View.GONE
                        roundedImageView.visibility = View.GONE
                    }
                }
                // A known game_id shows the name label and swaps in that game's desk and name
                // images.
                if (deskImages.containsKey(game_id)) {
                    val nameView = itemView.findViewById<ImageView>(R.id.iv_name)
                    nameView.visibility = View.VISIBLE


                    val deskImage = deskImages[game_id]
                    deskImage?.run {
                        val deskView = itemView.findViewById<ImageView>(R.id.iv_desk)
                        deskView.setImageResource(deskImage)
                    }

                    val nameImage = nameImages[game_id]
                    nameImage?.run {
                        val nameImageView = itemView.findViewById<ImageView>(R.id.iv_name)
                        nameImageView.setImageResource(nameImage)
                    }
                } else {
                    // An unknown game_id hides the name label and falls back to the zhuozi4 desk
                    // image, the same one mapped to "510".
                    val nameView = itemView.findViewById<ImageView>(R.id.iv_name)
                    nameView.visibility = View.GONE
                    val deskView = itemView.findViewById<ImageView>(R.id.iv_desk)
                    deskView.setImageResource(R.mipmap.zhuozi4)
                }

                // Room and score text apply only to game_id "408"; every other id hides both,
                // which also clears views reused from a "408" row.
                if (game_id == "408") {
                    if (table_msg.isNotEmpty()) {
                        itemView.findViewById<TextView>(R.id.tv_room).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_room).text = table_msg
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_room).visibility = View.GONE
                    }
                    if (table_msg.isNotEmpty()) {
                        itemView.findViewById<TextView>(R.id.tv_type).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_type).text = score_show
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_type).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tv_room).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_type).visibility = View.GONE
                }
            }

            // Set on every bind so the lambda captures this row's item; with a null item a tap
            // does nothing.
            ViewClickUtils.setClickListener(itemView) {
                item?.run {
                    itemClick.invoke(this)
                }
            }
        }
    }

}
