/*
 * Placeholder layout that inflates include_recy_empty_view into itself and shows an image, a tip
 * message and a retry text chosen by a state constant. Callers pick the look through
 * setEmptyShowStyle, either with a custom drawable or with 0 for the state's default. A tap on the
 * retry text goes to the listener registered with setEmptyViewClickListener.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.weldaza.winemarket.R

/**
 * @Name：EmptyView
 * @Description：页面空布局显示，依情况显示，样式也可以根据情况更改
 */
class EmptyView : RelativeLayout, View.OnClickListener {
    private var layout_status: FrameLayout? = null
    private var iv_status_img: ImageView? = null
    private var tv_tips_name: TextView? = null
    private var tv_try_refresh: TextView? = null

    private var mEmptyViewClickListener: OnEmptyViewClickListener? = null

    /**
     * Holds the last state given to setEmptyShowStyle. It starts as NO_DATA, but nothing is styled
     * until that method is first called.
     */
    var currentState = NO_DATA
        private set

    /**
     * 点击监听
     */
    interface OnEmptyViewClickListener {
        fun onEmptyViewClick(view: View)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Inflating with this as root attaches the layout as a child; every constructor runs this so
     * the child views always exist.
     */
    private fun init(context: Context) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.include_recy_empty_view, this)
        layout_status = view.findViewById(R.id.layout_status)
        iv_status_img = view.findViewById(R.id.iv_status_img)
        tv_tips_name = view.findViewById(R.id.tv_tips_name)
        tv_try_refresh = view.findViewById(R.id.tv_try_refresh)
        tv_try_refresh?.setOnClickListener(this)
    }

    /**
     * Only tv_try_refresh has this listener, so v is always the retry text; with no listener
     * registered the tap is ignored.
     */
    override fun onClick(v: View) {
        mEmptyViewClickListener?.onEmptyViewClick(v)
    }

    /**
     * 根据不同状态，开启不同的ui显示
     *
     * @param state  具体状态
     */
    fun setEmptyShowStyle(state: Int, drawableResId: Int, message: CharSequence?) {
        // The state is stored even when it matches none of the three constants; in that case only
        // the image is made visible.
        currentState = state
        iv_status_img!!.visibility = View.VISIBLE
        when (state) {
            NO_DATA -> {
                //无数据
                layout_status!!.visibility = View.VISIBLE
                // A drawableResId of 0 means "use this state's default drawable".
                iv_status_img!!.setImageResource(if (drawableResId != 0) drawableResId else R.drawable.bg_ordercenter_empty)

                // NO_DATA alone falls back to R.string.no_data when message is null or empty, and
                // it hides the retry text.
                if (!TextUtils.isEmpty(message)) {
                    tv_tips_name!!.text = message
                } else {
                    tv_tips_name!!.setText(R.string.no_data)
                }

                tv_try_refresh?.visibility = View.GONE
            }
            DATA_LOADING_FAILURE -> {
                //加载失败
                layout_status!!.visibility = View.VISIBLE
                if (drawableResId != 0) {
                    iv_status_img!!.setImageResource(drawableResId)
                } else {
                    iv_status_img!!.setImageResource(R.drawable.bg_evalute_empty)
                }
                // With an empty message, the failure and not-logged-in states keep whatever tip
                // text was shown before, and both show the retry text.
                if (!TextUtils.isEmpty(message)) tv_tips_name?.text = message
                tv_try_refresh?.visibility = View.VISIBLE
            }
            NOT_LOGIN -> {
                //未登录
                layout_status!!.visibility = View.VISIBLE
                if (drawableResId != 0) {
                    iv_status_img!!.setImageResource(drawableResId)
                } else {
                    iv_status_img!!.setImageResource(R.drawable.bg_evalute_empty)
                }
                if (!TextUtils.isEmpty(message)) tv_tips_name!!.text = message
                tv_try_refresh?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 注册事件 监听
     *
     * @param l  点击监听
     */
    fun setEmptyViewClickListener(l: OnEmptyViewClickListener?) {
        mEmptyViewClickListener = l
    }

    /**
     * 根据不同状态，开启不同的ui显示
     *
     * @param state  具体状态
     */
    @JvmOverloads
    fun setEmptyShowStyle(state: Int, message: CharSequence? = null) {
        // Passes 0 as the drawable, so the defaults apply; @JvmOverloads also gives Java callers a
        // state-only version.
        setEmptyShowStyle(state, 0, message)
    }

    override fun setVisibility(visibility: Int) {
        // The super call is skipped when the value is unchanged, so repeated calls with the same
        // visibility do nothing.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility)
        }
    }

    companion object {
        /**
         * These state codes are the values setEmptyShowStyle switches on; any other value only
         * shows the image.
         */
        const val NO_DATA = 2000//无数据
        const val DATA_LOADING_FAILURE = 2002//加载失败
        const val NOT_LOGIN = 2005 //未登陆
    }
}
