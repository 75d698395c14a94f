/*
 * Full-screen popup that shows one points listing and reports a buy tap to the caller. The caller
 * builds it with a BuyListener, calls bindData with the listing, then showAtTop. bindData fills
 * the avatar, price, quantity and voucher texts and stores the item, which the buy button later
 * hands back. Tapping the backdrop, the cancel button or the bottom view dismisses the popup,
 * while the buy button leaves closing it to the listener.
 */
package com.weldaza.winemarket.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.IntegralListBean;
import com.weldaza.winemarket.util.ImageLoadUtils;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public class IntegralBuyPopup extends PopupWindow {
    /**
     * Last listing passed to bindData and handed to the listener on buy; it is null until bindData
     * runs, or if bindData was given null.
     */
    private IntegralListBean item;

    public interface BuyListener {
        void onBuy(IntegralListBean item);
    }
    private Context context;
    private View contentView;
    private BuyListener listener;
    public IntegralBuyPopup(Context context, BuyListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_exchange_handle, null);
        setContentView(contentView);
        // A non-null background together with outside-touchable and focusable lets taps outside
        // the popup and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimation);
        bindClickListeners();
    }
    /**
     * Only ever shrinks: text longer than 14 characters is set to 13sp, and nothing here restores
     * the size, so a reused popup keeps the smaller size for later shorter values.
     */
    private void shrinkIfLong(TextView textView) {
        if (textView == null) return;
        // 简单策略：文字长度超过 14 字，缩小到 13sp
        if (textView.getText() != null && textView.getText().length() > 14) {
            textView.setTextSize(13);
        }
    }
    private void bindClickListeners() {
        contentView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Does not dismiss; the listener decides whether to close the popup after handling the
        // purchase.
        contentView.findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuy(item);
                }
            }
        });

        contentView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Hiding the bottom view also removes it as a tap-to-dismiss target.
     */
    public void hideBottomView() {
        contentView.findViewById(R.id.bottom_view).setVisibility(View.GONE);
    }

    public void showAtTop(View view) {
        showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void bindData(IntegralListBean item) {
        this.item = item;
        RoundedImageView headView = contentView.findViewById(R.id.bw_iv_head);
        TextView priceText = contentView.findViewById(R.id.bw_tv_price);
        TextView numText = contentView.findViewById(R.id.bw_tv_num);
        TextView myText = contentView.findViewById(R.id.bw_tv_my_wine);
        TextView wineText = contentView.findViewById(R.id.bw_tv_wine);
        TextView nameText = contentView.findViewById(R.id.bw_tv_name);
        // With a null item the views keep their previous contents, but the stored item has already
        // been replaced with null.
        if (item != null) {
            ImageLoadUtils.loadImage(context, "http://app.example" + item.getHeadimgurl(), headView);
            priceText.setText(String.format("积分单价(万)：%s", item.getUnit_price()));
            numText.setText(String.format("积分数量：%s", item.getChange()));
            myText.setText(String.format("存量酒券：%s", item.getMy_wine_currency()));
            wineText.setText(String.format("支出酒券：%s", item.getWine_currency()));
            nameText.setText(item.getNickname());
            // Only the four labelled values are shrunk; the nickname keeps its size.
            shrinkIfLong(priceText);
            shrinkIfLong(numText);
            shrinkIfLong(myText);
            shrinkIfLong(wineText);
        }
    }
}
