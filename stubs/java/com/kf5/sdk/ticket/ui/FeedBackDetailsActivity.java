// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.ticket.ui.FeedBackDetailsActivity (the SDK
// is not served by Maven Central): one ticket (extras "id", "title", "status") with its comments and
// a box to add one. The ticket is kept on the device (TicketStore), KF5's help-desk server being an
// outside service not rebuilt here. A new comment is told to the list screen with the
// "com.kf5sdk.ticket.UPDATE" broadcast; the title bar's right-hand text opens the ticket's fields.
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.base.BaseListAdapter;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;
import com.support.sdk.R;
import com.support.sdk.common.utils.ChatUtils;
import com.support.sdk.system.utils.ClickUtils;
import com.support.sdk.ticket.db.MessageManager;
import com.support.sdk.ticket.mvp.model.TicketStore;
import com.support.sdk.ticket.receiver.UpdateReceiver;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsActivity extends BaseActivity implements View.OnClickListener {

    private final List<TicketStore.Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private ListView listView;
    private EditText editText;
    private int ticketId;

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_feed_back_details;
    }

    @Override
    protected TitleBarProperty getTitleBarProperty() {
        String title = getIntent().getStringExtra("title");
        return new TitleBarProperty.Builder().setTitleContent(title)
                .setRightViewVisible(true).setRightViewClick(true)
                .setRightViewContent(getString(R.string.kf5_message_detail)).build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ticketId = getIntent().getIntExtra("id", 0);
        listView = findViewById(R.id.kf5_listView);
        editText = findViewById(com.weldaza.winemarket.R.id.kf5_et_chat);
        View send = findViewById(com.weldaza.winemarket.R.id.kf5_btn_send);
        boolean closed = getIntent().getIntExtra("status", Requester.STATUS_OPEN) == Requester.STATUS_CLOSED;
        findViewById(com.weldaza.winemarket.R.id.kf5_bottom_layout).setVisibility(closed ? View.GONE : View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(FeedBackDetailsActivity.this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                editText.setText("");
                int commentId = TicketStore.addComment(ticketId, null, text);
                markSeen(commentId);
                Intent update = new Intent(UpdateReceiver.ACTION_UPDATE);
                update.putExtra("id", ticketId);
                update.putExtra("last_comment_id", commentId);
                sendBroadcast(update);
                reload();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new CommentAdapter(comments);
        listView.setAdapter(adapter);
        reload();
    }

    private void reload() {
        comments.clear();
        comments.addAll(TicketStore.getComments(ticketId));
        adapter.notifyDataSetChanged();
        if (!comments.isEmpty()) {
            listView.setSelection(comments.size() - 1);
        }
    }

    /** The user has seen the ticket up to this comment. */
    private void markSeen(int commentId) {
        MessageManager manager = new MessageManager(this);
        Message message = new Message();
        message.setId(String.valueOf(ticketId));
        message.setLastCommentId(String.valueOf(commentId));
        message.setRead(true);
        manager.saveMessage(message);
        manager.close();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        if (v.getId() == R.id.kf5_right_text_view) {
            Intent intent = new Intent(this, OrderAttributeActivity.class);
            intent.putExtra("id", ticketId);
            startActivity(intent);
        }
    }

    private final class CommentAdapter extends BaseListAdapter<TicketStore.Comment> {

        CommentAdapter(List<TicketStore.Comment> list) {
            super(FeedBackDetailsActivity.this, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflateLayout(R.layout.kf5_feed_back_detail_item, parent);
            }
            TicketStore.Comment comment = getItem(position);
            ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_feed_back_detail_name))
                    .setText(comment.author == null ? getString(R.string.kf5_me) : comment.author);
            ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_feed_back_detail_date))
                    .setText(ChatUtils.formatTime(comment.created));
            ((TextView) convertView.findViewById(com.weldaza.winemarket.R.id.kf5_feed_back_detail_content))
                    .setText(comment.content);
            return convertView;
        }
    }
}
