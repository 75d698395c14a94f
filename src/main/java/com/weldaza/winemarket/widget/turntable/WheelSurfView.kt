/*
 * Stacks two children: a PanView that paints the sectors and is turned by setting its rotation,
 * and a PointerView that stays still on top and passes taps to the listener. setConfig hands the
 * built Config to PanView. startRotate animates PanView.rotation from its current angle to a
 * computed end and reports the start and end through WheelRotateListener. Only one animator runs
 * at a time; it is kept in animator and cleared on end or detach. onMeasure makes the whole wheel
 * square and sizes the pointer from it.
 */
package com.weldaza.winemarket.widget.turntable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * 抽奖转盘: a wheel of sectors drawn from a [Config] (one colour, text and icon per sector) with a
 * fixed pointer in its middle that points up. Sector 0 sits under the pointer before any spin and
 * the others follow clockwise.
 *
 * A tap on the pointer reports [WheelRotateListener.onRotateClick]; [startRotate] spins the wheel
 * clockwise and stops it with the given slot under the pointer. Slots count from the pointer
 * backwards: slot 1 is sector 0, slot 2 the last sector, slot 3 the one before it, and so on.
 */
class WheelSurfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /** Full turns made before the wheel settles on its slot. */
        private const val TURNS = 6
        private const val DURATION_MS = 5000L
        /** Pointer diameter as a share of the wheel's side. */
        private const val POINTER_RATIO = 0.28f

        /**
         * Turns each icon by the angle of its sector (icon i by i * 360 / size degrees), so that,
         * drawn upright at its sector, it faces out from the centre like the sector's text. Null
         * entries stay null.
         */
        @JvmStatic
        fun rotateBitmaps(bitmaps: List<Bitmap?>): ArrayList<Bitmap?> {
            val result = ArrayList<Bitmap?>()
            // Rotation per icon: with four icons they turn by 0, 90, 180 and 270 degrees; an empty
            // list gives an empty result.
            val step = if (bitmaps.isEmpty()) 0f else 360f / bitmaps.size
            bitmaps.forEachIndexed { i, bitmap ->
                if (bitmap == null) {
                    result.add(null)
                } else {
                    val matrix = Matrix()
                    matrix.setRotate(i * step, bitmap.width / 2f, bitmap.height / 2f)
                    // createBitmap with a matrix returns a bitmap sized to the rotated bounds, so
                    // an icon turned by 45 degrees gets a larger box and is drawn smaller, since
                    // PanView scales by the longer side.
                    result.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
                }
            }
            return result
        }
    }

    /**
     * What the wheel shows. [setType] 1 draws each sector's text and icon, any other type the text
     * only. [setCount] is the number of sectors; [build] takes the number of colours when it was
     * not set.
     */
    class Config {
        var sectorColors: Array<Int> = arrayOf()
            private set
        var sectorTexts: Array<String?> = arrayOf()
            private set
        var sectorBitmaps: List<Bitmap?> = listOf()
            private set
        /**
         * Defaults to 1, so icons are drawn unless setType says otherwise.
         */
        var drawType: Int = 1
            private set
        var sectorCount: Int = 0
            private set

        fun setColors(colors: Array<Int>): Config {
            this.sectorColors = colors
            return this
        }

        fun setTexts(texts: Array<String?>): Config {
            this.sectorTexts = texts
            return this
        }

        fun setBitmaps(bitmaps: List<Bitmap?>): Config {
            this.sectorBitmaps = bitmaps
            return this
        }

        fun setType(type: Int): Config {
            this.drawType = type
            return this
        }

        fun setCount(count: Int): Config {
            this.sectorCount = count
            return this
        }

        fun build(): Config {
            // For example, six colours and no count give six sectors; if a count is set higher
            // than the number of colours, the extra sectors are drawn white.
            if (sectorCount <= 0) {
                sectorCount = sectorColors.size
            }
            return this
        }
    }

    private val panView = PanView(context)
    private val pointerView = PointerView(context)
    private var rotateListener: WheelRotateListener? = null
    private var animator: ValueAnimator? = null

    init {
        addView(panView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(pointerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        pointerView.setOnClickListener { rotateListener?.onRotateClick(pointerView) }
    }

    fun setRotateListener(listener: WheelRotateListener?) {
        rotateListener = listener
    }

    fun setConfig(config: Config) {
        // build runs here, so callers need not call it; the same Config object is kept, so later
        // changes to it show on the next redraw.
        panView.config = config.build()
        panView.invalidate()
    }

    /**
     * Spins the wheel clockwise and stops it with [position] (counted as in the class comment)
     * under the pointer, then reports onRotateEnd with that position. A spin still running is
     * replaced by the new one.
     */
    fun startRotate(position: Int) {
        // With no config or no sectors there is nothing to land on, so the call does nothing and
        // no callback fires.
        val count = panView.config?.sectorCount ?: 0
        if (count <= 0) {
            return
        }
        animator?.let {
            // Listeners are removed first because cancel still sends onAnimationEnd, which would
            // otherwise report the abandoned spin as finished.
            it.removeAllListeners()
            it.cancel()
        }
        val step = 360f / count
        val start = panView.rotation
        // Turning the wheel clockwise by (position - 1) sectors brings sector
        // (count - position + 1) % count under the pointer.
        val end = start - (start % 360f) + 360f * TURNS + (position - 1) * step
        val spin = ValueAnimator.ofFloat(start, end)
        spin.duration = DURATION_MS
        // A factor of 2 slows the wheel more sharply towards the end than the default ease-out.
        spin.interpolator = DecelerateInterpolator(2f)
        spin.addUpdateListener { panView.rotation = it.animatedValue as Float }
        spin.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                // Reports the same animator that the update listener reads, so the caller can
                // follow its progress.
                rotateListener?.onRotateStart(spin)
            }

            override fun onAnimationEnd(animation: Animator?) {
                animator = null
                // Brings the rotation into 0 until 360: 2250 becomes 90, reported as "90.0".
                val degree = ((panView.rotation % 360f) + 360f) % 360f
                rotateListener?.onRotateEnd(position, degree.toString())
            }
        })
        animator = spin
        spin.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wheel is square: the smaller of the offered sides, or 300dp when neither is bounded.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val side = when {
            widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED ->
                (300 * resources.displayMetrics.density).toInt()
            widthMode == MeasureSpec.UNSPECIFIED -> height
            heightMode == MeasureSpec.UNSPECIFIED -> width
            else -> Math.min(width, height)
        }
        setMeasuredDimension(side, side)
        val panSpec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY)
        panView.measure(panSpec, panSpec)
        // With a 1080px wheel the pointer gets (int) (1080 * 0.28) = 302px; FrameLayout then
        // centres both children by their gravity.
        val pointerSpec = MeasureSpec.makeMeasureSpec((side * POINTER_RATIO).toInt(), MeasureSpec.EXACTLY)
        pointerView.measure(pointerSpec, pointerSpec)
    }

    override fun onDetachedFromWindow() {
        // Stops the spin without a final onRotateEnd once the view has left the window.
        animator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animator = null
        super.onDetachedFromWindow()
    }

    /**
     * The turning part: sector i spans [i * step - step / 2, i * step + step / 2] degrees clockwise
     * from the top, with its text near the rim and its icon below the text.
     */
    private class PanView(context: Context) : View(context) {
        var config: Config? = null

        private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#F5C242")
        }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#333333")
            textAlign = Paint.Align.CENTER
        }
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        private val oval = RectF()
        private val dest = RectF()

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val config = config ?: return
            val count = config.sectorCount
            if (count <= 0) {
                return
            }
            val cx = width / 2f
            val cy = height / 2f
            // The rim takes a fortieth of the side: an 800px wheel has a 20px rim and a 380px
            // sector radius, and the ring drawn at radius + rim / 2 with width rim reaches exactly
            // to the edge.
            val rim = Math.min(width, height) / 40f
            val radius = Math.min(width, height) / 2f - rim
            val step = 360f / count
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius)

            for (i in 0 until count) {
                sectorPaint.color = config.sectorColors.getOrNull(i) ?: Color.WHITE
                // Canvas angles start at 3 o'clock; -90 puts sector 0 at the top.
                canvas.drawArc(oval, -90f + i * step - step / 2f, step, true, sectorPaint)
            }
            rimPaint.strokeWidth = rim
            canvas.drawCircle(cx, cy, radius + rim / 2f, rimPaint)

            // Text widest where it fits the sector's chord at its height.
            val textRadius = radius * 0.80f
            // Half the sector's angle, capped at 90 so that a single sector gets the full diameter
            // instead of a chord of zero.
            val halfAngle = Math.toRadians(Math.min(step / 2.0, 90.0))
            // With eight sectors at radius 380, textRadius 304 gives 2 * 304 * sin(22.5) * 0.9,
            // about 209px of room.
            val maxTextWidth = (2 * textRadius * Math.sin(halfAngle) * 0.9).toFloat()
            val iconSize = radius * 0.24f
            val iconRadius = radius * 0.56f
            for (i in 0 until count) {
                val angle = i * step
                config.sectorTexts.getOrNull(i)?.let { text ->
                    textPaint.textSize = radius * 0.09f
                    val measured = textPaint.measureText(text)
                    if (measured > maxTextWidth && measured > 0f) {
                        textPaint.textSize = textPaint.textSize * maxTextWidth / measured
                    }
                    canvas.save()
                    // Rotating the canvas about the centre writes the text across the middle of
                    // sector i, with its baseline at textRadius from the centre.
                    canvas.rotate(angle, cx, cy)
                    canvas.drawText(text, cx, cy - textRadius, textPaint)
                    canvas.restore()
                }
                if (config.drawType == 1) {
                    // A missing icon skips only the icon; the sector's text is already drawn.
                    val bitmap = config.sectorBitmaps.getOrNull(i) ?: continue
                    // The icon was turned by rotateBitmaps, so it is drawn upright at its
                    // sector's centre point.
                    val rad = Math.toRadians(angle.toDouble())
                    // Angles run clockwise from the top: at 90 degrees the icon sits iconRadius to
                    // the right of the centre.
                    val ix = cx + (iconRadius * Math.sin(rad)).toFloat()
                    val iy = cy - (iconRadius * Math.cos(rad)).toFloat()
                    // Fits the icon's longer side to iconSize and keeps its proportions.
                    val scale = iconSize / Math.max(bitmap.width, bitmap.height)
                    val halfW = bitmap.width * scale / 2f
                    val halfH = bitmap.height * scale / 2f
                    dest.set(ix - halfW, iy - halfH, ix + halfW, iy + halfH)
                    canvas.drawBitmap(bitmap, null, dest, bitmapPaint)
                }
            }
        }
    }

    /**
     * The fixed pointer in the middle: a round button with a tip pointing up at the slot that wins.
     */
    private class PointerView(context: Context) : AppCompatImageView(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#E8382F")
        }
        private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#F5C242")
        }
        private val tip = Path()

        init {
            // Lets the pointer take taps, which WheelSurfView turns into onRotateClick.
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val cx = width / 2f
            val cy = height / 2f
            val radius = Math.min(width, height) / 2f
            val circle = radius * 0.72f
            tip.reset()
            // The tip runs from the top edge down to two base corners 0.8 button radii above the
            // middle, while the button circle is pushed down by a tenth of the radius; for a 302px
            // pointer, the radius is 151 and the circle 108.7.
            tip.moveTo(cx, cy - radius)
            tip.lineTo(cx - circle * 0.45f, cy - circle * 0.8f)
            tip.lineTo(cx + circle * 0.45f, cy - circle * 0.8f)
            tip.close()
            canvas.drawPath(tip, paint)
            canvas.drawCircle(cx, cy + radius * 0.1f, circle, paint)
            canvas.drawCircle(cx, cy + radius * 0.1f, circle * 0.7f, innerPaint)
        }
    }
}
