// Stand-in for the header interface of TwinklingRefreshLayout 1.x (com.lcodecore.tkrefreshlayout),
// written for this project from how its layouts use the header; not the library's code.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A refresh header shown above the content of a {@link TwinklingRefreshLayout}.
 */
public interface IHeaderView {
    /** The view the layout places above its content. */
    View getView();

    /** The header is being pulled; fraction is the pulled distance divided by headHeight. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** The finger was lifted before the refresh threshold; the header is going back. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** A refresh has started; the header shows its running state. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh has ended; the header calls listener.onAnimEnd() when it may be hidden. */
    void onFinish(OnAnimEndListener listener);

    /** Back to the idle state. */
    void reset();
}
