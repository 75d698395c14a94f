/*
 * Backs the city picker list, where three header rows (located city, common cities, hot cities)
 * come before the alphabetical city entries. The constructor prepends the headers and maps each
 * first letter to the index where its run starts, which getSectionPosition exposes for jumping to
 * a letter. Each row kind has its own layout, and every row kind sends taps to one
 * OnCityClickListener.
 */
package com.weldaza.winemarket.ui.city2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.util.IndexUtils;
import com.weldaza.winemarket.widget.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list, and the constructor changes it by inserting the three header
     * entries at its front.
     */
    private ArrayList<CityEntry> cities;
    /**
     * Filled once in the constructor, so later changes to the list do not reach it.
     */
    private HashMap<String, Integer> sectionPositions;
    private OnCityClickListener listener;
    /**
     * The starting value 111 matches neither state checked in the located row's tap handler, so
     * that tap does nothing until setLocatedCity stores another state.
     */
    private int locateState = 111;
    private String locatedCity;

    /**
     * notifyDataSetChanged makes row 0 rebind, and its text and tap handler read both fields.
     */
    public void setLocatedCity(int locateState, String city) {
        this.locateState = locateState;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    private String[] sectionLetters;

    /**
     * Returns -1 rather than null when no row starts with that letter.
     */
    public int getSectionPosition(String letter) {
        Integer pos = sectionPositions.get(letter);
        return pos == null ? -1 : pos;
    }

    public CityListAdapter(Context context, ArrayList<CityEntry> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);

        if (cities == null) cities = new ArrayList<>();

        // The headers take indices 0 to 2, which match view types 0 to 2, so every city passed in
        // moves down by three.
        cities.add(0, new CityEntry("定位", "0"));
        cities.add(1, new CityEntry("常用", "1"));
        cities.add(2, new CityEntry("热门", "2"));

        int size = cities.size();
        sectionPositions = new HashMap<>();
        sectionLetters = new String[size];

        // A letter is recorded only where it differs from the previous row's letter, so each run
        // maps to its first index. For example, pinyins starting A, A and B at indices 3, 4 and 5
        // give A→3 and B→5. A letter that comes back after a different one overwrites its earlier
        // entry.
        for (int i = 0; i < size; i++) {
            String letter = IndexUtils.getFirstLetter(cities.get(i).getCityPinyin());
            String prevLetter = i >= 1 ? IndexUtils.getFirstLetter(cities.get(i - 1).getCityPinyin()) : "";
            if (!TextUtils.equals(letter, prevLetter)) {
                sectionPositions.put(letter, i);
                sectionLetters[i] = letter;
            }
        }
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityEntry getItem(int i) {
        return cities == null ? null : cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Indices 0, 1 and 2 are the headers, and every row from 3 on shares type 3, the only type
        // that reuses the recycled view.
        return i >= 3 ? 3 : i;
    }

    @Override
    public int getViewTypeCount() {
        // This must be one more than the largest type that getItemViewType returns, or ListView's
        // recycler indexes out of range.
        return 4;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View.OnClickListener onClickListener;
        int type = getItemViewType(i);
        TextView textView;
        // Header types inflate a fresh view on every call. Cases 0 and 3 break to the step after
        // the switch that attaches onClickListener to textView. Cases 1 and 2 return early because
        // their taps come from grid items.
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.cp_view_locate_city, viewGroup, false);
                textView = (TextView) view.findViewById(R.id.tv_current_city);
                context.getSharedPreferences("lg", Context.MODE_PRIVATE).getString("city", "");
                // Before setLocatedCity runs, locatedCity is null, and string concatenation
                // renders it as the word null.
                textView.setText("当前定位城市:" + locatedCity);

                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 666: ask to locate again, 888: pick the located city
                        if (locateState == 666) {
                            if (listener != null) listener.onRelocateClick();
                        } else if (locateState == 888) {
                            if (listener != null) listener.onCityClick(locatedCity);
                        }
                    }
                };
                break;
            case 1:
                // 常用城市
                view = inflater.inflate(R.layout.cp_commenuse_city, viewGroup, false);
                GridView gridView = (CustomGridView) view.findViewById(R.id.gv_commenuse_city);
                ImageView deleteView = (ImageView) view.findViewById(R.id.iv_delete);
                TextView tv_commenuse_city = (TextView) view.findViewById(R.id.tv_commenuse_city);
                // The common-cities grid also uses HotCityAdapter, so it shows the same names as
                // the hot-cities grid.
                HotCityAdapter adapter = new HotCityAdapter(context);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (listener != null) listener.onCityClick(adapter.getItem(i));
                    }
                });
                // Hiding affects only this inflated view, and the row is re-inflated on each
                // getView for index 1, so the grid and title come back after a rebind.
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gridView.setVisibility(View.GONE);
                        deleteView.setVisibility(View.GONE);
                        tv_commenuse_city.setVisibility(View.GONE);
                    }
                });
                return view;
            case 2:
                // 热门城市
                view = inflater.inflate(R.layout.cp_view_hot_city, viewGroup, false);
                GridView hotCityView = (CustomGridView) view.findViewById(R.id.gv_hot_city);
                final HotCityAdapter hotCityAdapter = new HotCityAdapter(context);
                hotCityView.setAdapter(hotCityAdapter);
                hotCityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (listener != null) listener.onCityClick(hotCityAdapter.getItem(i));
                    }
                });
                return view;
            case 3:
                final CityListViewHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.cp_item_city_listview, viewGroup, false);
                    holder = new CityListViewHolder();
                    holder.letterView = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
                    holder.nameView = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
                    holder.divider = view.findViewById(R.id.v_letter);
                    view.setTag(holder);
                } else {
                    holder = (CityListViewHolder) view.getTag();
                }

                if (i < 1) return view;

                // The name is captured at bind time, so a tap reports the name this row showed,
                // even after the view is recycled.
                final String cityName = cities.get(i).getCityName();
                holder.nameView.setText(cityName);
                String currentLetter = IndexUtils.getFirstLetter(cities.get(i).getCityPinyin());
                String prevLetter = i >= 1 ? IndexUtils.getFirstLetter(cities.get(i - 1).getCityPinyin()) : "";
                // The letter and divider show only on the first row of a letter run, and row 3 is
                // compared against the hot-cities header entry. Both branches set visibility
                // because a recycled view may carry the other state.
                if (!TextUtils.equals(currentLetter, prevLetter)) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.letterView.setText(currentLetter);
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.letterView.setVisibility(View.GONE);
                }

                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onCityClick(cityName);
                    }
                };
                textView = holder.nameView;

                break;
            default:
                return view;
        }
        textView.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * onRelocateClick comes only from the located row when locateState is 666. Every other tap,
     * including the located row in state 888, calls onCityClick.
     */
    public interface OnCityClickListener {
        void onRelocateClick();
        void onCityClick(String city);
    }

    public static class CityListViewHolder {
        TextView letterView;
        TextView nameView;
        View divider;
    }
}
