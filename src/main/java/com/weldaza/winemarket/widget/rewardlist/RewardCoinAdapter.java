/*
 * An adapter shows a list of coin amounts, each as a single TextView row holding a compactly
 * formatted number, and reports taps with the raw amount. setCoins stores the caller's list and
 * refreshes the view.
 */
package com.weldaza.winemarket.widget.rewardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.util.AppUtils;

import java.util.ArrayList;

public class RewardCoinAdapter extends BaseAdapter {

    private ArrayList<Integer> coins;
    private Context context;
    private OnCoinClickListener listener;

    public RewardCoinAdapter(Context context){
        this.context = context;
    }

    public void setOnCoinClickListener(OnCoinClickListener listener){
        this.listener = listener;
    }

    public void setCoins(ArrayList<Integer> coins){
        this.coins = coins;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not reached before setCoins.
        return coins == null ? 0 : coins.size();
    }

    @Override
    public Object getItem(int position) {
        return coins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmptyViewHolder holder;
        // The holder has no fields; it is set as the tag only so the cast in the reuse branch
        // succeeds.
        if (convertView == null){
            holder = new EmptyViewHolder();
            // The row layout's root has to be a TextView, because the amount is written by casting
            // convertView itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_to_winecoin,parent, false);
            convertView.setTag(holder);
        }else {
            holder = (EmptyViewHolder)convertView.getTag();
        }
        ((TextView)convertView).setText(AppUtils.formatCompactNumber(String.valueOf(coins.get(position))));

        // The whole row is clickable and rebound on each bind; the stored Integer is unboxed to
        // int for the callback, so a null element would throw on tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCoinClick(coins.get(position));
                }
            }
        });

        return convertView;
    }

    class EmptyViewHolder{

    }

    public interface OnCoinClickListener{
        void onCoinClick(int amount);
    }
}
