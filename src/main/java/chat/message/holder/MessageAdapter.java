/*
 * Feeds a ListView with chat rows from the list of IMMessage objects that the constructor receives
 * and keeps as it is. getItemViewType sorts each message into one of three row layouts. getView
 * inflates that layout once, keeps a holder in the view's tag and rebinds the holder on reuse.
 * Text and media rows are mirrored for the user's own messages. Their holders receive this
 * adapter, so they can reach the list, neighbouring rows and the shared photo cache.
 */
package chat.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.support.sdk.common.utils.ChatUtils;

import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Upload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.core.LayoutIds;
import com.support.sdk.ViewIds;

/**
 * 消息适配器
 * Three kinds of rows: a product card (type "chat.product", body as ProductHolder reads it), a
 * picture or video (an upload of that type) and text for everything else. A row of the user's own
 * message is mirrored to the right side.
 */
public class MessageAdapter extends BaseAdapter {

    static final String TYPE_PRODUCT = "chat.product";

    /**
     * Row type numbers must stay within 0 to getViewTypeCount() - 1, because ListView uses them as
     * indexes into its recycle bins.
     */
    private static final int VIEW_TEXT = 0;
    private static final int VIEW_IMAGE = 1;
    private static final int VIEW_PRODUCT = 2;

    //用户id -> 头像地址,每个用户只从存储读一次
    final Map<Integer, String> userPhotos = new HashMap<>();

    private final LayoutInflater inflater;
    private final List<IMMessage> messages;

    public MessageAdapter(Context context, List<IMMessage> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    List<IMMessage> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Null for a position outside the list, so the holders can ask for the row above the first.
     */
    @Override
    public IMMessage getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes when messages are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three VIEW_ constants, so adding a fourth row type means raising this as
        // well.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = messages.get(position);
        // The product check comes first, so a product message is a product row even if it also
        // carries an upload.
        if (TYPE_PRODUCT.equals(message.getType())) {
            return VIEW_PRODUCT;
        }
        Upload upload = message.getUpload();
        // An upload of any other type, such as a file, and a message with no upload both fall
        // through to a text row that shows the message text.
        if (upload != null && (ChatUtils.isImageType(upload.getType()) || ChatUtils.isVideoType(upload.getType()))) {
            return VIEW_IMAGE;
        }
        return VIEW_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = messages.get(position);
        boolean mine = message.isMine();
        // ListView hands back a convertView only from rows of the same view type, so each case can
        // cast the stored tag to its own holder class.
        switch (getItemViewType(position)) {
            case VIEW_PRODUCT: {
                ProductHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(LayoutIds.kf5_message_item_product, parent, false);
                    holder = new ProductHolder(convertView);
                } else {
                    holder = (ProductHolder) convertView.getTag();
                }
                // For position 0 the previous message is null, since getItem returns null for -1.
                holder.bindProduct(message, position, getItem(position - 1));
                return convertView;
            }
            case VIEW_IMAGE: {
                ImageMessageHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(LayoutIds.kf5_message_item_image, parent, false);
                    holder = new ImageMessageHolder(this, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ImageMessageHolder) convertView.getTag();
                }
                // Mirroring runs on every bind, because a recycled row may have been laid out for
                // the other side.
                mirror(convertView, mine);
                // getUpload is not null here, because getItemViewType returns VIEW_IMAGE only for
                // a message with an upload.
                holder.setMessageAndVideo(position, mine, ChatUtils.isVideoType(message.getUpload().getType()));
                holder.bindHeader();
                return convertView;
            }
            default: {
                ArrowMessageHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(LayoutIds.kf5_message_item_text, parent, false);
                    holder = new ArrowMessageHolder(this, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ArrowMessageHolder) convertView.getTag();
                }
                mirror(convertView, mine);
                holder.setMessage(position, mine);
                holder.bindHeader();
                ((TextView) convertView.findViewById(ViewIds.kf5_message_item_with_text)).setText(message.getMessage());
                return convertView;
            }
        }
    }

    //自己的消息在右侧
    private static void mirror(View row, boolean mine) {
        // Right-to-left direction flips the content container, so its children line up from the
        // right edge for the user's own messages.
        row.findViewById(ViewIds.kf5_lLayout_content)
                .setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
