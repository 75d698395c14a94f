/*
 * Callback for help-center list views. HelpCenterDispatcher routes a result to showItems when
 * messageType is 0 and to showError for any other value. getHeaders supplies request headers.
 */
package helpcenter.callback;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;

import com.support.sdk.common.mvp.callback.BaseCallback;

import java.util.List;
import java.util.Map;

public interface HelpCenterCallback extends BaseCallback {
    /**
     * 展示条目
     */
    void showItems(int total, List<HelpCenterItem> items);

    class HelpCenterDispatcher {
        public static void dispatch(int messageType, String message, int total, List<HelpCenterItem> items, HelpCenterCallback callback) {
            if (messageType == 0) {
                callback.showItems(total, items);
            } else {
                callback.showError(messageType, message);
            }
        }
    }

    Map<String, String> getHeaders();
}
