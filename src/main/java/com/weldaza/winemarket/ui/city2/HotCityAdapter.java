/*
 * Supplies a fixed set of city names to a grid, with one TextView per name. The constructor fills
 * a built-in list and then replaces it with the names parsed from an embedded JSON array whenever
 * that parse yields any. No member changes the list afterwards.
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
import java.util.List;

import org.json.JSONArray;

public class HotCityAdapter extends BaseAdapter {
    private Context context;
    private List<String> cities;

    public HotCityAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
        cities.add("全国");
        cities.add("广州");
        cities.add("深圳");
        cities.add("东莞");
        cities.add("惠州");
        cities.add("杭州");
        cities.add("重庆");
        cities.add("厦门");
        cities.add("成都");
        cities.add("长沙");
        cities.add("珠海");
        cities.add("汕头");

        cities.add("佛山");
        cities.add("中山");
        cities.add("南宁");

        // The JSON list replaces the built-in one when it is non-empty, so the grid follows the
        // JSON order, where 珠海 comes sixth rather than eleventh as above.
        List<String> jsonCities = loadCities(context);
        if(jsonCities.size()>0) {
            cities.clear();
            cities.addAll(jsonCities);
        }
    }

    /**
     * Turns each element of the embedded array into its string form, keeping array order, and
     * returns null when parsing throws.
     */
    public List<String> loadCities(Context context){
        List<String> citys = new ArrayList<>();
        try {
            String jsonString = "[\"全国\",\"广州\",\"深圳\",\"东莞\",\"惠州\",\"珠海\",\"汕头\",\"佛山\",\"中山\",\"南宁\",\"杭州\",\"厦门\",\"长沙\",\"重庆\",\"成都\"]";
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int j = 0; j < jsonArray.length(); j++) {
                citys.add(jsonArray.get(j).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return citys;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public String getItem(int i) {
        return cities == null ? null : cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CityViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city, viewGroup, false);
            holder = new CityViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_cityname);
            view.setTag(holder);
        } else holder = (CityViewHolder) view.getTag();
        // The text is rewritten on every bind, so a recycled view never keeps an old name.
        holder.nameView.setText(cities.get(i));
        return view;
    }

    public static class CityViewHolder { TextView nameView; }
}
