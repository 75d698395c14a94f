/*
 * Draws a one-line notice that scrolls from the right edge until it has fully left the view on the
 * left, optionally split into coloured segments. initScrollTextView must run first: it sets the
 * lateinit paint and end callback, measures the text, parses segments with getTextColorList when
 * the content contains "[]", and derives the start x, end x, baseline and duration. starScroll
 * then sets isStarting and runs a ValueAnimator that moves textX, while onDraw paints at textX and
 * keeps invalidating as long as isStarting is true. When the animator ends, or is cancelled by
 * stopScroll, onEndListener fires and anim is cleared so that scrolling can start again.
 */
package com.weldaza.winemarket.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.weldaza.winemarket.bean.HorseRunLightBean
import com.weldaza.winemarket.bean.TextColorBean
import com.weldaza.winemarket.util.ScreenUtils
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * 跑马灯文本控件：文字从右向左滚动，
 * 内容中可用 [r,g,b] 为其后的文字分段设置颜色，各段之间以 [] 分隔。
 */
class ScrollTextView(context: Context?, attrs: AttributeSet) : AppCompatTextView(context!!, attrs) {

    /**
     * Set to -textLength, so the animation stops only once the last character has passed the left
     * edge.
     */
    private var temp_tx2 = 0// 滚动终点位置

    private var textLength = 0// 画布中文本长度

    private var viewWidth = 0// 控件宽度

    /**
     * Current x of the first character; the animator writes it and onDraw reads it.
     */
    private var textX = 0//游标

    private var default_position = 0//回到默认的起始位置

    private var textY = 0//竖轴

    private var isStarting = false// 开始滚动标识

    private var content = ""// 内容

    private var textColor = ArrayList<TextColorBean>()// 每段内容

    private var anim: ValueAnimator? = null

    private lateinit var paint: Paint

    private lateinit var onEndListener: () -> Unit

    private var pColor = Color.WHITE

    private var noticeData: HorseRunLightBean? = null

    /**
     * Default only; initScrollTextView always overwrites it from the speed argument and the text
     * length.
     */
    private var duration = 4000

    /**
     * An empty component becomes 0. Any other component must be a plain integer, because toInt
     * throws on spaces or other characters.
     */
    private fun getColor(color: String) = if (!TextUtils.isEmpty(color)) color.toInt() else 0


    /**
     * Rebuilds textColor from content. Example: "Hello[]Sale[255,0,0]Now[]end" splits on "[]" into
     * "Hello", "Sale[255,0,0]Now" and "end". The middle piece yields "Sale", then "Now" with red
     * 255, green 0 and blue 0. The other pieces become plain segments with TextColorBean's default
     * colour.
     */
    private fun getTextColorList(content: String) {
        // 中括号内为 r,g,b 颜色值
        val p = Pattern.compile("\\[(.*?)]")
        textColor.clear()
        val arr = content.split("[]")
        for (value in arr) {
            if (value.contains("[") && value.contains("]")) {
                val m = p.matcher(value)
                if (m.find()) {
                    val result = m.group()
                    // Kotlin's split(String) treats result as literal text rather than a regex, so
                    // the brackets need no escaping. A tag at the start gives an empty items[0]
                    // segment.
                    val items = value.split(result)
                    if (items.isNotEmpty()) {
                        textColor.add(TextColorBean(content = items[0]))
                        if (items.size > 1) {
                            val code = result.replace("[", "").replace("]", "")
                            TextColorBean().let {
                                it.content = items[1]
                                if (code.contains(",")) {
                                    val rgb = code.split(",")
                                    // When a comma is present the tag must hold three components,
                                    // because rgb[1] and rgb[2] are read without a size check.
                                    if (result.length > 2) {
                                        it.red = getColor(rgb[0])
                                        it.green = getColor(rgb[1])
                                        it.blue = getColor(rgb[2])
                                    }
                                }
                                textColor.add(it)
                            }
                        }
                    }
                    continue
                }
            }
            textColor.add(TextColorBean(content = value))
        }
    }

    companion object {
        /**
         * 长短间隔
         */
        const val LONG_TIME = 9000
        const val SMALL_TIME = 9000
    }

    /**
     * Must be called before starScroll, and before any draw with isStarting true, because paint
     * and onEndListener are lateinit. sudu is the base duration in milliseconds.
     */
    fun initScrollTextView(
        noticeBean: HorseRunLightBean,
        sudu: Int,
        onEndListener: () -> Unit
    ) {
        paint = getPaint()
        paint.color = Color.WHITE
        // 构建初始参数文本
        this.onEndListener = onEndListener
        content = noticeBean.content ?: ""
        textColor.clear()
        noticeData = noticeBean
        viewWidth = width
        if (viewWidth == 0) {
            // Before the first layout width is still 0, so the screen width is used as the scroll
            // start.
            viewWidth = ScreenUtils.getScreenWidth(context)
        }
        textX = viewWidth
        // 默认首次出现在画面右侧
        default_position = textX
        // Segment widths are summed from the joined text. Without "[]", textColor stays empty and
        // onDraw uses the single colour pColor.
        textLength = if (content.contains("[]")) {
            getTextColorList(content)
            var text = ""
            for (value in textColor) {
                text += value.content
            }
            paint.measureText(text).toInt()
        } else {
            pColor =
                if (!TextUtils.isEmpty(noticeBean.font_color)) Color.parseColor(noticeBean.font_color) else Color.WHITE
            paint.measureText(content).toInt()
        }
        // Integer division gives the number of whole view widths the text spans, and each one adds
        // 2000 ms. With 2500 px of text in a 1080 px view, size is 2 and duration is sudu + 4000.
        // Text shorter than the view keeps sudu.
        val size = textLength / viewWidth
        duration = if (size >= 1) sudu + size * 2000 else sudu
        temp_tx2 = -textLength
        // 计算Y轴坐标
        textY = (textSize + paddingTop.toFloat()).toInt()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isStarting) {
            if (textColor.isEmpty()) {
                paint.color = pColor
                canvas.drawText(
                    content,
                    textX.toFloat(),
                    textY.toFloat(),
                    paint
                )
            } else {
                // Running x offset: each segment starts after the widths of all previous segments
                // plus 2 px apiece. With widths 40 and 60, the third segment is drawn at textX +
                // 104.
                var length = 0f
                for ((index, value) in textColor.withIndex()) {
                    paint.color = Color.rgb(value.red, value.green, value.blue)
                    if (index == 0) {
                        canvas.drawText(
                            value.content,
                            textX.toFloat(),
                            textY.toFloat(),
                            paint
                        )
                    } else {
                        length += (paint.measureText(textColor[index - 1].content) + 2)
                        canvas.drawText(
                            value.content,
                            textX + length,
                            textY.toFloat(),
                            paint
                        )
                    }
                }
            }
            // Requests the next frame for as long as isStarting is true, in addition to the
            // animator's posted redraws.
            invalidate()
        }
    }

    /**
     * 动画:
     * 文字从起始位置滚动到终点位置
     */
    private fun startAnimation() {
        //现在滚动的距离
        anim = ValueAnimator.ofInt(textX, temp_tx2)
        anim?.isRunning
        anim?.repeatCount = 0
        anim?.interpolator = LinearInterpolator()
        anim?.duration = duration.toLong()
        anim?.addUpdateListener { animation ->
            textX = animation.animatedValue as Int
            // Redraw is posted 100 ms later rather than immediately.
            this@ScrollTextView.postInvalidateDelayed(100)
        }
        anim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Also reached through cancel() in stopScroll, so the callback fires on a manual
                // stop as well.
                onEndListener()
                anim = null
            }
        })
        anim?.start()
    }

    /**
     * 动画:
     * 通过改变左边距整体移动控件
     */
    private fun startAnimation1() {
        (layoutParams as LinearLayout.LayoutParams).leftMargin = 0
        // Reassigning layoutParams is what makes the view re-layout with the new margin.
        layoutParams = layoutParams
        //现在滚动的距离
        anim = ValueAnimator.ofInt(0, -(abs(temp_tx2) + textX))
        anim?.isRunning
        anim?.repeatCount = 0
        anim?.interpolator = LinearInterpolator()
        anim?.duration = duration.toLong()
        anim?.addUpdateListener { animation ->
            (layoutParams as LinearLayout.LayoutParams).leftMargin = animation.animatedValue as Int
            layoutParams = layoutParams
        }
        anim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onEndListener()
                anim = null
            }
        })
        anim?.start()
    }


    /**
     * 开始滚动
     */
    fun starScroll() {
        // A non-null anim means a scroll is already in progress, so repeated calls do nothing
        // until it ends.
        if (anim != null) return
        isStarting = true
        startAnimation()
    }


    /**
     * 停止滚动
     */
    fun stopScroll() {
        // textX is reset before cancel so the next starScroll animates from the right edge again.
        textX = default_position
        anim?.cancel()
        invalidate()
        isStarting = false
    }

}
