/*
 * Adds a bubble arrow to the shared message row binding. After the base class binds the avatar and
 * date, the arrow's background is replaced with an ArrowDrawable whose colour depends on which
 * side the row belongs to.
 */
package chat.message.holder;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.kf5.sdk.system.widget.bubble.ArrowDrawable;

import com.support.sdk.ColorIds;
import com.support.sdk.ViewIds;

/**
 * 带气泡框的消息基类
 */
class ArrowMessageHolder extends MessageHolder {
    //气泡框
    private View arrowView;

    public ArrowMessageHolder(MessageAdapter adapter, View convertView) {
        super(adapter, convertView);
        arrowView = convertView.findViewById(ViewIds.kf5_im_arrow);
    }

    @Override
    protected void bindHeader() {
        super.bindHeader();
        // Rows where mine is true get a white arrow, others the right-mask colour resource. The
        // two integer arguments are handed to ArrowDrawable as they stand.
        int color = mine ? Color.WHITE : ContextCompat.getColor(context, ColorIds.kf5_im_list_item_right_mask_color);
        arrowView.setBackgroundDrawable(new ArrowDrawable(mine ? 14 : 15, color));
    }
}
