package com.weldaza.winemarket.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 游戏图标上的下载进度遮罩
 *
 * Progress runs from 0 to MAX_PROGRESS (100000): the part of the icon not yet downloaded stays
 * covered by a dark layer, and the percentage is drawn in the middle. isEnd() fills the view and
 * tells the OnEndListener that the download has finished.
 */
class DownloadLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnEndListener {
        fun onEnd()
    }

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#99000000")
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.scaledDensity
    }

    private var progress = 0
    private var onEndListener: OnEndListener? = null

    fun setOnEndListener(listener: OnEndListener?) {
        onEndListener = listener
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, MAX_PROGRESS)
        invalidate()
    }

    fun getProgress(): Int = progress

    fun clearProgress() {
        progress = 0
        invalidate()
    }

    /**
     * 下载（及校验）结束：进度置满并通知监听者
     */
    fun isEnd() {
        progress = MAX_PROGRESS
        invalidate()
        onEndListener?.onEnd()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress >= MAX_PROGRESS) {
            return
        }
        val w = width.toFloat()
        val h = height.toFloat()
        // The covered part shrinks from the top as the download goes on.
        val doneHeight = h * progress / MAX_PROGRESS
        canvas.drawRect(0f, doneHeight, w, h, maskPaint)
        val percent = progress * 100 / MAX_PROGRESS
        val baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText("$percent%", w / 2, baseline, textPaint)
    }

    companion object {
        const val MAX_PROGRESS = 100000
    }
}
