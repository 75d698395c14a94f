// Stand-in for Anko's org.jetbrains.anko.support.v4 helpers for (AndroidX) fragments: start an
// activity from a fragment, and build views with the fragment's context.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
}

fun Fragment.UI(init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> {
    val ui = AnkoContextImpl<Fragment>(requireContext(), this)
    ui.init()
    return ui
}
