// Stand-in for the KF5 customer-service SDK's com.support.sdk.ticket.adapter.LookFeedBackAdapter
// (the SDK is not served by Maven Central): a row per ticket (title, time, status) with a marker
// when the ticket has a comment newer than the last one the user saw (MessageManager).
package com.support.sdk.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;
import com.support.sdk.R;
import com.support.sdk.common.utils.ChatUtils;
import com.support.sdk.ticket.db.MessageManager;

import java.util.List;

public class LookFeedBackAdapter extends BaseListAdapter<Requester> {

    private final MessageManager messageManager;

    public LookFeedBackAdapter(Context context, List<Requester> list, MessageManager messageManager) {
        super(context, list);
        this.messageManager = messageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateLayout(R.layout.kf5_look_feed_back_list_item, parent);
        }
        Requester requester = getItem(position);
        ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_look_feed_back_listitem_title))
                .setText(requester.getTitle());
        ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_look_feed_back_listitem_date))
                .setText(ChatUtils.formatTime(requester.getUpdated_at()));
        ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_look_feed_back_listitem_status))
                .setText(requester.getStatus() == Requester.STATUS_CLOSED
                        ? R.string.kf5_ticket_closed : com.weldaza.winemarket.R.string.kf5_ticket_status_open);
        Message seen = messageManager == null ? null : messageManager.getMessage(String.valueOf(requester.getId()));
        boolean updated = seen == null
                || !TextUtils.equals(seen.getLastCommentId(), String.valueOf(requester.getLast_comment_id()));
        convertView.findViewById(R.id.kf5_look_feed_back_listitem_update)
                .setVisibility(updated ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
