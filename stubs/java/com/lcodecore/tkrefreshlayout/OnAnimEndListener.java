// Stand-in for the header end callback of TwinklingRefreshLayout 1.x
// (com.lcodecore.tkrefreshlayout), written for this project; not the library's code.
package com.lcodecore.tkrefreshlayout;

/** Called by an {@link IHeaderView} when its finishing animation is done. */
public interface OnAnimEndListener {
    void onAnimEnd();
}
