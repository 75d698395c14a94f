/*
 * Renders the same game desk rows as ClubAdapter, but as a plain RecyclerView adapter that keeps
 * its own copy of the items. setData replaces that copy and redraws every row. onCreateViewHolder
 * inflates item_game_desk_layout into a holder that caches no views, so onBindViewHolder looks
 * each view up by id on every bind. Binding fills up to five avatar slots, the desk and name
 * images chosen by game_id, and room and score text for game_id "408". Tapping a row passes its
 * item to itemClick.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameClubListBean
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView

class ClubListAdapter(private val context: Context, private val itemClick: (GameClubListBean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is owned by the adapter and changes only through setData, so later edits to the
     * list a caller passed in never reach it.
     */
    private val data = arrayListOf<GameClubListBean>()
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

    /**
     * Returns the same count as getItemCount.
     */
    fun getDataSize(): Int {
        return data.size
    }


    /**
     * Clears before copying so the result holds only the new items; an empty list empties the
     * adapter. notifyDataSetChanged then rebinds every visible row.
     */
    fun setData(data: ArrayList<GameClubListBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // position comes from RecyclerView and lies in 0 until data.size, the count getItemCount
        // reports.
        val item = data[position]
        // Avatar slots in display order; slot i pairs with border orderList[i], so both lists must
        // stay the same length, five here.
        val list = arrayListOf<RoundedImageView>().apply {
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
        item.run {
            // Players beyond the fifth are never shown. Example: three players where the second
            // has an empty head_img leave slots 0 and 2 visible and slots 1, 3 and 4 gone.
            list.forEachIndexed { index, roundedImageView ->
                if (player_list.size > index) {
                    val bean = player_list[index]
                    if (!bean.head_img.isNullOrEmpty()) {
                        roundedImageView.visibility = View.VISIBLE
                        orderList[index].visibility = View.VISIBLE
                        ImageLoadUtils.loadWithPlaceholderRes(context,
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
            // A known game_id shows the name label and swaps in that game's desk and name images.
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

            // Room and score text apply only to game_id "408"; every other id hides both, which
            // also clears views reused from a "408" row.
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

        // Replaces the listener left on this recycled view, so a tap reports the item bound last,
        // not one from an earlier position.
        itemView.setOnClickListener {
            itemClick.invoke(item)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; passing group still lets
     * the layout's params apply.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_game_desk_layout, group, false)
        return GameDeskViewHolder(view)

    }

    /**
     * Holds no view references, so each bind finds views by id.
     */
    inner class GameDeskViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
