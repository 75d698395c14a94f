// Stand-in for the footer interface of TwinklingRefreshLayout 1.x (com.lcodecore.tkrefreshlayout),
// written for this project from how its layouts use the footer; not the library's code.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A load-more footer shown below the content of a {@link TwinklingRefreshLayout}.
 */
public interface IBottomView {
    /** The view the layout places below its content. */
    View getView();

    /** The footer is being pulled up; fraction is the pulled distance divided by bottomHeight. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** The finger was lifted before the load-more threshold; the footer is going back. */
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading has started; the footer shows its running state. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** Loading has ended. */
    void onFinish();

    /** Back to the idle state. */
    void reset();
}
