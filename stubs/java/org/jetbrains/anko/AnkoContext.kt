// Stand-in for Anko's org.jetbrains.anko.AnkoContext and the Context.UI builder: a holder that
// receives the one root view built inside UI { ... } and hands it out as `view`.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View
}

/** Collects the root view added by the DSL functions; only one root is accepted. */
class AnkoContextImpl<T>(override val ctx: Context, override val owner: T) : AnkoContext<T> {
    private var root: View? = null

    override val view: View
        get() = root ?: throw IllegalStateException("No view was created inside UI { }")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        check(root == null) { "UI { } holds a single root view; one was already added" }
        root = view
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        throw UnsupportedOperationException("AnkoContext has no layout to update")
    }

    override fun removeView(view: View?) {
        throw UnsupportedOperationException("AnkoContext cannot remove its root view")
    }
}

/** Builds views with this context and returns the holder of the root view. */
fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> {
    val ui = AnkoContextImpl<Context>(this, this)
    ui.init()
    return ui
}

/** The context that a view created inside this manager should use. */
fun ViewManager.viewContext(): Context = when (this) {
    is AnkoContext<*> -> ctx
    is ViewGroup -> context
    else -> throw IllegalArgumentException("$this is neither an AnkoContext nor a ViewGroup")
}

/** Adds a newly built view to this manager. */
fun <V : View> ViewManager.addBuiltView(view: V): V {
    if (this is ViewGroup) addView(view) else addView(view, null)
    return view
}
