/*
 * Base binding for chat message rows. setMessage records the position and side and fetches the
 * message from the adapter. bindHeader then loads the avatar and updates the date label.
 * Subclasses override bindHeader and call super first, and the shared adapter's userPhotos map
 * caches photo addresses per user id across rows.
 */
package chat.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.support.sdk.common.utils.ChatUtils;

import com.support.sdk.im.storage.ChatStorage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.widget.CircleImageView;

import com.support.sdk.DrawableIds;
import com.support.sdk.ViewIds;

/**
 * 消息体基类
 */
class MessageHolder {
    //头像,时间
    private CircleImageView headView;
    private TextView dateView;
    //上下文
    protected final Context context;
    protected final MessageAdapter adapter;

    /**
     * Set by setMessage and read by bindHeader, so setMessage must run before every bindHeader.
     */
    protected IMMessage message;
    protected int position;
    protected boolean mine;

    protected View itemView;

    MessageHolder(MessageAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.context = itemView.getContext();
        this.itemView = itemView;
        dateView = itemView.findViewById(ViewIds.kf5_tvDate);
        headView = itemView.findViewById(ViewIds.kf5_message_head_img);
    }

    /**
     * 更新消息时间
     * 第一条消息或与前一条消息时间戳相差超过120时显示时间
     */
    private void updateDate() {
        int position = this.position;
        // The first row always shows its time. Later rows show it only when created exceeds the
        // previous message's by more than 120 in its stored unit. Example: 1000 against 850 gives
        // 150, shown; 1000 against 900 gives 100, hidden. A missing previous item also hides it.
        if (position != 0) {
            IMMessage pre = adapter.getItem(position - 1);
            boolean show = false;
            if (null != pre) {
                long diff = message.getCreated() - pre.getCreated();
                if (diff > 120) {
                    show = true;
                    dateView.setText(ChatUtils.formatTime(message.getCreated()));
                }
            }
            dateView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            dateView.setText(ChatUtils.formatTime(message.getCreated()));
            dateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新头像
     */
    protected void bindHeader() {
        RequestBuilder<Drawable> builder;
        // Rows where mine is true look up a photo by user id, falling back to the agent drawable
        // when the id is not positive or the photo is empty. Other rows always use the end-user
        // drawable.
        if (mine) {
            //从映射集合中取出该用户的头像地址
            String photo = null;
            int userId = message.getUserId();
            if (userId > 0) {
                // On a cache miss the photo comes from ChatStorage and is cached even when empty,
                // so later rows for that user skip storage.
                if (adapter.userPhotos.containsKey(userId)) {
                    photo = adapter.userPhotos.get(userId);
                } else {
                    photo = ChatStorage.getUser(context, userId).getPhoto();
                    adapter.userPhotos.put(userId, photo);
                }
            }
            builder = Glide.with(context)
                    .load(TextUtils.isEmpty(photo) ? Integer.valueOf(DrawableIds.kf5_agent) : photo);
        } else {
            builder = Glide.with(context)
                    .load(Integer.valueOf(DrawableIds.kf5_end_user));
        }
        builder.into(headView);
        // The date label is updated on every bind because recycled views keep the previous row's
        // visibility.
        updateDate();
    }

    /**
     * 设置消息以及发言位置
     *
     * @param position 消息发言的位置
     * @param mine     是自己还是对端
     */
    void setMessage(int position, boolean mine) {
        this.position = position;
        this.mine = mine;
        this.message = adapter.getItem(position);
    }
}
