/*
 * An adapter lists bank cards followed by one trailing "add card" row, and reports taps through
 * OnCardClickListener. setCards replaces the contents of its own list and refreshes the view.
 * getView uses one layout for both kinds of row: positions 0 to size-1 show card info, and
 * position size shows the add button.
 */
package com.weldaza.winemarket.widget.rewardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.BankCard;

import java.util.ArrayList;

public class CashCardAdapter extends BaseAdapter {

    private ArrayList<BankCard> cards;
    private Context context;
    private OnCardClickListener listener;

    public CashCardAdapter(Context context){
        // Starts empty, so before setCards is called the list shows only the add row.
        cards = new ArrayList<>();
        this.context = context;
    }

    public void setOnCardClickListener(OnCardClickListener listener){
        this.listener = listener;
    }

    public void setCards(ArrayList<BankCard> cards){
        // The caller's elements are copied into the internal list instead of keeping that list's
        // reference; passing null makes addAll throw.
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row more than the card count, for the trailing add row; for example, 2 cards give 3
        // rows, and position 2 is the add row.
        return cards == null ? 1 : cards.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns 0 for every position; callers get cards through the listener callbacks instead.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CardViewHolder cardViewHolder;
        if (convertView == null){
            cardViewHolder = new CardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_card,null);
            cardViewHolder.cardInfoLayout = (RelativeLayout)convertView.findViewById(R.id.rl_card_info);

            cardViewHolder.cardNoView = (TextView)convertView.findViewById(R.id.card_no);
            cardViewHolder.deleteView = (TextView)convertView.findViewById(R.id.tv_delete);
            cardViewHolder.addCardView = (TextView)convertView.findViewById(R.id.tv_add_card);
            convertView.setTag(cardViewHolder);
        }else {
            cardViewHolder = (CardViewHolder)convertView.getTag();
        }

        // Only card rows get text; the add row leaves cardNoView unchanged.
        if (position < cards.size()){
            cardViewHolder.cardNoView.setText(cards.get(position).getBank_name()+"  " + cards.get(position).getBank_card());

        }

        // Both visibilities are set on every bind because a recycled view may last have shown the
        // other kind of row.
        if (position == cards.size()){
            cardViewHolder.addCardView.setVisibility(View.VISIBLE);
            cardViewHolder.cardInfoLayout.setVisibility(View.GONE);
        }else {
            cardViewHolder.addCardView.setVisibility(View.GONE);
            cardViewHolder.cardInfoLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are rebound on every call so each one captures the current position, since a
        // recycled view may have belonged to another position.
        cardViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The card is looked up when the click happens, so it comes from the list as
                    // it stands at that moment.
                    listener.onCardDelete(cards.get(position));
                }
            }
        });

        cardViewHolder.addCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onAddCardClick();
                }
            }
        });
        cardViewHolder.cardNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onCardSelect(cards.get(position));
                }
            }
        });



        return convertView;
    }

    class CardViewHolder{
        TextView cardNoView;
        TextView deleteView;
        TextView addCardView;
        RelativeLayout cardInfoLayout;
    }

    public interface OnCardClickListener{
        void onCardDelete(BankCard bankCard);
        void onAddCardClick();
        void onCardSelect(BankCard bankCard);
    }
}
