// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.ui.KF5ChatActivity (the SDK is not
// served by Maven Central): the customer-service chat screen. KF5's chat server is an outside
// service and not rebuilt here, so the conversation stays on the device (see BaseChatActivity):
// open it, send text, and see the messages sent before.
package com.kf5.sdk.im.ui;

import com.kf5.sdk.system.entity.TitleBarProperty;
import com.weldaza.winemarket.R;

public class KF5ChatActivity extends BaseChatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_chat;
    }

    @Override
    protected TitleBarProperty getTitleBarProperty() {
        return new TitleBarProperty.Builder()
                .setTitleContent(getString(R.string.kf5_chat))
                .setRightViewVisible(false)
                .build();
    }

    /** Sends a product's link as a text message. */
    public void sendProductLink(String url) {
        sendTextMessage(url);
    }
}
