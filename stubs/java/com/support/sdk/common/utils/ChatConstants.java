// Stand-in for the KF5 customer-service SDK's com.support.sdk.common.utils.ChatConstants (the SDK is
// not served by Maven Central): constants of the chat screens.
package com.support.sdk.common.utils;

public final class ChatConstants {

    /** The picture preview's mode for the chat: page through the pictures without editing. */
    public static final int PREVIEW_MODE = 1;

    private ChatConstants() {
    }
}
