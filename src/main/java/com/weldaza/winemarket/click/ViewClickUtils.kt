/*
 * Debounces clicks per view. Each listener built here records every accepted tap's time in one
 * shared weak map, and a tap on the same view is dropped if it comes sooner than the interval
 * after the last accepted one. Every public name, in the object and at top level, ends in the
 * three-parameter setClickListener, so they all behave alike.
 */
package com.weldaza.winemarket.click

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Click listeners that drop a second tap on the same view arriving within the interval of the
 * last accepted one, so a double tap does not open a screen or send a request twice.
 */
object ViewClickUtils {

    /** Shortest time between two accepted clicks on one view, in milliseconds. */
    const val DEFAULT_INTERVAL = 500L

    /**
     * Weak keys let a discarded view be collected along with its entry. Times are kept per view,
     * not per listener, so replacing a view's listener keeps its last time.
     */
    private val lastClickTimes = WeakHashMap<View, Long>()

    /**
     * Records the click and tells whether it came within interval of the last accepted click on
     * the same view. Views are only read and written on the main thread.
     */
    private fun isTooQuick(view: View, interval: Long): Boolean {
        // elapsedRealtime never goes backwards, so changing the wall clock cannot block or free a
        // tap.
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[view]
        // A dropped tap does not update the time, so the window counts from the last accepted tap.
        // With 500 ms, taps at 0, 300 and 600 ms are accepted, dropped and accepted, since 600 - 0
        // is not below 500. An interval of 0 or less drops nothing.
        if (last != null && now - last < interval) {
            return true
        }
        lastClickTimes[view] = now
        return false
    }

    /**
     * Sets a listener on view that runs action with the view itself, ignoring repeated taps
     * within [DEFAULT_INTERVAL]. A null view is ignored.
     */
    @JvmStatic
    fun <T : View> setClickListener(view: T?, action: (T) -> Unit) {
        setClickListener(view, DEFAULT_INTERVAL, clickHandler = action)
    }

    /**
     * Same as the two-argument form with a chosen interval.
     */
    @JvmStatic
    fun <T : View> setClickListener(view: T?, interval: Long = DEFAULT_INTERVAL, clickHandler: (T) -> Unit) {
        // view is a parameter, so Kotlin smart-casts it to non-null inside the listener, and
        // clickHandler gets it as its own type T. A later call on the same view replaces this
        // listener.
        view?.setOnClickListener {
            if (!isTooQuick(view, interval)) {
                clickHandler(view)
            }
        }
    }

    @JvmStatic
    fun <T : View> setOnSingleClickListener(view: T?, action: (T) -> Unit) {
        setClickListener(view, action)
    }

    @JvmStatic
    fun <T : View> setQuickClickListener(view: T?, action: (T) -> Unit) {
        setClickListener(view, action)
    }
}

// The same debounced listener as a function and as an extension, under each name the screens
// use. A null receiver is ignored.

@JvmName("setClickListenerOn")
fun <T : View> setClickListener(view: T?, action: (T) -> Unit) = ViewClickUtils.setClickListener(view, action)

/**
 * This extension compiles to the same JVM signature as the plain function above, which is why that
 * one carries its own JvmName. A call with only a lambda picks this form over the next one,
 * because Kotlin prefers the overload that needs no default value.
 */
fun <T : View> T?.setClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setClickListener(interval: Long = ViewClickUtils.DEFAULT_INTERVAL, clickAction: (T) -> Unit) =
    ViewClickUtils.setClickListener(this, interval, clickAction)

fun <T : View> T?.click(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.clicks(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.clickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.clickNoRepeat(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.clickWithTrigger(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.onClick(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.onSingleClick(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.oneClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.singleClick(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.throttleClick(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setClickWithTriggerListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setDebouncedClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setOnAvoidFastClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setOnSafeClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setOnSingleClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setQuickClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)

fun <T : View> T?.setSingleClickListener(action: (T) -> Unit) = ViewClickUtils.setClickListener(this, action)
