/*
 * Shows TurnTableLogBean records in a RecyclerView, one line per record built from the nickname
 * and title. With more than three records the adapter reports Integer.MAX_VALUE items and maps
 * each position back into the list by remainder, so scrolling keeps cycling through them. Three or
 * fewer are shown once each. The adapter keeps its own list, which updateRecords replaces as a
 * whole.
 */
package com.weldaza.winemarket.ui.promotion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.TurnTableLogBean;

import java.util.ArrayList;

/**
 * 抽奖记录适配器
 */
public class TurnTableRecordAdapter extends RecyclerView.Adapter<TurnTableRecordAdapter.RecordViewHolder> {

    private Context context;
    public ArrayList<TurnTableLogBean> records = new ArrayList<>();

    public TurnTableRecordAdapter(ArrayList<TurnTableLogBean> data, Context context) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (data == null) {
            return;
        }
        this.records.addAll(data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // With five records, position 12 maps to 12 % 5 = 2, the third record. The remainder is
        // never taken on an empty list, because the item count is then zero.
        TurnTableLogBean record = records.get(position % records.size());
        holder.phoneText.setText(
                "· 恭喜" + record.getNickname() + "抽中" + record.getTitle());
    }


    public void updateRecords(ArrayList<TurnTableLogBean> newRecords) {
        if (newRecords == null) {
            return;
        }
        this.records.clear();
        records.addAll(newRecords);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (records.size() > 3) {
            return Integer.MAX_VALUE;
        }
        return records.size();
    }


    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_turn_get_record,null,false);
        return new RecordViewHolder(view);
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView phoneText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.item_winnlist_tv_phone);
        }
    }
}
