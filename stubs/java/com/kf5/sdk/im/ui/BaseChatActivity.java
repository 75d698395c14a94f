// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.ui.BaseChatActivity (the SDK is not
// served by Maven Central). The real screen talks to KF5's chat server, an outside service that is
// not rebuilt here; this one keeps the conversation on the device: what the user sends (text,
// pictures, videos) is stored in ChatStorage and listed, with the messages stored before.
package com.kf5.sdk.im.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.entity.Upload;
import com.kf5.sdk.system.base.BaseActivity;
import com.support.sdk.im.storage.ChatStorage;
import com.weldaza.winemarket.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import chat.message.holder.MessageAdapter;

import vendor.kf5.sdk.core.util.AppInfo;

public abstract class BaseChatActivity extends BaseActivity {

    static final String TYPE_TEXT = "chat.msg";
    static final String TYPE_AI = "chat.ai_send";
    static final String TYPE_UPLOAD = "chat.upload";

    protected final List<IMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText editText;

    @Override
    protected void initViews() {
        super.initViews();
        listView = findViewById(R.id.kf5_listView);
        editText = findViewById(R.id.kf5_et_chat);
        View send = findViewById(R.id.kf5_btn_send);
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(BaseChatActivity.this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    editText.setText("");
                    sendTextMessage(text);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        messages.clear();
        messages.addAll(ChatStorage.getMessages(this));
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        scrollToEnd();
    }

    public void sendTextMessage(String text) {
        send(newMessage(TYPE_TEXT, text, null));
    }

    public void sendAIMessage(String text) {
        send(newMessage(TYPE_AI, text, null));
    }

    public void sendImageFiles(List<File> files) {
        for (File file : files) {
            send(newMessage(TYPE_UPLOAD, file.getName(), upload(file.getAbsolutePath())));
        }
    }

    public void sendVideoMessage(String path, String text) {
        send(newMessage(TYPE_UPLOAD, text, upload(path)));
    }

    /** Takes the message off the screen and out of the storage. */
    public void removeMessage(IMMessage message) {
        messages.remove(message);
        ChatStorage.deleteMessage(this, message);
        adapter.notifyDataSetChanged();
    }

    private IMMessage newMessage(String type, String text, Upload upload) {
        IMMessage message = new IMMessage();
        long now = System.currentTimeMillis();
        message.setMessageId(UUID.randomUUID().toString());
        message.setType(type);
        message.setMessage(text);
        message.setCreated(now / 1000L);
        message.setTimeStamp(String.valueOf(now));
        message.setUserId(AppInfo.getUserId());
        message.setMine(true);
        message.setUpload(upload);
        message.setStatus(Status.SENDING);
        return message;
    }

    private static Upload upload(String path) {
        File file = new File(path);
        Upload upload = new Upload();
        upload.setName(file.getName());
        upload.setLocalPath(path);
        int dot = file.getName().lastIndexOf('.');
        upload.setType(dot < 0 ? "" : file.getName().substring(dot + 1));
        return upload;
    }

    /** Stores the message (there is no chat server to deliver it to) and lists it. */
    private void send(IMMessage message) {
        messages.add(message);
        try {
            ChatStorage.saveMessage(this, message);
            message.setStatus(Status.SUCCESS);
            ChatStorage.updateStatus(this, message);
        } catch (RuntimeException e) {
            message.setStatus(Status.FAILED);
        }
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (listView != null && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }
}
