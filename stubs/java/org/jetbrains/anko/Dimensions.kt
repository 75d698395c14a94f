// Stand-in for Anko's org.jetbrains.anko dimension helpers (Anko is not served by Maven Central).
// Kotlin calls them as ctx.dip(n); Java sees them as DimensionsKt.dip(ctx, n).
package org.jetbrains.anko

import android.content.Context

/** Converts a value in density-independent pixels into whole screen pixels for this context. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
