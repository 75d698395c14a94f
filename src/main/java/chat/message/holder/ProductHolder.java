/*
 * Binds a product card row. The message body is parsed as JSON for the image URL, title, price,
 * button label and link. Tapping the button sends the link through the chat activity. The date
 * label follows the same 120 gap rule as other rows, and any parse failure is caught and logged.
 */
package chat.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.sdk.common.utils.ChatUtils;

import com.bumptech.glide.Glide;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.ui.KF5ChatActivity;

import org.json.JSONObject;

import com.support.sdk.DrawableIds;
import com.support.sdk.ViewIds;

/**
 * 产品持有者
 */
class ProductHolder {

    private ImageView productImage;
    private TextView productName;
    private TextView productPrice;
    private Button sendButton;
    private TextView dateView;

    private Context context;

    ProductHolder(View view) {
        context = view.getContext();
        productImage = view.findViewById(ViewIds.kf5_message_item_product_img);
        productName = view.findViewById(ViewIds.kf5_message_item_product_product_name);
        productPrice = view.findViewById(ViewIds.kf5_message_item_product_product_money);
        sendButton = view.findViewById(ViewIds.kf5_message_item_product_btn_send_info);
        dateView = view.findViewById(ViewIds.kf5_tvDate);
        // Stores this holder as the view's tag.
        view.setTag(this);
    }

    public void bindProduct(final IMMessage message, int position, IMMessage pre) {
        try {
            // getString throws when a key is missing. The catch below then skips the rest, leaving
            // any views not yet set from an earlier bind.
            JSONObject jsonObject = new JSONObject(message.getMessage());
            String imgUrl = jsonObject.getString("img_url");
            String title = jsonObject.getString("title");
            String price = jsonObject.getString("price");
            String desc = jsonObject.getString("link_title");
            final String url = jsonObject.getString("link_url");
            Glide.with(context).asBitmap().load(imgUrl).into(productImage);
            productName.setText(title);
            productPrice.setText(price);
            sendButton.setText(desc);
            // The context is taken from the tapped view when clicked. Only a KF5ChatActivity
            // context sends the link; any other does nothing.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    if (context instanceof KF5ChatActivity) {
                        ((KF5ChatActivity) context).sendProductLink(url);
                    }
                }
            });
            // The first row always shows a date. A created value below 1 is replaced by the
            // current time.
            if (position == 0) {
                //第一条消息
                if (message.getCreated() < 1) {
                    dateView.setText(ChatUtils.formatTime(System.currentTimeMillis()));
                } else {
                    dateView.setText(ChatUtils.formatTime(message.getCreated()));
                }
                dateView.setVisibility(View.VISIBLE);
                dateView.setBackgroundResource(DrawableIds.kf5_message_item_with_date_bg);
            } else {
                // Later rows show the date only when the previous message exists and created
                // differs by more than 120. Example: 500 after 300 shows it.
                if (null != pre && message.getCreated() - pre.getCreated() > 120) {
                    dateView.setText(ChatUtils.formatTime(message.getCreated()));
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setBackgroundResource(DrawableIds.kf5_message_item_with_date_bg);
                } else {
                    dateView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any parse or binding error is only printed, so a malformed message leaves the card
            // partly bound.
            e.printStackTrace();
        }
    }
}
