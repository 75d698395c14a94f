/*
 * Shows picked images in a RecyclerView grid, with an optional add tile kept after the images, and
 * reports taps and image changes to listeners. add, setUrls and delete change the items list of
 * the private ImageAdapter directly, then refresh it with one notifyDataSetChanged. The adapter
 * binds each entry and sends clicks to the ItemActionListener held in callback. Each registered
 * ImageChangeListener hears which images were actually added or removed. The layout attributes
 * read in initAttr set showAdd and showRemove, and they must be read before the first add tile is
 * placed.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.clickListener
import com.weldaza.winemarket.databinding.ViewBindingAdapters
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import kotlin.math.max
import org.jetbrains.anko.dip

class ImageSelectorView : RecyclerView {

  /**
   * Positions are the holder's layout position at click time. Because the add tile sits after the
   * images, an image's position is also its index in images.
   */
  interface ItemActionListener {
    fun onDeleteClick(position: Int, selector: ImageSelectorView)

    fun onAddClick(selector: ImageSelectorView)

    fun onItemClick(position: Int, selector: ImageSelectorView)
  }

  /**
   * onImagesAdded gets only the items that were inserted, after duplicates are dropped and the
   * count is capped. onImagesRemoved always gets a one-item list from delete.
   */
  interface ImageChangeListener {

    fun onImagesAdded(images: List<ImageItem>, selector: ImageSelectorView)

    fun onImagesRemoved(images: List<ImageItem>, selector: ImageSelectorView)
  }

  class ImageItem(
    val url: String,
    val imageId: Long = 0,
    val media: com.luck.picture.lib.entity.LocalMedia? = null
  ) : ViewEntry {
    /**
     * The id comes from hashCode, so equal items get equal ids. The adapter sets stable ids off.
     */
    override val itemId: Long
      get() = hashCode().toLong()

    /**
     * With media present, identity rests on media.path alone, matching equals; otherwise on url and
     * imageId together.
     */
    override fun hashCode(): Int {
      return if (media != null) media.path.hashCode() else (url.hashCode() * 31 + imageId.hashCode())
    }

    override fun toString(): String {
      return "Image(url=$url, id=$imageId, media=$media)"
    }


    /**
     * Only exact ImageItem instances can match. When this item has media, only media paths are
     * compared. add relies on this in removeAll to drop images already shown.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (ImageItem::class.java != other?.javaClass) return false

      other as ImageItem

      if (media != null) {
        return media.path == other.media?.path
      }
      if (url != other.url) return false
      if (imageId != other.imageId) return false

      return true
    }

  }

  /**
   * Equality is not overridden, so every AddItem differs from every other, and its id comes from
   * identity hashCode.
   */
  class AddItem : ViewEntry {
    override val itemId: Long
      get() = hashCode().toLong()
  }

  private class ImageAdapter(
    private val context: Context,
    val imageSelector: ImageSelectorView,
    var listener: ItemActionListener? = null
  ) : ViewEntryAdapter<ViewEntry, ViewHolder>() {

    /**
     * The setter rebinds every row, so margins and delete icon visibility follow the new value.
     */
    private var showRemove = true
      set(value) {
        field = value
        notifyDataSetChanged()
      }

    init {
      setHasStableIds(false)
    }

    /**
     * Type 2 marks the add tile and 1 marks an image. Both inflate the same layout.
     */
    override fun getItemViewType(position: Int): Int {
      return if (items[position] is AddItem) 2 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return object : ViewHolder(
        LayoutInflater.from(context)
          .inflate(R.layout.image_item, parent, false)
      ) {
      }
    }

    /**
     * Holders are reused across positions, so margins, listeners and visibility are all set again
     * on every bind. Margins are 0 with removal hidden and 8dp on each side with it shown.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      if (!showRemove) {
        val group = holder.itemView.findViewById<ConstraintLayout>(R.id.image_container)
        val layoutParams: FrameLayout.LayoutParams = group.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
      } else {
        val group = holder.itemView.findViewById<ConstraintLayout>(R.id.image_container)
        val layoutParams: FrameLayout.LayoutParams = group.layoutParams as FrameLayout.LayoutParams
        val t = holder.itemView.context.dip(8)
        layoutParams.setMargins(t, t, t, t)
      }

      val image: ImageView = holder.itemView.findViewById(R.id.img)
      val delete: ImageView = holder.itemView.findViewById(R.id.icon_delete)
      delete.clickListener {
        // The position is read when the click happens, not at bind time, so it stays correct after
        // inserts or removals.
        holder.layoutPosition.let {
          if (isShowRemove()) {
            listener?.onDeleteClick(it, imageSelector)
          }
        }
      }

      image.scaleType = ImageView.ScaleType.FIT_XY

      if (getItemViewType(position) == 2) {
        //添加
        delete.visibility = View.INVISIBLE

        image.setImageResource(imageSelector.addImage)
        holder.itemView.clickListener {
          listener?.onAddClick(imageSelector)
        }

      } else {
        delete.visibility = if (showRemove) View.VISIBLE else View.INVISIBLE
        ViewBindingAdapters.loadImage(image, (items[position] as ImageItem).url)

        holder.itemView.clickListener {
          holder.layoutPosition.let {
            listener?.onItemClick(it, imageSelector)
          }
        }

      }
    }

    fun isShowRemove(): Boolean {
      return showRemove
    }

    fun setShowRemove2(value: Boolean) {
      showRemove = value
    }

    /**
     * Returns the items minus the add tile, in display order.
     */
    fun getImages2(): List<ImageItem> {
      return items.filterIsInstance<ImageItem>()
    }
  }

  constructor(context: Context) : super(context) {
    initAttr(context, null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initAttr(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context, attrs,
    defStyle
  ) {
    initAttr(context, attrs, defStyle)
  }

  /**
   * Forwarding the value to the adapter lets rows bound later send their clicks to the new
   * listener.
   */
  var callback: ItemActionListener? = null
    set(value) {
      field = value
      imageAdapter.listener = value
    }

  private val imageChangeListeners = mutableListOf<ImageChangeListener>()

  private val imageAdapter = ImageAdapter(context, this)
  /**
   * add and delete read showAdd again. showRemove reaches the adapter only through initAttr.
   */
  var showAdd = true
  var showRemove = true
  var addImage: Int = R.drawable.bg_fazhaopian
    set(value) {
      field = value
      imageAdapter.notifyDataSetChanged()
    }

  /**
   * Runs in each constructor body, after all property initializers, so imageAdapter already exists
   * and the default maxImages is overwritten. Without attrs, none of this runs: no layout manager,
   * no decoration and no adapter are set.
   */
  fun initAttr(context: Context, attrs: AttributeSet?, defStyle: Int) {
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.ImageSelectorView, defStyle, 0
      )
      maxImages = typedArray.getInt(1, Int.MAX_VALUE)
      layoutManager = GridLayoutManager(
        context,
        typedArray.getInt(0, 3)
      )
      showAdd = typedArray.getBoolean(2, true)
      showRemove = typedArray.getBoolean(3, true)

      typedArray.recycle()

      val horizontal = context.dip(10)
      val vertical = context.dip(10)
      // Gaps are 10dp each way. All edges are off, so spacing appears only between cells.
      val itemDecoration =
        app.ui.decoration.GridDividerDecoration(
          3,
          horizontal,
          vertical
        )
      itemDecoration.apply {
        setDrawTopEdge(false)
        setDrawBottomEdge(false)
        setDrawLeftEdge(false)
        setDrawRightEdge(false)
        setIncludeEdge(false)
        setDividerWidth(0)
        setDividerColor(-0x78000000)
        setBackgroundColor(-0x01)
      }
      addItemDecoration(itemDecoration)

      imageAdapter.setShowRemove2(showRemove)

      // The add tile is the only item at this point, and later inserts go before it.
      if (showAdd) {
        imageAdapter.items.add(AddItem())
      }

      // The adapter is attached only here.
      adapter = imageAdapter
    }
  }

  private var maxImages = 9

  /**
   * Works on a copy of newImages. With clear, items are reset to just the add tile. Otherwise,
   * incoming images equal to ones already shown are removed from the copy.
   */
  fun add(newImages: List<ImageItem>, clear: Boolean = false) {

    newImages.toMutableList().apply {
      if (clear) {
        imageAdapter.items.clear()

        if (showAdd) {
          imageAdapter.items.add(AddItem())
        }
      } else {
        removeAll(imageAdapter.items)
      }

      // at most 9 images are kept
      if (size + imageAdapter.getImages2().size < 9) {
        imageAdapter.insertItems(
          max(imageAdapter.items.lastIndex, 0), this,
          autoNotify = false
        )
        imageAdapter.notifyDataSetChanged()
        imageChangeListeners.forEach {
          it.onImagesAdded(this, this@ImageSelectorView)
        }
      } else {
        // With the cap reached, the tile is dropped and only enough images to fill the rest are
        // appended. Example: 7 images plus the tile, adding 3, gives 10. The tile is removed,
        // leaving 7 items, and subList(0, 2) is appended, for 9 images.
        if (showAdd) {
          imageAdapter.removeItem(imageAdapter.items.lastIndex, autoNotify = false)
        }
        val subList = subList(0, 9 - imageAdapter.items.size)
        imageAdapter.appendItems(subList, autoNotify = false)
        imageAdapter.notifyDataSetChanged()
        imageChangeListeners.forEach {
          it.onImagesAdded(subList, this@ImageSelectorView)
        }
      }
    }
  }


  /**
   * Listeners are called in the order they were added. Adding one twice means it is called twice,
   * and remove drops only one of those entries.
   */
  fun addImageChangeListener(listener: ImageChangeListener) {
    imageChangeListeners += listener
  }

  fun removeImageChangeListener(listener: ImageChangeListener) {
    imageChangeListeners.remove(listener)
  }

  /**
   * position indexes the adapter items. Deleting the add tile itself notifies no listener.
   */
  fun delete(position: Int) {
    val removeItem = imageAdapter.items[position]

    imageAdapter.removeItem(
      position,
      autoNotify = false
    )

    imageChangeListeners.forEach {
      if (removeItem is ImageItem) {
        it.onImagesRemoved(listOf(removeItem), this@ImageSelectorView)
      }
    }

    // This puts the tile back after the cap removed it. Example: deleting from 9 images leaves 8
    // images, then the tile.
    if (showAdd && imageAdapter.items.last() !is AddItem) {
      imageAdapter.items.add(AddItem())
    }

    imageAdapter.notifyDataSetChanged()
  }

  val imageCount: Int
    get() {
      return images.count()
    }

  val images: List<ImageItem>
    get() {
      return imageAdapter.getImages2()
    }

  /**
   * Every url gets a fresh media object, so equals compares media.path instead of urls.
   */
  fun setUrls(urls: List<String>) {
    // Appends without clearing. Each url becomes a new media object with that url as its path, and
    // with ofImage() as its chooseModel.
    add(urls.map {
      val publicId = com.luck.picture.lib.config.PictureMimeType.ofImage()
      ImageItem(
        it,
        media = com.luck.picture.lib.entity.LocalMedia().apply {
          path = it
          duration = 0
          chooseModel = publicId
          mimeType = ""
        }
      )
    }, false)
  }
}
