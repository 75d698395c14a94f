// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.ticket.ui.FeedBackActivity (the SDK is not
// served by Maven Central): writes a new feedback ticket. KF5's help-desk server is an outside
// service not rebuilt here, so the ticket is kept on the device (TicketStore); the list screen is
// told by the "com.kf5sdk.ticket.REFRESH" broadcast.
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.support.sdk.R;
import com.support.sdk.system.utils.ClickUtils;
import com.support.sdk.ticket.mvp.model.TicketStore;
import com.support.sdk.ticket.receiver.UpdateReceiver;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /** A ticket's title is the start of its text, at most this long. */
    private static final int TITLE_LENGTH = 30;

    private EditText contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_feed_back;
    }

    @Override
    protected TitleBarProperty getTitleBarProperty() {
        return new TitleBarProperty.Builder().setTitleContent(getString(R.string.kf5_feedback))
                .setRightViewVisible(true).setRightViewClick(true)
                .setRightViewContent(getString(R.string.kf5_submit)).build();
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = findViewById(com.weldaza.winemarket.R.id.kf5_feed_back_content_et);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        if (v.getId() != com.weldaza.winemarket.R.id.kf5_right_text_view) return;
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        String firstLine = content.split("\n", 2)[0];
        String title = firstLine.length() > TITLE_LENGTH ? firstLine.substring(0, TITLE_LENGTH) : firstLine;
        TicketStore.createTicket(title, content);
        Toast.makeText(this, R.string.kf5_create_ticket_successfully, Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent(UpdateReceiver.ACTION_REFRESH));
        finish();
    }
}
