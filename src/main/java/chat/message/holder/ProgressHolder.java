/*
 * Shows the send state of a message row. updateStatus toggles the spinner. On failure it swaps the
 * layout background for a failed marker whose click opens a resend dialog. Confirming the dialog
 * updates the stored timestamp, removes the old message and sends its content again through
 * BaseChatActivity, choosing the send method by message type.
 */
package chat.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.support.sdk.common.utils.ChatUtils;

import com.support.sdk.im.storage.ChatStorage;

import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.MessageType;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.entity.Upload;
import com.kf5.sdk.im.ui.BaseChatActivity;
import com.kf5.sdk.system.widget.MessageDialog;

import java.io.File;
import java.util.Collections;

import com.support.sdk.DrawableIds;
import res.ids.StringIds;
import com.support.sdk.ViewIds;

/**
 * 带进度条的持有者
 */
class ProgressHolder {
    //进度布局
    private RelativeLayout progressLayout;
    //进度条
    ProgressBar progressBar;
    //上下文
    private final Context context;

    /**
     * 构造
     *
     * @param adapter 使用适配器
     * @param view    视图
     */
    ProgressHolder(MessageAdapter adapter, View view) {
        // The layout and bar are looked up once. They must exist in the row view, since
        // updateStatus uses them without null checks.
        progressLayout = view.findViewById(ViewIds.kf5_progress_layout);
        progressBar = view.findViewById(ViewIds.kf5_progressBar);
        context = view.getContext();
    }

    /**
     * 更新消息状态
     *
     * @param messageType 消息类型
     * @param position    消息发言的位置
     */
    void updateStatus(final IMMessage message, final MessageType messageType, int position) {
        Status status = message.getStatus();
        // SENDING and SUCCESS only toggle the spinner and then reach the transparent reset below.
        // FAILED returns early after installing the failure drawable and resend listener. Any
        // other status changes nothing.
        switch (status) {
            case SENDING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                progressBar.setVisibility(View.GONE);
                break;
            case FAILED:
                progressBar.setVisibility(View.GONE);
                progressLayout.setBackgroundResource(DrawableIds.kf5_message_send_failed_img_drawable);
                progressLayout.setOnClickListener(new ResendClickListener(context, message));
                return;
            default:
                return;
        }
        // Clears a failure drawable left from an earlier bind of a recycled row.
        progressLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 重新发送点击监听
     */
    private class ResendClickListener implements View.OnClickListener {
        private Context context;
        private IMMessage message;

        public ResendClickListener(Context context, IMMessage message) {
            this.context = context;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Cancel gets a null listener. Only the second button triggers a resend.
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setMessage(context.getString(StringIds.kf5_resend_message_hint));
            messageDialog.addFirstButton(context.getString(StringIds.kf5_cancel), null);
            messageDialog.addSecondButton(context.getString(StringIds.kf5_resend), new MessageDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(MessageDialog dialog) {
                    // The dialog is dismissed first. Resending happens only when the context is a
                    // BaseChatActivity and the message is non-null.
                    dialog.dismiss();
                    if (context instanceof BaseChatActivity) {
                        if (null == message) {
                            return;
                        }
                        BaseChatActivity chatActivity = (BaseChatActivity) context;
                        String type = message.getType();
                        // Known types are AI text, plain text and uploads. Any other type string
                        // leaves the message as it is.
                        switch (type) {
                            // For both text kinds the text is read before removeMessage and then
                            // sent again, so the old failed entry is replaced by a new send.
                            case "chat.ai_send":
                                ChatStorage.updateTimeStamp(context, message.getTimeStamp());
                                String text = message.getMessage();
                                ((BaseChatActivity) context).removeMessage(message);
                                chatActivity.sendAIMessage(text);
                                break;
                            case "chat.msg":
                                ChatStorage.updateTimeStamp(context, message.getTimeStamp());
                                String textTxt = message.getMessage();
                                chatActivity.removeMessage(message);
                                chatActivity.sendTextMessage(textTxt);
                                break;
                            // Uploads are resent only as image or video, and only when a local
                            // path exists. Images go as a single-file list; videos send the path
                            // with the message text.
                            case "chat.upload":
                                Upload upload = message.getUpload();
                                if (null == upload) {
                                    return;
                                }
                                String uploadType = upload.getType();
                                if (ChatUtils.isImageType(uploadType)) {
                                    ChatStorage.updateTimeStamp(context, message.getTimeStamp());
                                    String path = upload.getLocalPath();
                                    if (!TextUtils.isEmpty(path)) {
                                        chatActivity.removeMessage(message);
                                        chatActivity.sendImageFiles(Collections.singletonList(new File(path)));
                                    }
                                } else if (ChatUtils.isVideoType(uploadType)) {
                                    ChatStorage.updateTimeStamp(context, message.getTimeStamp());
                                    String path = upload.getLocalPath();
                                    String text1 = message.getMessage();
                                    if (!TextUtils.isEmpty(path)) {
                                        chatActivity.removeMessage(message);
                                        chatActivity.sendVideoMessage(path, text1);
                                    }
                                }
                                break;
                        }
                    }
                }
            });
            messageDialog.show();
        }
    }
}
