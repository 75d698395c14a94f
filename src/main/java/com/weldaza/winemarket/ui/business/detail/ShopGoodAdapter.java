/*
 * Adapter for a mixed list of shop goods in which each ShopGood's item type picks a layout: 1 is a
 * section title, 2 is a product row, 3 is a no-data placeholder, and any other value also gets the
 * placeholder layout. The holder looks up only the views for its own type, and bind switches on
 * that same type again. Product and placeholder entries can also stand in as blank padding whose
 * height comes from the item's emptyHeight.
 */
package com.weldaza.winemarket.ui.business.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.ShopGood;
import com.weldaza.winemarket.util.ImageLoadUtils;
import com.weldaza.winemarket.util.ScreenUtils;

import java.util.List;

public class ShopGoodAdapter extends BaseGoodAdapter<ShopGood> {

    public ShopGoodAdapter(Context context, List<ShopGood> items, OnItemClickListener listener) {
        super(context, items, listener);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.item_title;
            case 2:
                return R.layout.item_classify_detail;
            default:
                return R.layout.item_no_data;
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new GoodViewHolder(view, viewType, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // The element's own item type drives both the layout choice and which views the holder
        // looks up.
        return items.get(position).getItemType();
    }

    public class GoodViewHolder extends BaseViewHolder<ShopGood> {

        TextView titleText;

        TextView nameText;

        TextView vipPriceText;

        TextView marketPriceText;

        ImageView imageView;

        View noDataView;

        View contentView;

        public GoodViewHolder(View itemView, int viewType, OnItemClickListener listener) {
            super(itemView, viewType, listener);
            // Fields for the other types stay null. RecyclerView only reuses a holder for items of
            // the view type it was created with, so bind only touches the fields set here.
            switch (viewType) {
                case 1:
                    titleText = itemView.findViewById(R.id.tv_title);
                    break;
                case 2:
                    nameText = itemView.findViewById(R.id.tv_name);
                    imageView = itemView.findViewById(R.id.iv_img);
                    TextView soldText = itemView.findViewById(R.id.tv_num);
                    marketPriceText = itemView.findViewById(R.id.tv_price);
                    vipPriceText = itemView.findViewById(R.id.tv_vip_price);
                    contentView = itemView.findViewById(R.id.content);
                    break;
                case 3:
                    noDataView = itemView.findViewById(R.id.no_data);
                    break;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(ShopGood item, int position) {
            // A type other than 1, 2 or 3 inflates the placeholder layout, but bind does nothing
            // for it because noDataView was never looked up for that type.
            switch (ShopGoodAdapter.this.getItemViewType(position)) {
                case 1:
                    titleText.setText(item.getCate_name());
                    break;
                case 2:
                    // An empty item keeps its slot as invisible space. The height is emptyHeight
                    // when it is positive and otherwise the standard 120 dp row height, so an
                    // emptyHeight of 0 gives 120 dp.
                    if (item.isEmpty()) {
                        contentView.setVisibility(View.INVISIBLE);
                        if (item.getEmptyHeight() > 0) {
                            contentView.getLayoutParams().height = item.getEmptyHeight();
                        } else {
                            contentView.getLayoutParams().height = ScreenUtils.dpToPx(context, 120.0F);
                        }
                        break;
                    }
                    // Visibility and height are set again here because a recycled holder may last
                    // have shown an empty item.
                    contentView.setVisibility(View.VISIBLE);
                    nameText.setText(item.getTitle());
                    contentView.getLayoutParams().height = ScreenUtils.dpToPx(context, 120.0F);
                    ImageLoadUtils.loadImage(context, "http://app.shop.example" + item.getPic_url(), imageView);
                    // GONE removes the market price line without leaving space when the string is
                    // empty; getPrice_market must not return null here.
                    if (!item.getPrice_market().isEmpty()) {
                        marketPriceText.setVisibility(View.VISIBLE);
                        marketPriceText.setText("市场价：" + item.getPrice_market());
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    vipPriceText.setText("会员优惠价：" + item.getPrice());
                    break;
                case 3:
                    // An emptyHeight of -1 sets the placeholder to 120 dp. An emptyHeight of 0
                    // stretches it to the content height minus 142 dp. Any other value leaves
                    // whatever height the layout or an earlier binding set.
                    if (item.getEmptyHeight() != -1) {
                        if (item.getEmptyHeight() == 0) {
                            noDataView.getLayoutParams().height = ScreenUtils.getContentHeight(context) -
                                    ScreenUtils.dpToPx(context, 142.0F);
                        }
                        break;
                    }
                    noDataView.getLayoutParams().height = ScreenUtils.dpToPx(context, 120.0F);
                    break;
                default:
                    return;
            }
        }
    }
}
