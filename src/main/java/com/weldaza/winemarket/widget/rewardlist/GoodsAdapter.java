/*
 * An adapter shows one remote image per goods item, loaded through RemoteImageLoader from the
 * item's limit-buy picture URL, and reports taps through OnGoodsClickListener. setGoods stores the
 * caller's list and refreshes. Until it is called, the count is 0 and no rows are built.
 */
package com.weldaza.winemarket.widget.rewardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Goods_new_user_list;
import com.weldaza.winemarket.util.RemoteImageLoader;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {
    private ArrayList<Goods_new_user_list> goods;
    private Context context;
    private OnGoodsClickListener listener;


    public GoodsAdapter(Context context){
        this.context = context;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener){
        this.listener = listener;
    }

    public void setGoods(ArrayList<Goods_new_user_list> goods){
        // Keeps the caller's reference; changes made to that list later appear only after another
        // notifyDataSetChanged.
        this.goods = goods;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not reached before setGoods.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if called while goods is still null, that is, before setGoods.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null){
            holder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_goods_newuser_item,null);
            holder.picView = (ImageView)convertView.findViewById(R.id.iv_goods_newuser_pic);

            convertView.setTag(holder);
        }else {
            holder = (GoodsViewHolder)convertView.getTag();
        }

        // The image load starts on every bind, including for recycled views, so the picture
        // follows the row's current position.
        RemoteImageLoader.loadImageUrl(context, goods.get(position).getLimit_buy_pic(),holder.picView);
        // The listener is replaced on each bind so it captures the current position rather than
        // one from an earlier use of this view.
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onGoodsClick(goods.get(position));
                }
            }
        });


        return convertView;
    }

    class GoodsViewHolder{
        ImageView picView;
    }

    public interface OnGoodsClickListener{
        void onGoodsClick(Goods_new_user_list goods);
    }
}
