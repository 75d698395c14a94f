// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.receiver.UpdateReceiver (the
// SDK is not served by Maven Central): hears the ticket broadcasts. "com.kf5sdk.ticket.REFRESH"
// (a ticket was created) asks the list to go to the top and refresh; "com.kf5sdk.ticket.UPDATE"
// (a comment was added) carries the ticket "id" and its "last_comment_id".
package com.support.sdk.ticket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateReceiver extends BroadcastReceiver {

    public static final String ACTION_REFRESH = "com.kf5sdk.ticket.REFRESH";
    public static final String ACTION_UPDATE = "com.kf5sdk.ticket.UPDATE";

    public interface UpdateListener {
        void updateLastCommentId(int requesterId, int lastCommentId);

        void scrollToTopAndRefresh();
    }

    private UpdateListener listener;

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null) {
            return;
        }
        if (ACTION_REFRESH.equals(intent.getAction())) {
            listener.scrollToTopAndRefresh();
        } else if (ACTION_UPDATE.equals(intent.getAction())) {
            listener.updateLastCommentId(intent.getIntExtra("id", 0), intent.getIntExtra("last_comment_id", 0));
        }
    }
}
