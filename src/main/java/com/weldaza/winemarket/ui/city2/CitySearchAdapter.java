/*
 * Lists city-search results by name and passes a tapped name to an OnCitySelectedListener.
 * setCities swaps in a new result list and refreshes the rows.
 */
package com.weldaza.winemarket.ui.city2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldaza.winemarket.R;

import java.util.ArrayList;

public class CitySearchAdapter extends BaseAdapter {
    class CitySearchViewHolder {
        TextView nameView;
    }

    private ArrayList<String> cities = new ArrayList<>();
    private Context context;
    private OnCitySelectedListener listener;

    public interface OnCitySelectedListener {
        void onCitySelected(String city);
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference. A null list is allowed and shows no rows, because getCount
     * returns 0 for it.
     */
    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public CitySearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CitySearchViewHolder holder;
        if (view == null) {
            holder = new CitySearchViewHolder();
            // The view is inflated without a parent, so the layout's root layout parameters are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_city_search, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_city);
            view.setTag(holder);
        } else
            holder = (CitySearchViewHolder) view.getTag();
        holder.nameView.setText(cities.get(i));
        // A new listener is set on each bind so that it captures this position. The name is read
        // from cities only at tap time, so it follows whatever list was set last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onCitySelected(cities.get(i));
            }
        });
        return view;
    }
}
