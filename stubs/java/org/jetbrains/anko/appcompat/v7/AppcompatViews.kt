// Stand-in for Anko's org.jetbrains.anko.appcompat.v7 view builders (AppCompat views in the DSL).
package org.jetbrains.anko.appcompat.v7

import android.view.ViewManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import org.jetbrains.anko.addBuiltView
import org.jetbrains.anko.viewContext

/** Creates an AppCompatTextView (which applies AppCompat tinting), configures it and adds it. */
fun ViewManager.tintedTextView(init: AppCompatTextView.() -> Unit): AppCompatTextView {
    val view = AppCompatTextView(viewContext())
    view.init()
    return addBuiltView(view)
}

/** Creates a TextView, configures it and adds it. */
fun ViewManager.textView(init: TextView.() -> Unit): TextView {
    val view = TextView(viewContext())
    view.init()
    return addBuiltView(view)
}
